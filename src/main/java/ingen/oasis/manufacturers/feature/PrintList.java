/*
 * Copies the listing's selection into a manufacturer array, asks for a printer, and prints every
 * selected manufacturer through ManufacturerPrintRenderer; failures appear as an "Error printing"
 * message.
 */
package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.ManufacturerPrintRenderer;
import istad.chs.swing.QuickPrint;
import istad.sql.DBObject;
import istad.swing.Message;

/**
  Prints the currently selected manufacturers.

*/
public class PrintList extends FeatureWrapper
{
  public PrintList()
  { super("ingen.oasis.manufacturers.feature.PrintList", "Print List", "1.0", "Prints the current manufacturer listing", null);
  }

  public void action(FeatureAction action)
  {
  Frame.setWaitCursor();
    try
    { DBObject dbos[] = action.getPanelListing().getSelected();
      CHSC_MANUFACTURERS[] mfgs = new CHSC_MANUFACTURERS[dbos.length];
      for (int nIndex = 0; nIndex < dbos.length; nIndex++) { mfgs[nIndex] = (CHSC_MANUFACTURERS)dbos[nIndex]; }
      // The copy is made before the printer prompt, so a bad entry is reported before the user is
      // asked for a printer.
      String strPrinter = QuickPrint.activate(action.getComponent(), " Manufacturer Print");
      if (strPrinter != null)
      { ManufacturerPrintRenderer prt = new ManufacturerPrintRenderer(strPrinter, mfgs);
        prt.print();
      }
    } catch (Exception ex)
    { Message.msg(action.getComponent(), "Error printing", ex);
    }
  
  Frame.setDefaultCursor();
  }
}
