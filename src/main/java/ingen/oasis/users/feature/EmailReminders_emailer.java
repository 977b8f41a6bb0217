/*
 * Emails each active user's reminders to that user and counts users, reminders, sent mails and
 * failures. run does the work: it can be called through JobExecute with a JobData, or through
 * sendEmail, which wraps it with a blank JobData and turns a recorded failure into an exception.
 * The counters are instance fields and are never reset, so a second run on the same object adds to
 * the earlier totals. main runs it standalone and prints the counters.
 */
package ingen.oasis.users.feature;

import ingen.oasis.interapp.jobs.JobData;
import ingen.oasis.interapp.jobs.JobExecute;
import ingen.oasis.interapp.messaging.Message;
import ingen.oasis.interapp.messaging.SendMessage;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.contacts.CHSC_REMINDER;
import istad.chs.supervisor.CHSC_USERS;
import istad.util.StringExtras;

import norian.util.Debug;

public class EmailReminders_emailer implements JobExecute {
  int nUsers = 0;
  int nReminders = 0;
  int nEMails = 0;
  int nEMailFailures = 0;
  UserContext context;
  
  /**
   * Leaves context null, so only run, which takes its context as a parameter, works with this
   * form.
   */
  public EmailReminders_emailer() {
    
  }
  public EmailReminders_emailer(UserContext context) {
    this.context = context;
  }
  public int getUsers() {
    return nUsers;
  }
  public int getReminders() {
    return nReminders;
  }
  public int getEMails() {
    return nEMails;
  }
  public int getEMailFailures() {
    return nEMailFailures; 
  }
  /**
   * Uses the context field. A failure inside run is only flagged on jd, so it is rethrown here
   * with the job summary as its message.
   */
  public void sendEmail() throws Exception {
    JobData jd = new JobData("", 1, "", "", "");
    run(context, jd);
    if (jd.isException())
      throw new Exception(jd.getSummary());
  }

  /**
   * Works on the context parameter, not the field.
   */
  public void run(UserContext context, JobData jd) {
    try {
      CHSC_USERS[] users = CHSC_USERS.getActiveUsers(context);
      for (CHSC_USERS user : users)
        if (StringExtras.isEqualNULL(user.getEMailReminders(), "Y")
            || StringExtras.isEqualNULL(user.getEMailReminders(), "K")) {
          nUsers++;
          CHSC_REMINDER[] reminders = CHSC_REMINDER.getRemindersFor(context.getAnyConnection(), user.getUserID(), 2);
          for (CHSC_REMINDER reminder : reminders) {
            nReminders++;
            // A failure building or sending one message is logged and counted, and the loop goes
            // on to the next reminder.
            boolean bSent = false;
            try {
              Message msg = new Message(context, null);
              msg.setFrom(context.getUser());
              msg.addTo(user);
              msg.setSubject(reminder.getDescription());
              String str = "Originally from: " + reminder.getCreateUserID() + "\n" + "Concerning: "
                  + CHSC_REMINDER.getObjectAttachedTo(context, reminder) + "\n\n" + reminder.getNote();
              msg.setContent("text/plain", str);
              SendMessage.getInstance().sendMessage(context, null, null, msg);
              bSent = true;
            } catch (Exception ex) {
              Debug.getInstance().log(ex);
            }
            if (bSent) {
              // Only "Y" users have the reminder marked and committed right away. "K" users get
              // the email, but the reminder stays unmarked. A failing save or commit falls outside
              // the per-message try, so it ends the whole run through the outer catch.
              if (StringExtras.isEqualNULL(user.getEMailReminders(), "Y")) {
                reminder.setReminded("Y");
                reminder.save(context.getAnyConnection());
                context.commit();
              }
              nEMails++;
            } else {
              nEMailFailures++;
            }
          }
        }
      // The summary reports only successful sends.
      jd.setSummary("Sent " + nEMails + " emails");
    } catch (Exception ex) {
      jd.setException(true);
      jd.setSummary("ERR: " + ex);
    }
  }
  
  public static void main(String[] args) {
    try {
      System.out.println("OASIS REMINDER EMAILER STARTING...");
      // Uses the no-argument login lookup, so the standalone run needs no component.
      EmailReminders_emailer emailer = new EmailReminders_emailer(UserLogin.getContext());
      emailer.sendEmail();
      System.out.println("");
      System.out.println("Emailer completed:");
      System.out.println("  Users:          "+emailer.getUsers());
      System.out.println("  Reminders:      "+emailer.getReminders());
      System.out.println("  Emails:         "+emailer.getEMails());
      System.out.println("  Email Errors:   "+emailer.getEMailFailures());
    } catch (Exception ex) {
      istad.util.Debug.log(ex);
    }
  }
}
