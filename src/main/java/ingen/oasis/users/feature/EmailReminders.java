/*
 * Runs the reminder emailer once under the login's context, then shows its counters in a message
 * box.
 */
package ingen.oasis.users.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.Message;

public class EmailReminders extends FeatureWrapper {

  public EmailReminders() {
    super("ingen.oasis.users.feature.EmailReminders", "Email Reminders", "1.0", "", null);
  }

  public void action(FeatureAction action) {
    UserContext context;
    Frame.setWaitCursor();
    try {
      // Any failure here, or while sending, is shown as an error message in place of the summary.
      context = UserLogin.getContext(action.getComponent(), 4, 2);
      EmailReminders_emailer emailer = new EmailReminders_emailer(context);
      emailer.sendEmail();
      Message.msg(action.getComponent(), "Send complete", "Actions:\n" + "  Users reviewed: " + emailer.getUsers()
          + "\n  Reminders reviewed: " + emailer.getReminders() + "\n  EMails Sent: " + emailer.getEMails()
          + "\n  EMail Errors: " + emailer.getEMailFailures() + "\n");
    } catch (Exception ex) {
      Message.msg(action.getComponent(), "Error emailing reminder", ex);
    }
    // The cursor is reset on both paths, because the catch above does not rethrow.
    Frame.setDefaultCursor();
  }
}
