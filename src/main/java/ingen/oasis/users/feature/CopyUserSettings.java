/*
 * Copies settings from one user onto the users selected in the current listing, by passing those
 * users to the template applier.
 */
package ingen.oasis.users.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.ApplyUserTemplate;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;

public class CopyUserSettings extends FeatureWrapper {
  public CopyUserSettings() {
    super("ingen.oasis.users.feature.CopyUserSettings", "Copy User Settings", "1.0", "Copy settings from one user to the selected users", null);
  }

  @Override
  public void action(FeatureAction action) {
    Frame.setWaitCursor();
    DBObject[] dbos = action.getPanelListing().getSelected();
    // With nothing selected, no dialog opens. The cast below assumes that every selected row is a
    // user record.
    if (dbos.length > 0) {
      CHSC_USERS[] users = new CHSC_USERS[dbos.length];
      for (int nIndex = 0; nIndex < users.length; nIndex++)
        users[nIndex] = (CHSC_USERS) dbos[nIndex];
      ApplyUserTemplate.activate(action.getComponent(), users);
    }
    Frame.setDefaultCursor();
  }
}
