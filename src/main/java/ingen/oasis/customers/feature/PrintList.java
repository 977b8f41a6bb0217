/*
 * Feature that prints the selected customers of the current listing. It copies the selection into
 * a CHSC_DISTRIBUTORS array, lets QuickPrint pick a printer, and hands both to
 * CustomerPrintRenderer.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CustomerPrintRenderer;
import istad.chs.swing.QuickPrint;
import istad.sql.DBObject;
import istad.swing.Message;

public class PrintList extends FeatureWrapper
    {

    public PrintList()
        {
        super
            (
                "ingen.oasis.customers.feature.PrintList",
                "Print List",
                "1.0",
                "Prints the current customer listing",
                null
            );
        }
    
    @Override
    public void action(FeatureAction action)
        {
        Frame.setWaitCursor();
        try
            {
            DBObject[] dbos = action.getPanelListing().getSelected();
            // Copying element by element works for any DBObject array whose elements are
            // distributors. An element that is not a distributor throws and is reported as Error
            // printing, before the printer dialog appears.
            CHSC_DISTRIBUTORS[] dists = new CHSC_DISTRIBUTORS[dbos.length];
            for (int nIndex = 0; nIndex < dbos.length; ++nIndex)
                dists[nIndex] = (CHSC_DISTRIBUTORS)dbos[nIndex];
            
            String strPrinter = QuickPrint.activate(action.getComponent(), " Customer Print");
            // When the dialog returns null, nothing is printed.
            if (strPrinter != null)
                {
                CustomerPrintRenderer prt = new CustomerPrintRenderer(action.getComponent(),
                    strPrinter,
                    dists
                    );
                prt.print();
                }
            }
        catch (Exception ex)
            {
            Message.msg(action.getComponent(), "Error printing", ex);
            }
        Frame.setDefaultCursor();
        }
    
    }
