package ingen.oasis.interapp.messaging;

import ingen.oasis.swing.attachments.IAttachmentFactory;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.util.StringExtras;

import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import norian.email.EMail;
import norian.email.mw.JavaMail.EMLWriter;

/**
 * The mail module's SendMessage: sends with Jakarta Mail over SMTP to the server of
 * the E-Mail Configuration (SMTPConfiguration). A message without a sender goes out
 * from the configured sender, which is also the envelope sender. A message not sent
 * at once is shown for editing first. When an attachment factory is given, the sent
 * message is kept as its attachment of type M (the message as XML, see EMail).
 */
public class SMTPSendMessage extends SendMessage
{
	public void configureEmail(Component cmp)
	{
		SMTPConfiguration.activate(cmp);
	}

	public void sendMessage(UserContext context, Component cmp, File[] files, Message msg) throws Exception
	{
		send(context, files, msg.getAttachmentFactory(), msg);
	}

	public void sendMessage(Component cmp, boolean bSendNow, UserContext context, File[] files,
		IAttachmentFactory factory, Message msg) throws Exception
	{
		if (bSendNow || edit(cmp, msg))
			send(context, files, factory, msg);
	}

	/** shows the message to the user to write subject and text; true when it is to be sent */
	protected boolean edit(Component cmp, Message msg)
	{
		JTextArea taTo = new JTextArea(String.join(",\n", msg.getTo()), Math.max(1, Math.min(msg.getTo().size(), 4)), 50);
		taTo.setEditable(false);
		JTextField tfSubject = new JTextField(msg.getSubject(), 50);
		JTextArea taContent = new JTextArea(msg.getContent(), 15, 50);
		taContent.setLineWrap(true);
		taContent.setWrapStyleWord(true);
		JPanel pnlHead = new JPanel(new BorderLayout(4, 4));
		JPanel pnlTo = new JPanel(new BorderLayout(4, 4));
		pnlTo.add(new JLabel("To:"), BorderLayout.WEST);
		pnlTo.add(new JScrollPane(taTo), BorderLayout.CENTER);
		JPanel pnlSubject = new JPanel(new BorderLayout(4, 4));
		pnlSubject.add(new JLabel("Subject:"), BorderLayout.WEST);
		pnlSubject.add(tfSubject, BorderLayout.CENTER);
		pnlHead.add(pnlTo, BorderLayout.CENTER);
		pnlHead.add(pnlSubject, BorderLayout.SOUTH);
		JPanel pnl = new JPanel(new BorderLayout(4, 4));
		pnl.add(pnlHead, BorderLayout.NORTH);
		pnl.add(new JScrollPane(taContent), BorderLayout.CENTER);
		Object[] options = { "Send", "Cancel" };
		if (JOptionPane.showOptionDialog(cmp, pnl, "Send E-Mail", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE,
			null, options, options[0]) != 0)
			return false;
		msg.setSubject(tfSubject.getText());
		msg.setContent(msg.getContentType(), taContent.getText());
		return true;
	}

	void send(UserContext context, File[] files, IAttachmentFactory factory, Message msg) throws Exception
	{
		String strHost = CHSC_PREFERENCES.getPreference(SMTPConfiguration.PREF_HOST, "");
		String strSender = CHSC_PREFERENCES.getPreference(SMTPConfiguration.PREF_SENDER, "");
		String strUser = CHSC_PREFERENCES.getPreference(SMTPConfiguration.PREF_USER, "");
		if (StringExtras.isBlankNULL(strHost))
			throw new Exception("No mail server is set (Software > E-Mail Configuration).");
		if (msg.getTo().isEmpty())
			throw new Exception("None of the recipients has an e-mail address.");
		if (msg.getFrom() == null && StringExtras.isBlankNULL(strSender))
			throw new Exception("No sender is set (Software > E-Mail Configuration).");
		Properties props = new Properties();
		props.setProperty("mail.smtp.host", strHost);
		props.setProperty("mail.smtp.port", CHSC_PREFERENCES.getPreference(SMTPConfiguration.PREF_PORT, "25"));
		props.setProperty("mail.smtp.starttls.enable", "true");   // used when the server offers it
		if (!StringExtras.isBlankNULL(strSender))
			props.setProperty("mail.smtp.from", strSender);
		if (!StringExtras.isBlankNULL(strUser))
			props.setProperty("mail.smtp.auth", "true");
		MimeMessage mm = EMLWriter.getInstance().toMimeMessage(Session.getInstance(props), msg, files);
		if (msg.getFrom() == null)
			mm.setFrom(new InternetAddress(strSender));
		if (StringExtras.isBlankNULL(strUser))
			Transport.send(mm);
		else
			Transport.send(mm, strUser, CHSC_PREFERENCES.getPreference(SMTPConfiguration.PREF_PASSWORD, ""));
		if (factory != null)
		{
			DBObject att = (DBObject)factory.newAttachment(context);
			att.setByName("AttachmentType", "M");
			att.setByName("Description", msg.getSubject());
			att.setByName("Attachment", EMail.getInstance().msg2str(msg).getBytes(StandardCharsets.UTF_8));
			att.save(context.getAnyConnection());
			context.commit();
		}
	}
}
