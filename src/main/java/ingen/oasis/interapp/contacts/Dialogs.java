package ingen.oasis.interapp.contacts;

import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS;
import istad.sql.DBObject;

import java.awt.Component;
import java.sql.SQLException;
import java.util.ArrayList;

import norian.email.IAddress;

/**
 * The contact dialogs other modules open. The implementation is registered at boot
 * with setFactory.
 */
public abstract class Dialogs
{
	static Dialogs instance;

	public static Dialogs getInstance()
	{
		return instance;
	}

	public static void setFactory(Dialogs dialogs)
	{
		instance = dialogs;
	}

	/** edits a new contact of the customer, manufacturer or representative; null on cancel */
	public abstract CHSC_CONTACTS quickEdit(Component cmp, DBObject dboBusiness) throws SQLException;

	/** picks a contact from the address book for the customer, manufacturer or representative; null on cancel */
	public abstract CHSC_CONTACTS selectContact(Component cmp, UserContext context, DBObject dboBusiness);

	/** writes one e-mail to the addresses */
	public abstract void sendMultiple(Component cmp, UserContext context, ArrayList<IAddress> addresses) throws Exception;
}
