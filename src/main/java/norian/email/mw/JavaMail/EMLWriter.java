package norian.email.mw.JavaMail;

import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

import norian.email.IMessage;

/**
 * Makes Jakarta Mail MIME messages of messages: to send them, or to save them as
 * .eml files (RFC 822, as mail programs open them).
 */
public class EMLWriter
{
	static final EMLWriter instance = new EMLWriter();

	public static EMLWriter getInstance()
	{
		return instance;
	}

	/** the message in the session, with the files (may be null) attached */
	public MimeMessage toMimeMessage(Session session, IMessage msg, File[] files) throws MessagingException, IOException
	{
		MimeMessage mm = new MimeMessage(session);
		if (msg.getFrom() != null)
			mm.setFrom(address(msg.getFrom()));
		for (String str : msg.getTo())
			mm.addRecipient(MimeMessage.RecipientType.TO, address(str));
		mm.setSubject(msg.getSubject(), "UTF-8");
		mm.setSentDate(new Date());
		String strType = msg.getContentType() == null ? "text/plain" : msg.getContentType();
		String strSubtype = strType.substring(strType.indexOf('/') + 1);
		String strContent = msg.getContent() == null ? "" : msg.getContent();
		if (files == null || files.length == 0)
		{
			mm.setText(strContent, "UTF-8", strSubtype);
			return mm;
		}
		MimeMultipart mp = new MimeMultipart();
		MimeBodyPart part = new MimeBodyPart();
		part.setText(strContent, "UTF-8", strSubtype);
		mp.addBodyPart(part);
		for (File file : files)
		{
			part = new MimeBodyPart();
			part.attachFile(file);
			mp.addBodyPart(part);
		}
		mm.setContent(mp);
		return mm;
	}

	/** "Name" <address> or address; a name with other than ASCII letters is encoded (RFC 2047) */
	static InternetAddress address(String str) throws MessagingException, IOException
	{
		InternetAddress address = new InternetAddress(str);
		address.setPersonal(address.getPersonal(), "UTF-8");
		return address;
	}

	/** writes the message as an .eml file */
	public void save(File file, IMessage msg) throws MessagingException, IOException
	{
		MimeMessage mm = toMimeMessage(Session.getInstance(new Properties()), msg, null);
		mm.saveChanges();
		try (OutputStream out = new FileOutputStream(file))
		{
			mm.writeTo(out);
		}
	}
}
