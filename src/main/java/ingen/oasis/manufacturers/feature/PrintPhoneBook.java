/*
 * Hands the listing's selected manufacturers to the phone book printing dialog, with the wait
 * cursor shown while it opens.
 */
package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.PrintManufacturerPhoneBook;

/**
  Print manufacturer phone book.

*/
public class PrintPhoneBook extends FeatureWrapper
{
  /** Constructs the PrintPhoneBook feature */
  public PrintPhoneBook()
  { super("ingen.oasis.manufacturers.feature.PrintPhoneBook", "Print Phone Book", "1.0", "", null);
  }

  public void action(FeatureAction action)
  {
  Frame.setWaitCursor();
    // Passes the selection as it stands; an empty one is passed through unchanged.
    PrintManufacturerPhoneBook.activate(action.getComponent(), action.getPanelListing().getSelected());
  Frame.setDefaultCursor();
  }
}
