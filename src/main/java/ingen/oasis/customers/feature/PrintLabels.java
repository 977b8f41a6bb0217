/*
 * Feature that passes the customers selected in the current listing to
 * PrintDistributorLabels.activate, showing a wait cursor until that call returns.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.PrintDistributorLabels;

public class PrintLabels extends FeatureWrapper
    {

    public PrintLabels()
        {
        super("ingen.oasis.customers.feature.PrintLabels", "Print Labels", "1.0", "", null);
        }

    @Override
    public void action(FeatureAction action)
        {
        Frame.setWaitCursor();
        // The action must carry a panel listing, since the selection is read from it.
        PrintDistributorLabels.activate(action.getComponent(), action.getPanelListing().getSelected());
        Frame.setDefaultCursor();
        }
    
    }
