/*
 * saves SMTP settings through the SMTPConfiguration panel and sends a message to a local GreenMail
 * server. It checks both the delivered copy and the copy kept as a transaction attachment, then
 * points the settings at a port where nothing listens and expects the next send to fail without
 * delivering anything.
 */
package ingen.oasis.interapp.messaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.data.TransactionAttachment;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import java.nio.charset.StandardCharsets;

import norian.email.EMail;
import norian.email.IMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class SMTPSendMessageTest
{
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	/**
	 * fills the panel's host, port and sender fields and saves them as a user would; the test
	 * relies on the next SMTPSendMessage reading what was saved.
	 */
	static void configure(String strHost, String strPort, String strSender) throws Exception
	{
		SMTPConfiguration pnl = new SMTPConfiguration();
		pnl.tfHost.setText(strHost);
		pnl.tfPort.setText(strPort);
		pnl.tfSender.setText(strSender);
		pnl.save();
	}

	@Test
	void theSavedConfigurationIsUsedByTheNextSendAndTheSentMessageIsKept() throws Exception
	{
		UserContext context = TestDB.open();
		configure("127.0.0.1", "" + ServerSetupTest.SMTP.getPort(), "office@agency.test");
		assertEquals("office@agency.test", new SMTPConfiguration().tfSender.getText());   // shown again next time

		// a one-element array lets the callback hand out the attachment it creates.
		TransactionAttachment[] kept = new TransactionAttachment[1];
		Message msg = new Message(context, null);
		msg.addTo(new norian.email.IAddress()
		{
			public String getEMail() { return "buyer@customer.test"; }
			public String getFullName() { return "Ann Buyer"; }
		});
		msg.setSubject("PO# 7 - School");
		msg.setContent("text/plain", "Shipped today.");
		// the callback gets a context and builds the attachment for PO 7 in CHSC_PO_ATTACHMENTS;
		// kept[0] then holds the attachment the sent message is kept in.
		new SMTPSendMessage().sendMessage(null, true, context, null,
			ctx -> kept[0] = new TransactionAttachment(ctx, "CHSC_PO_ATTACHMENTS", "1", 7, 0), msg);

		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("office@agency.test", received[0].getFrom()[0].toString());
		assertEquals("Ann Buyer <buyer@customer.test>", received[0].getAllRecipients()[0].toString());
		assertEquals("PO# 7 - School", received[0].getSubject());
		assertEquals("Shipped today.", GreenMailUtil.getBody(received[0]));
		// type M, and the attachment bytes read as UTF-8 parse back into a message with the same
		// subject and recipients.
		assertEquals("M", kept[0].getString("AttachmentType"));
		IMessage msgKept = EMail.getInstance().str2msg(new String(kept[0].getAttachment(), StandardCharsets.UTF_8));
		assertEquals("PO# 7 - School", msgKept.getSubject());
		assertEquals(msg.getTo(), msgKept.getTo());

		configure("127.0.0.1", "1", "office@agency.test");   // nothing listens there
		// the four-argument send fails with MessagingException, and GreenMail's count stays at
		// one.
		assertThrows(MessagingException.class, () -> new SMTPSendMessage().sendMessage(context, null, null, msg));
		assertEquals(1, greenMail.getReceivedMessages().length);
	}
}
