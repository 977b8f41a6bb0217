/*
 * Opens the agency label printing dialog from the clicked component, with the wait cursor shown
 * while it is set up.
 */
package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;

/**
  Prints agency labels.

*/
public class PrintAgencyLabels extends FeatureWrapper
{
  /** Constructs the PrintAgencyLabels feature */
  public PrintAgencyLabels()
  { super("ingen.oasis.manufacturers.feature.PrintAgencyLabels", "Print Agency Labels", "1.0", "", null);
  }

  public void action(FeatureAction action)
  {
  Frame.setWaitCursor();
    // No selection is passed; the labels do not depend on the listing.
    istad.chs.supervisor.PrintAgencyLabels.activate(action.getComponent());
  Frame.setDefaultCursor();
  }
}
