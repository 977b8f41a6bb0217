/*
 * Asks for a printer through QuickPrint and prints the data sheet of the listing's selected
 * manufacturers with ManufacturerPrintRenderer, showing any failure as an "Error printing"
 * message.
 */
package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.ManufacturerPrintRenderer;
import istad.chs.swing.QuickPrint;
import istad.swing.Message;

/**
  Quick prints a manufacturer data sheet for the selected entry.

*/
public class Print extends FeatureWrapper
{
  public Print()
  { super("ingen.oasis.manufacturers.feature.Print", "Print", "1.0", "Prints the currently selected manufacturer", null);
  }

  public void action(FeatureAction action)
  {
  Frame.setWaitCursor();
    try
    { String strPrinter = QuickPrint.activate(action.getComponent(), " Customer Print");
      if (strPrinter != null)
      { ManufacturerPrintRenderer prt = new ManufacturerPrintRenderer(strPrinter, (CHSC_MANUFACTURERS[])action.getPanelListing().getSelected());
        prt.print();
      }
    } catch (Exception ex)
    { Message.msg(action.getComponent(), "Error printing", ex);
    }
  
  Frame.setDefaultCursor();
  }
}
