/*
 * Feature that sends the projection model of a customer list's table to QuickPrint under the title
 * Customer Quick Print.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.customers.CustomerListPanel;

import istad.chs.swing.QuickPrint;

public class PrintQuickReport extends FeatureWrapper
    {

    public PrintQuickReport()
        {
        super("ingen.oasis.customers.feature.PrintQuickReport", "Print Quick Report", "1.0", "", null);
        }
    
    @Override
    public void action(FeatureAction action)
        {
        // The action's component itself must be the CustomerListPanel, unlike Find, which checks
        // the panel listing. For any other component the action does nothing.
        if (action.getComponent() instanceof CustomerListPanel)
            {
            CustomerListPanel plp = (CustomerListPanel)action.getComponent();
            QuickPrint.activate(action.getComponent(), "Customer Quick Print", plp.getTable().getProjectionModel());
            }
        }
    
    }
