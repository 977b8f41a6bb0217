/*
 * Feature that shows the customer configuration dialog. It sets a wait cursor, fetches a user
 * context with the arguments 128 and 32, and then activates Configuration_dialog on the action's
 * component.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.UserLogin;
import istad.swing.Message;

public class Configuration extends FeatureWrapper
    {
    public Configuration()
        {
        super("ingen.oasis.customers.feature.Configuration", "Configuration", "1.0", "Configure customer data", null);
        }

    @Override
    public void action(FeatureAction action)
        {
        Frame.setWaitCursor();
        try
            {
            // If the context call throws, the dialog is not activated and the error is shown in a
            // message instead.
            UserLogin.getContext(action.getComponent(), 128, 32);
            Configuration_dialog.activate(action.getComponent());
            }
        catch (Exception ex)
            {
            Message.msg(action.getComponent(), "Error showing configuration", ex);
            }
        // This also runs after a caught exception, so the cursor is reset in both cases.
        Frame.setDefaultCursor();
        }
    
    }
