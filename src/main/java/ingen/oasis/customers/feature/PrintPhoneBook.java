/*
 * Feature that passes the current listing's selected customers and the action's component to
 * PrintDistributorPhoneBook.activate, with a wait cursor shown while it runs.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.PrintDistributorPhoneBook;

public class PrintPhoneBook extends FeatureWrapper
    {

    public PrintPhoneBook()
        {
        super("ingen.oasis.customers.feature.PrintPhoneBook", "Print Phone Book", "1.0", "", null);
        }

    @Override
    public void action(FeatureAction action)
        {
        Frame.setWaitCursor();
        PrintDistributorPhoneBook.activate(action.getComponent(), action.getPanelListing().getSelected());
        Frame.setDefaultCursor();
        }
    
    }
