/*
 * Opens the user editor for a new user, prefilled from the user selected in the listing.
 */
package ingen.oasis.users.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.supervisor.UserEditor;

public class NewLike extends FeatureWrapper {
  public NewLike() {
    super("ingen.oasis.users.feature.NewLike", "New Like...", "1.0", "Creates a new copy of the currently selected user", null);
  }

  @Override
  public void action(FeatureAction action) {
    Frame.setWaitCursor();
    // Only the first selected row is used. If that row is not a user, nothing opens, but the
    // cursor is still reset.
    Object o = action.getPanelListing().getSelected()[0];
    if (o instanceof CHSC_USERS) {
      CHSC_USERS user = (CHSC_USERS) o;
      UserEditor.createNewLike(action.getComponent(), user);
    }
    Frame.setDefaultCursor();
  }
}
