/*
 * Implements the contact Dialogs with plain JOptionPane forms. quickEdit checks the user's access
 * and asks for four fields. It then links the new contact to the company by the company object's
 * table name, saves it and commits. selectContact loads every contact sorted by last and first
 * name and returns the one picked. sendMultiple collects the recipients into a Message and hands
 * it to the registered SendMessage, which shows it for editing before sending.
 */
package ingen.oasis.interapp.contacts;

import ingen.oasis.interapp.messaging.Message;
import ingen.oasis.interapp.messaging.SendMessage;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.contacts.CHSC_CONTACTS;
import istad.sql.DBObject;
import istad.util.StringExtras;

import java.awt.Component;
import java.awt.GridLayout;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import norian.email.IAddress;

/**
 * The contact module's Dialogs, plainly: a short form for a new contact of a company,
 * a pick list of the address book (all contacts), and one e-mail to many addresses
 * (written and sent with SendMessage).
 */
public class SwingDialogs extends Dialogs
{
	public CHSC_CONTACTS quickEdit(Component cmp, DBObject dboBusiness) throws SQLException
	{
		UserContext context = UserLogin.getContext();
		// With no logged-in context the user sees the same refusal and the caller gets null, just
		// as on cancel.
		if (context == null || !context.hasAccess(32, 1))
		{
			istad.swing.Message.msg(cmp, "No Access!", "Adding contacts needs the 'New' right of 'Contacts'.");
			return null;
		}
		JTextField tfFirstName = new JTextField(20);
		JTextField tfLastName = new JTextField(20);
		JTextField tfEMail = new JTextField(20);
		JTextField tfPhone = new JTextField(20);
		JPanel pnl = new JPanel(new GridLayout(4, 2, 4, 4));
		pnl.add(new JLabel("First name:"));
		pnl.add(tfFirstName);
		pnl.add(new JLabel("Last name:"));
		pnl.add(tfLastName);
		pnl.add(new JLabel("E-Mail:"));
		pnl.add(tfEMail);
		pnl.add(new JLabel("Phone:"));
		pnl.add(tfPhone);
		if (JOptionPane.showConfirmDialog(cmp, pnl, "New Contact", JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return null;
		CHSC_CONTACTS cnt = new CHSC_CONTACTS(context);
		cnt.setFirstName(tfFirstName.getText().trim());
		cnt.setLastName(tfLastName.getText().trim());
		cnt.set(CHSC_CONTACTS.EMAIL, tfEMail.getText().trim());
		cnt.set(CHSC_CONTACTS.PHONE, tfPhone.getText().trim());
		// A form judged blank by isBlank is not saved, and the caller gets null as if the user had
		// cancelled.
		if (cnt.isBlank())
			return null;
		// A null company yields "", which matches none of the names, so the contact is saved
		// unlinked; any other table name is treated the same way. The names are compared without
		// regard to case.
		String strTable = dboBusiness == null ? "" : dboBusiness.getTableName();
		if (strTable.equalsIgnoreCase("CHSC_DISTRIBUTORS"))
			cnt.setDistributorID(dboBusiness.get("DistributorID"));
		else if (strTable.equalsIgnoreCase("CHSC_MANUFACTURERS"))
			cnt.setManufacturerID(dboBusiness.get("ManufacturerID"));
		else if (strTable.equalsIgnoreCase("CHSC_REPRESENTATIVES"))
			cnt.setRepresentativeID(dboBusiness.get("RepresentativeID"));
		cnt.save(context.getAnyConnection());
		// Committed here so the new contact is stored before it is handed back.
		context.commit();
		return cnt;
	}

	public CHSC_CONTACTS selectContact(Component cmp, UserContext context, DBObject dboBusiness)
	{
		try
		{
			CHSC_CONTACTS[] cnts = DBObject.load(context, context.getAnyConnection(), CHSC_CONTACTS.class,
				"SELECT * FROM CHSC_CONTACTS ORDER BY LastName, FirstName");
			// Each label is the full name, followed by " <e-mail>" only when the contact has a
			// non-blank e-mail address.
			String[] strLabels = new String[cnts.length];
			for (int nIndex = 0; nIndex < cnts.length; nIndex++)
				strLabels[nIndex] = cnts[nIndex].getFullName()
					+ (StringExtras.isBlankNULL(cnts[nIndex].getEMail()) ? "" : " <" + cnts[nIndex].getEMail() + ">");
			JList<String> list = new JList<String>(strLabels);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.setVisibleRowCount(20);
			// Pressing Ok with nothing selected also returns null.
			if (JOptionPane.showConfirmDialog(cmp, new JScrollPane(list), "Address Book", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION || list.getSelectedIndex() < 0)
				return null;
			// List index equals array index, because the labels were built in the order of cnts.
			return cnts[list.getSelectedIndex()];
		}
		catch (SQLException ex)
		{
			// Read errors are shown here, so the caller only sees null, the same as a cancel.
			istad.swing.Message.msg(cmp, "Error reading the address book", ex);
			return null;
		}
	}

	/** one message to all the addresses that have an e-mail address, written by the user and sent */
	public void sendMultiple(Component cmp, UserContext context, ArrayList<IAddress> addresses) throws Exception
	{
		// With no attachment factory, the sent message is not kept as an attachment.
		Message msg = new Message(context, null);
		for (IAddress address : addresses)
			msg.addTo(address);
		// addTo skips any address without an e-mail address, so an empty list means none of the
		// chosen contacts had one. Exceptions from sending reach the caller.
		if (msg.getTo().isEmpty())
			istad.swing.Message.msg(cmp, "Send Email", "None of the chosen contacts has an e-mail address.");
		else
			SendMessage.getInstance().sendMessage(cmp, false, context, null, null, msg);
	}
}
