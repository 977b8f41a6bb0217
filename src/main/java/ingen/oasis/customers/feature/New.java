/*
 * Feature that creates a new customer. It asks the shared CustomerEditor instance for a new
 * customer on the action's component, showing a wait cursor until that call returns.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.interapp.supervisor.CustomerEditor;

import istad.chs.Frame;

public class New extends FeatureWrapper
    {

    public New()
        {
        super
            (
                "ingen.oasis.customers.feature.New",
                "New",
                "1.0",
                "Creates a new customer",
                "o5:add"
            );
        }

    @Override
    public void action(FeatureAction action)
        {
        Frame.setWaitCursor();
        CustomerEditor.getInstance().newCustomer(action.getComponent());
        Frame.setDefaultCursor();
        }
    
    }
