/*
 * Provides a feature that shows a wait cursor while it asks UserLogin for a context with two
 * numeric codes, then restores the default cursor.
 */
package ingen.oasis.representatives.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.UserLogin;
import istad.swing.Message;

/**
 * Allow changing internal representatives data.
 */

public class Configuration extends FeatureWrapper {

    public Configuration() {
        super("ingen.oasis.representatives.feature.Configuration",
                "Configuration",
                "1.0",
                "Configure representative data",
                null);
    }

    /**
     * Perform the action.
     * @param action
     */
    @Override
    public void action(FeatureAction action) {
        Frame.setWaitCursor();
        try {
            UserLogin.getContext(action.getComponent(),
                    64,
                    32);
        } catch (Exception ex) {
            // Any exception is shown to the user instead of being passed on.
            Message.msg(action.getComponent(), "Error showing configuration", ex);
        }
        // Runs after the catch, so the cursor is restored on success and after a reported failure.
        Frame.setDefaultCursor();
    }
}
