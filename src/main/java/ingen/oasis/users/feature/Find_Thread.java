/*
 * Runs one user search for a Find feature and puts the results into its listing. The search kind
 * is fixed at construction: SRCH_FIND matches the name text, and SRCH_ALLUSERS filters by
 * workgroup and the active-only flag. The controls and status label are read from the Find object,
 * so Find.init must have built them first. Find runs this in its own Thread, while start and
 * isRunning manage the separate thread held in th.
 */
package ingen.oasis.users.feature;

import ingen.oasis.core.IPanelListing;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.Component;

public class Find_Thread implements Runnable {
  /**
   * Search kinds. Find keeps SRCH_NONE as its "no search yet" marker.
   */
  public static final int SRCH_NONE = -1;
  public static final int SRCH_FIND = 0;
  public static final int SRCH_ALLUSERS = 1; 
  Thread th;
  IPanelListing pnl;
  Find find;

  int nSearch;
  String strSearchQuery = null;

  public void stop() {

  }

  public Find_Thread(Find find, IPanelListing pnl, int nSearch) {
    this.find = find;
    this.pnl = pnl;
    this.nSearch = nSearch;
  }

  public void start() {
    if (!isRunning()) {
      th = new Thread(this);
      th.start();
    }
  }

  public boolean isRunning() {
    if (th != null) {
      return th.isAlive();
    } else {
      return false;
    }
  }

  CHSC_USERS[] find() {
    return null;
  }

  public void run() {
    // The context, with its transaction started, is closed when run ends, on either path.
    try (UserContext context = UserLogin.getContext((Component) pnl, 4, 2)
      .startTransaction()){
      if (find != null) {
        // If the status label has not been built yet, no search is made and the listing is left
        // unchanged.
        if (find.lblStatus != null) {
          find.lblStatus.setCaption("*** Searching ***");
          find.lblStatus.setShowActive(true);
          // Find Task
          DBObject[] dbos = null;
          String strContent = null;
          switch (nSearch) {
          case Find_Thread.SRCH_FIND:
            if (!StringExtras.isBlankNULL(find.tfName.getValue()))
              ;
            // A null name becomes blank, and '*' becomes the SQL wildcard '%'. A non-blank name is
            // also wrapped in '%', so "sm*th" becomes "%sm%th%". A blank name is passed as "".
            String strName = StringExtras.blankNULL(find.tfName.getValue());
            strName = strName.replace('*', '%');
            if (strName.length() > 0)
              strName = '%' + strName + '%';
            dbos = CHSC_USERS.getUsers(context, strName);
            strContent = "Showing search results";
            break;
          case Find_Thread.SRCH_ALLUSERS:
            dbos = CHSC_USERS.getUsers(context,
                (find.cbWorkgroup.getSelectedItem().toString().equals("all")) ? null : find.cbWorkgroup.getSelectedItem().toString(),
                find.chActiveOnly.isSelected());
            // The active-only choice is saved under the key that Find.init reads back.
            Preferences.set("ingen.oasis.manufacturer.feature.Find.cbWorkgroup", find.cbWorkgroup.getSelectedItem().toString());
            Preferences.set("ingen.oasis.users.feature.Find.chActiveOnly", find.chActiveOnly.isSelected());
            strContent = "Showing: Users";
            break;
          default:
            dbos = new CHSC_USERS[0];
            strContent = "Showing search results";
            break;
          }
          // Commits before the results are shown.
          context.commit();
          // A null result shows an empty listing titled "Error".
          if (dbos == null) {
            dbos = new CHSC_USERS[0];
            pnl.setData(dbos, "Error");
          } else {
            pnl.setData(dbos, strContent);
            find.lblStatus.setCaption(strContent);
          }
          find.lblStatus.setShowActive(false);
        }
      }
    } catch (Exception ex) {
      // Any failure is reported in a message box, and the status label is set to "Search Error".
      Message.msg((Component) pnl, "Manufacturer Search Error", ex);
      find.lblStatus.setCaption("Search Error");
      find.lblStatus.setShowActive(false);
    }
  }
}
