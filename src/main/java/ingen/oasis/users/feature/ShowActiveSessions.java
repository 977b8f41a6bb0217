/*
 * Registers a feature that, when run, opens the core session package's active-sessions view for
 * the component that triggered it.
 */
package ingen.oasis.users.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

public class ShowActiveSessions extends FeatureWrapper {
    public ShowActiveSessions() {
        super("ingen.oasis.users.feature.ShowActiveSessions", "Show Active Sessions", "1.0", "Show sessions consuming OASIS licenses" ,null);
    }
    public void action(FeatureAction action) {
        ingen.oasis.core.session.ShowActiveSessions.activate(action.getComponent());
    }

}
