package ingen.oasis.interapp.messaging;

import ingen.oasis.swing.attachments.IAttachmentFactory;

import istad.chs.UserContext;

import java.awt.Component;
import java.io.File;

/**
 * Sends e-mail for the other modules. The implementation (the mail module) is registered
 * at boot with setFactory.
 */
public abstract class SendMessage
{
	static SendMessage instance;

	public static SendMessage getInstance()
	{
		return instance;
	}

	public static void setFactory(SendMessage sendMessage)
	{
		instance = sendMessage;
	}

	/** edits the mail server settings */
	public abstract void configureEmail(Component cmp);

	/** sends the message at once, with the files attached (files may be null) */
	public abstract void sendMessage(UserContext context, Component cmp, File[] files, Message msg) throws Exception;

	/**
	 * Sends the message: shown to the user for editing first unless bSendNow; the files
	 * (may be null) are attached, and the sent message is kept as an attachment made by
	 * the factory (may be null).
	 */
	public abstract void sendMessage(Component cmp, boolean bSendNow, UserContext context, File[] files,
		IAttachmentFactory factory, Message msg) throws Exception;
}
