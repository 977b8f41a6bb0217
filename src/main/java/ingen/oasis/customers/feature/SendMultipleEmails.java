/*
 * Gathers email recipients from the rows selected in a listing and passes them to the shared
 * multi-send dialog. Each distributor row expands into the contacts loaded for that distributor. A
 * row that already implements IAddress is added as it is, and any other row type is skipped. An
 * exception from the context lookup, the contact load or the dialog is reported in a single error
 * message.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.interapp.contacts.Dialogs;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.sql.DBObject;
import istad.swing.Message;

import java.util.ArrayList;

import norian.email.IAddress;

public class SendMultipleEmails extends FeatureWrapper
{
	public SendMultipleEmails()
	{
		super("ingen.oasis.customers.feature.SendMultipleEmails", "Send Email", "1.0", "Send email to selected contacts", "o5:mail");
	}

	public void action(FeatureAction action) 
	{
		try
		{
			UserContext context = UserLogin.getContext(action.getComponent(), 32, 2);
			ArrayList<IAddress> al = new ArrayList<>();
			// Recipients keep the order of the selection, and each distributor's contacts stay
			// together in the list.
			for(DBObject dbo : action.getPanelListing().getSelected())
			{
				if (dbo instanceof CHSC_DISTRIBUTORS)
				{
					CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
					CHSC_CONTACTS[] cnts = CHSC_CONTACTS_Factory.getInstance().getCustomerContacts(context, dist.getDistributorID(), false);
					for(CHSC_CONTACTS c : cnts)
					{
						al.add(c);  // add to emailers
					}
				}
				else if (dbo instanceof IAddress)
				{
					al.add((IAddress)dbo);
				}
			}
			Dialogs.getInstance().sendMultiple(action.getComponent(), context, al);
		}
		catch(Exception ex)
		{
			Message.msg(action.getComponent(), "Error sending email", ex);
		}
	}
}
