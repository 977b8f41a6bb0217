/*
 * sends mail through the SendMultipleEmails feature to a local GreenMail SMTP server and checks
 * who receives it. The preferences point mail at that server, and the selection is one customer
 * plus one contact with no customer. The SendMessage factory is replaced so the compose step fills
 * in subject and body without a window, and an inline panel listing hands the feature its
 * selection.
 */
package ingen.oasis.customers.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.IPanelListing;
import ingen.oasis.interapp.contacts.Dialogs;
import ingen.oasis.interapp.contacts.SwingDialogs;
import ingen.oasis.interapp.messaging.Message;
import ingen.oasis.interapp.messaging.SMTPSendMessage;
import ingen.oasis.interapp.messaging.SendMessage;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.sql.DBObject;

import jakarta.mail.internet.MimeMessage;

import java.awt.Component;
import java.sql.Statement;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.extension.RegisterExtension;

class SendMultipleEmailsTest
{
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)   // an error dialog would wait forever
	void theSelectedCustomersContactsAndContactsGetOneMessage() throws Exception
	{
		UserContext context = TestDB.open();
		CHSC_PREFERENCES.setPreference("EMail.SMTPHost", "127.0.0.1");
		CHSC_PREFERENCES.setPreference("EMail.SMTPPort", "" + ServerSetupTest.SMTP.getPort());
		CHSC_PREFERENCES.setPreference("EMail.Sender", "office@agency.test");
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			// D1 is selected and has one contact with an address and one without; D2's contact is
			// not selected; Cy belongs to no customer and is selected directly.
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DistributorName) VALUES ('D1', 'School'), ('D2', 'Other')");
			stmt.execute("INSERT INTO CHSC_CONTACTS (DBID, DistributorID, FirstName, LastName, EMail) VALUES"
				+ " ('1', 'D1', 'Ann', 'Buyer', 'ann@school.test'), ('1', 'D1', 'No', 'Mail', NULL),"
				+ " ('1', 'D2', 'Bob', 'Other', 'bob@other.test'), ('1', NULL, 'Cy', 'Loose', 'cy@home.test')");
		}
		DBObject[] selected = {
			DBObject.loadOne(context, context.getAnyConnection(), CHSC_DISTRIBUTORS.class,
				"SELECT * FROM CHSC_DISTRIBUTORS WHERE DistributorID = 'D1'"),
			DBObject.loadOne(context, context.getAnyConnection(), CHSC_CONTACTS.class,
				"SELECT * FROM CHSC_CONTACTS WHERE LastName = 'Loose'") };
		Dialogs.setFactory(new SwingDialogs());
		SendMessage.setFactory(new SMTPSendMessage()
		{
			// fills the message the feature composes instead of showing an editor for it.
			protected boolean edit(Component cmp, Message msg)   // the user writes the message and presses Send
			{
				msg.setSubject("Spring prices");
				msg.setContent("text/plain", "The new price list is out.");
				return true;
			}
		});

		// the listing is where the feature gets its selection; setData does nothing here.
		new SendMultipleEmails().action(new FeatureAction(null, null, new IPanelListing()
		{
			public DBObject[] getSelected() { return selected; }
			public void setData(DBObject[] dbos, String strContent) { }
		}, null));

		MimeMessage[] received = greenMail.getReceivedMessages();   // one copy per recipient
		// two copies, one per address: Ann through D1 and Cy directly; Bob's customer was not
		// picked and No Mail has no address.
		assertEquals(2, received.length);
		// recipients go into a TreeSet so the check does not depend on header order.
		TreeSet<String> to = new TreeSet<String>();
		Arrays.stream(received[0].getAllRecipients()).forEach(a -> to.add(a.toString()));
		assertEquals("[Ann Buyer <ann@school.test>, Cy Loose <cy@home.test>]", to.toString());
		assertEquals("Spring prices", received[0].getSubject());
		assertEquals("The new price list is out.", GreenMailUtil.getBody(received[0]));
		// the sender comes from the EMail.Sender preference set above.
		assertEquals("office@agency.test", received[0].getFrom()[0].toString());
	}
}
