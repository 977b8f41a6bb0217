/*
 * Runs EmailReminders_emailer against the test database, with an in-process GreenMail SMTP server
 * named in CHSC_PREFERENCES and the SMTP send factory. Five users and six reminders cover each
 * case. The run's counters, the received messages and the Reminded flag then show what was sent
 * and what was marked. Dropping the reminder table afterwards checks that a failed read raises an
 * exception.
 */
package ingen.oasis.users.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import ingen.oasis.interapp.messaging.SMTPSendMessage;
import ingen.oasis.interapp.messaging.SendMessage;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.TestDB;
import istad.chs.UserContext;

import jakarta.mail.internet.MimeMessage;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class EmailReminders_emailerTest
{
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	@Test
	void dueRemindersOfActiveUsersAreMailedCountedAndMarked() throws Exception
	{
		UserContext context = TestDB.open();
		CHSC_PREFERENCES.setPreference("EMail.SMTPHost", "127.0.0.1");
		CHSC_PREFERENCES.setPreference("EMail.SMTPPort", "" + ServerSetupTest.SMTP.getPort());
		CHSC_PREFERENCES.setPreference("EMail.Sender", "office@agency.test");
		// Sends are routed through SMTPSendMessage, so mail goes to the host and port set just
		// above.
		SendMessage.setFactory(new SMTPSendMessage());
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			// ann: mailed and marked; bob (K): mailed, not marked; cy: no address, an error; dan: inactive
			stmt.execute("INSERT INTO CHSC_USERS (UserID, DisplayID, FirstName, LastName, EMail, EMailReminders, Active) VALUES"
				+ " ('ann', 'ann', 'Ann', 'Lee', 'ann@agency.test', 'Y', 'Y'), ('bob', 'bob', 'Bob', 'Ray', 'bob@agency.test', 'K', 'Y'),"
				+ " ('cy', 'cy', 'Cy', 'Fox', NULL, 'Y', 'Y'), ('dan', 'dan', 'Dan', 'Oak', 'dan@agency.test', 'Y', 'N'),"
				+ " ('eve', 'eve', 'Eve', 'Elm', 'eve@agency.test', 'N', 'Y')");
			// Ann's second reminder is due 30 days from now, which leaves one reminder per user
			// due now or earlier before the user filters apply.
			stmt.execute("INSERT INTO CHSC_REMINDER (UserID, RemindOn, Description, Note, CreateUserID) VALUES"
				+ " ('ann', DATEADD(DAY, -1, CURRENT_TIMESTAMP), 'Call the school', 'About the lamps', 'admin'),"
				+ " ('ann', DATEADD(DAY, 30, CURRENT_TIMESTAMP), 'Later', '', 'admin'),"
				+ " ('bob', CURRENT_TIMESTAMP, 'Quote due', '', 'ann'), ('cy', CURRENT_TIMESTAMP, 'Lost', '', 'ann'),"
				+ " ('dan', CURRENT_TIMESTAMP, 'Gone', '', 'ann'), ('eve', CURRENT_TIMESTAMP, 'Not wanted', '', 'ann')");
		}

		EmailReminders_emailer emailer = new EmailReminders_emailer(context);
		emailer.sendEmail();

		// Three users (ann, bob and cy) each with one due reminder remain after dan, who is
		// inactive, and eve, whose reminder setting is N, are left out. Cy has no address, which
		// gives one failure, so two mails go out.
		assertEquals(3, emailer.getUsers());
		assertEquals(3, emailer.getReminders());
		assertEquals(2, emailer.getEMails());
		assertEquals(1, emailer.getEMailFailures());
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(2, received.length);
		// Delivery order is not relied on, so ann's message is picked out by its subject, which is
		// the reminder's description.
		MimeMessage msgAnn = received[0].getSubject().equals("Call the school") ? received[0] : received[1];
		assertEquals("Ann Lee <ann@agency.test>", msgAnn.getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(msgAnn).contains("Originally from: admin"));
		assertTrue(GreenMailUtil.getBody(msgAnn).contains("About the lamps"));
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			// Only ann's reminder is flagged: bob's K setting sends the mail without marking the
			// reminder, and cy's failed send marks nothing.
			ResultSet res = stmt.executeQuery("SELECT UserID FROM CHSC_REMINDER WHERE Reminded = 'Y'");
			assertTrue(res.next());
			assertEquals("ann", res.getString(1));
			assertTrue(!res.next());
			// a run whose reminders cannot be read fails, not "complete" with nothing sent
			stmt.execute("DROP TABLE CHSC_REMINDER");
		}
		assertThrows(Exception.class, () -> new EmailReminders_emailer(context).sendEmail());
	}
}
