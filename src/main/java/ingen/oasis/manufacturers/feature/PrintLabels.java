/*
 * Hands the listing's selected manufacturers to the label printing dialog, with the wait cursor
 * shown while it opens.
 */
package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.PrintManufacturerLabels;

/**
  Prints labels for the selected manufacturers.

*/
public class PrintLabels extends FeatureWrapper
{
  /** Constructs the PrintLabels feature */
  public PrintLabels()
  { super("ingen.oasis.manufacturers.feature.PrintLabels", "Print Labels", "1.0", "", null);
  }

  public void action(FeatureAction action)
  {
  Frame.setWaitCursor();
    // Passes the selection as it stands; an empty one is passed through unchanged.
    PrintManufacturerLabels.activate(action.getComponent(), action.getPanelListing().getSelected());
  Frame.setDefaultCursor();
  }
}
