/*
 * Feature that prints the customers selected in the current listing. QuickPrint picks a printer,
 * and a CustomerPrintRenderer then prints the selection to that printer.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CustomerPrintRenderer;
import istad.chs.swing.QuickPrint;
import istad.swing.Message;

public class Print extends FeatureWrapper
    {

    public Print()
        {
        super
            (
                "ingen.oasis.customers.feature.Print",
                "Print",
                "1.0",
                "Prints the currently selected customer",
                "o5:printer"
            );
        }
    
    @Override
    public void action(FeatureAction action)
        {
        Frame.setWaitCursor();
        try
            {
            String strPrinter = QuickPrint.activate(action.getComponent(), " Customer Print");
            // When the dialog returns null, no renderer is created and nothing is printed.
            if (strPrinter != null)
                {
                CustomerPrintRenderer prt = new CustomerPrintRenderer(action.getComponent(),
                    strPrinter,
                    (CHSC_DISTRIBUTORS[])(action.getPanelListing().getSelected())
                    );
                prt.print();
                }
            }
        catch (Exception ex)
            {
            Message.msg(action.getComponent(), "Error printing", ex);
            }
        // The cursor is reset both after printing and after an error message.
        Frame.setDefaultCursor();
        }
    
    }
