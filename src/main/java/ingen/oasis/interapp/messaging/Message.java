package ingen.oasis.interapp.messaging;

import ingen.oasis.swing.attachments.IAttachmentFactory;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_USERS;

import java.util.ArrayList;

import norian.email.IAddress;
import norian.email.IMessage;

/**
 * An e-mail to send with SendMessage: sender, recipients (as "Name" <address>),
 * subject and content. The attachment factory, when given, is the object the sent
 * message is kept with.
 */
public class Message implements IMessage
{
	UserContext context;
	IAttachmentFactory factory;
	String strFrom;
	ArrayList<String> vTo = new ArrayList<String>();
	String strSubject;
	String strContentType = "text/plain";
	String strContent = "";

	public Message(UserContext context, IAttachmentFactory factory)
	{
		this.context = context;
		this.factory = factory;
	}

	static String address(String strName, String strEMail)
	{
		if (strEMail == null || strEMail.trim().length() == 0)
			return null;
		if (strName == null || strName.trim().length() == 0)
			return strEMail.trim();
		return "\"" + strName.replace("\"", "").trim() + "\" <" + strEMail.trim() + ">";
	}

	public void setFrom(CHSC_USERS user)
	{
		strFrom = address(user.getFullName(), user.getEMail());
	}

	/** adds the user as a recipient (users without an e-mail address are left out) */
	public void addTo(CHSC_USERS user)
	{
		String str = address(user.getFullName(), user.getEMail());
		if (str != null)
			vTo.add(str);
	}

	/** adds the contact (any address) as a recipient (those without an e-mail address are left out) */
	public void addTo(IAddress cnt)
	{
		String str = address(cnt.getFullName(), cnt.getEMail());
		if (str != null)
			vTo.add(str);
	}

	public void setSubject(String str)
	{
		strSubject = str;
	}

	/** the content and its MIME type ("text/plain", "text/html") */
	public void setContent(String strType, String str)
	{
		strContentType = strType;
		strContent = str;
	}

	public UserContext getContext() { return context; }
	public IAttachmentFactory getAttachmentFactory() { return factory; }
	public String getFrom() { return strFrom; }
	public ArrayList<String> getTo() { return vTo; }
	public String getSubject() { return strSubject; }
	public String getContentType() { return strContentType; }
	public String getContent() { return strContent; }
}
