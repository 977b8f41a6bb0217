/*
 * Opens the user editor for a new user, with the wait cursor shown while it opens.
 */
package ingen.oasis.users.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.UserEditor;

public class New extends FeatureWrapper {
  public New() {
    super("ingen.oasis.users.feature.New", "New", "1.0", "Creates a new user", "o5:add");
  }
  public void action(FeatureAction action) {
    Frame.setWaitCursor();
    UserEditor.createNew(action.getComponent());
    Frame.setDefaultCursor();
  }
}
