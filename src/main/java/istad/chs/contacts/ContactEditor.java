/*
 * Shows a modal dialog that loads one contact into its fields and writes them back on OK. The edit
 * methods build the dialog and call setValues, which must run first because it sets cnt for
 * getValues and save. They then show the dialog. OK runs save, which checks the right, parses the
 * expiry date, copies the fields into cnt, stamps user and time, saves and commits, and only then
 * closes the dialog. Cancel closes it without writing.
 */
package istad.chs.contacts;

import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.projects.CHSC_PROJECTROLE;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.Message;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The dialog editing one contact (CHSC_CONTACTS): names, department and job position,
 * work address (or the business's), phones and e-mail, web login and its expiry, and
 * the project role the contact plays. OK saves the contact, which needs the update
 * right of Contacts (area 32, right 4).
 */
public class ContactEditor extends JDialog
{
	/**
	 * The contact being edited, set by setValues and changed in place by getValues, so after a
	 * failed save it still holds the typed values.
	 */
	CHSC_CONTACTS cnt;

	JTextField tfTitle = new JTextField(5);
	JTextField tfFirstName = new JTextField(15);
	JTextField tfMiddleName = new JTextField(15);
	JTextField tfLastName = new JTextField(15);
	JComboBox<String> cbDepartment = new JComboBox<String>();
	JComboBox<String> cbJobPosition = new JComboBox<String>();
	/**
	 * Unlike the two boxes above it, this one is never made editable, so only listed roles can be
	 * picked, plus the contact's current role that setChoices keeps.
	 */
	JComboBox<String> cbRole = new JComboBox<String>();

	/**
	 * When ticked, enableWorkAddress disables the work address fields, but their text is kept and
	 * getValues still saves it.
	 */
	JCheckBox cbWorkSameAsBusiness = new JCheckBox("Same as business");
	JTextField tfWorkLine1 = new JTextField(20);
	JTextField tfWorkLine2 = new JTextField(20);
	JTextField tfWorkCity = new JTextField(15);
	JTextField tfWorkState = new JTextField(5);
	JTextField tfWorkZip = new JTextField(8);
	JTextField tfWorkCounty = new JTextField(15);
	JTextField tfWorkCountry = new JTextField(15);

	JTextField tfPhone = new JTextField(15);
	JTextField tfPhoneExt = new JTextField(5);
	JTextField tfMobile = new JTextField(15);
	JTextField tfFAX = new JTextField(15);
	JTextField tfEMail = new JTextField(20);

	JTextField tfWebUserID = new JTextField(15);
	JPasswordField tfWebPassword = new JPasswordField(15);
	JTextField tfWebExpiresOn = new JTextField(10);

	JButton cmdOk = new JButton("OK");
	JButton cmdCancel = new JButton("Cancel");

	/** opens the contact with this key */
	public static void edit(Component cmp, String strDBID, int nContactID)
	{
		// A missing contact gives a message instead of an empty editor; the lookup is committed
		// before either the message or the dialog appears.
		try
		{
			UserContext context = UserLogin.getContext();
			CHSC_CONTACTS cnt = CHSC_CONTACTS_Factory.getInstance().getContact(context, strDBID, nContactID);
			context.commit();
			if (cnt == null)
				Message.msg(cmp, "Contact not found", "The contact is no longer in the database.");
			else
				edit(cmp, cnt);
		}
		catch (SQLException ex)
		{
			Message.msg(cmp, "Error loading contact", ex);
		}
	}

	public static void edit(Component cmp, CHSC_CONTACTS cnt)
	{
		// The owner is the enclosing dialog when the component sits in one, else its frame, so the
		// modal editor stays above the window it came from.
		ContactEditor dlg = new ContactEditor(GUI.locateJDialog(cmp) != null ? GUI.locateJDialog(cmp) : GUI.locateJFrame(cmp));
		try
		{
			UserContext context = UserLogin.getContext();
			dlg.setValues(context, cnt);
			context.commit();
		}
		catch (SQLException ex)
		{
			// If the choices or fields cannot be loaded, the error is shown and the dialog is
			// never made visible.
			Message.msg(cmp, "Error loading contact", ex);
			return;
		}
		dlg.pack();
		GUI.centerWindowOnWindow(dlg, cmp);
		// The dialog is application modal, so this call blocks until OK or Cancel disposes it.
		dlg.setVisible(true);
	}

	ContactEditor(Window owner)
	{
		super(owner, "Contact", ModalityType.APPLICATION_MODAL);
		// Department and position accept typed values that are not rows of their tables;
		// value(JComboBox) reads that typed text.
		cbDepartment.setEditable(true);
		cbJobPosition.setEditable(true);

		JPanel pnlLeft = new JPanel(new BorderLayout());
		pnlLeft.add(form("Name", "Title", tfTitle, "First", tfFirstName, "Middle", tfMiddleName, "Last", tfLastName,
			"Department", cbDepartment, "Position", cbJobPosition, "Role", cbRole), BorderLayout.NORTH);
		pnlLeft.add(form("Work address", "", cbWorkSameAsBusiness, "Line 1", tfWorkLine1, "Line 2", tfWorkLine2,
			"City", tfWorkCity, "State", tfWorkState, "Zip", tfWorkZip, "County", tfWorkCounty, "Country", tfWorkCountry),
			BorderLayout.CENTER);
		JPanel pnlRight = new JPanel(new BorderLayout());
		pnlRight.add(form("Phones", "Phone", tfPhone, "Ext", tfPhoneExt, "Mobile", tfMobile, "FAX", tfFAX,
			"E-Mail", tfEMail), BorderLayout.NORTH);
		pnlRight.add(form("Web access", "User", tfWebUserID, "Password", tfWebPassword, "Expires on", tfWebExpiresOn),
			BorderLayout.CENTER);
		JPanel pnlFields = new JPanel(new GridLayout(1, 2));
		pnlFields.add(pnlLeft);
		pnlFields.add(pnlRight);

		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(cmdOk);
		pnlButtons.add(cmdCancel);
		getContentPane().add(pnlFields, BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		cbWorkSameAsBusiness.addActionListener(e -> enableWorkAddress());
		cmdOk.addActionListener(e -> CMDOk());
		cmdCancel.addActionListener(e -> dispose());
		// Enter triggers OK.
		getRootPane().setDefaultButton(cmdOk);
		GUI.addESCListener(this, cmdCancel);
	}

	/** a titled panel of captions and their fields */
	static JPanel form(String strTitle, Object... captionsAndFields)
	{
		// Arguments alternate caption and field, one pair per grid row, so the array needs an even
		// length with a String at each even index. For example, ("Title", tfTitle, "First",
		// tfFirstName) puts Title in row 0 and First in row 1. An empty caption, as for the
		// checkbox, leaves the label column blank.
		JPanel pnl = new JPanel(new GridBagLayout());
		pnl.setBorder(BorderFactory.createTitledBorder(strTitle));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(1, 2, 1, 2);
		gbc.anchor = GridBagConstraints.WEST;
		for (int nIndex = 0; nIndex < captionsAndFields.length; nIndex += 2)
		{
			gbc.gridy = nIndex / 2;
			gbc.gridx = 0;
			pnl.add(new JLabel((String)captionsAndFields[nIndex]), gbc);
			gbc.gridx = 1;
			pnl.add((JComponent)captionsAndFields[nIndex + 1], gbc);
		}
		return pnl;
	}

	/** fills the fields from the contact and the choices from the database */
	void setValues(UserContext context, CHSC_CONTACTS cnt) throws SQLException
	{
		this.cnt = cnt;
		Connection conn = context.getAnyConnection();
		setChoices(cbDepartment, CHSC_CONTACT_DEPARTMENT.getAll(conn), cnt.getDepartment());
		setChoices(cbJobPosition, CHSC_CONTACT_JOBPOSITION.getAll(conn), cnt.getJobPosition());
		setChoices(cbRole, CHSC_PROJECTROLE.getAll(conn), cnt.getRole());
		setTitle("Contact: " + cnt.getFullName());

		tfTitle.setText(cnt.getTitle());
		tfFirstName.setText(cnt.getFirstName());
		tfMiddleName.setText(cnt.getMiddleName());
		tfLastName.setText(cnt.getLastName());
		cbWorkSameAsBusiness.setSelected(cnt.isWorkSameAsBusiness());
		tfWorkLine1.setText(cnt.getWorkLine1());
		tfWorkLine2.setText(cnt.getWorkLine2());
		tfWorkCity.setText(cnt.getWorkCity());
		tfWorkState.setText(cnt.getWorkState());
		tfWorkZip.setText(cnt.getWorkZip());
		tfWorkCounty.setText(cnt.getWorkCounty());
		tfWorkCountry.setText(cnt.getWorkCountry());
		tfPhone.setText(cnt.getPhoneNumber());
		tfPhoneExt.setText(cnt.getPhoneNumberExt());
		tfMobile.setText(cnt.getMobile());
		tfFAX.setText(cnt.getFAX());
		tfEMail.setText(cnt.getEMail());
		tfWebUserID.setText(cnt.getWebUserID());
		tfWebPassword.setText(cnt.getWebPassword());
		Date date = cnt.getWebExpiresOn();
		// Shown in the locale's SHORT style, which getExpiresOn tries first, so an unchanged value
		// parses back to the same day.
		tfWebExpiresOn.setText(date == null ? "" : DateFormat.getDateInstance(DateFormat.SHORT).format(date));
		// setSelected fires no action event, so this call is needed to match the fields to the
		// loaded checkbox.
		enableWorkAddress();
	}

	/** a blank choice, the rows' names, and the value selected (kept even when it is not among them) */
	static void setChoices(JComboBox<String> cb, DBObject[] dbos, String strValue)
	{
		// Clearing first keeps a refill from duplicating items. The blank first item lets the user
		// clear the value.
		cb.removeAllItems();
		cb.addItem("");
		for (DBObject dbo : dbos)
			cb.addItem(dbo.toString());
		if (!StringExtras.isBlankNULL(strValue))
		{
			cb.setSelectedItem(strValue);
			// A non-editable box ignores setSelectedItem for an unlisted value, so a value no
			// longer in its table, such as a removed role, is appended and selected instead of
			// lost. Editable boxes accept any value and skip this.
			if (!strValue.equals(cb.getSelectedItem()))
			{
				cb.addItem(strValue);
				cb.setSelectedItem(strValue);
			}
		}
	}

	void enableWorkAddress()
	{
		boolean b = !cbWorkSameAsBusiness.isSelected();
		for (JTextField tf : new JTextField[] { tfWorkLine1, tfWorkLine2, tfWorkCity, tfWorkState, tfWorkZip, tfWorkCounty,
			tfWorkCountry })
			tf.setEnabled(b);
	}

	/** the field's text, null when blank */
	static String value(String str)
	{
		// Null or blank becomes null, so the column is cleared rather than set to spaces; other
		// text is trimmed, e.g. "  Smith " gives "Smith".
		return StringExtras.isBlankNULL(str) ? null : str.trim();
	}

	static String value(JTextField tf)
	{
		return value(tf.getText());
	}

	static String value(JComboBox<String> cb)
	{
		// An editable box's typed text may not yet be its selected item when OK is pressed, so the
		// editor's item is read instead.
		Object o = cb.isEditable() ? cb.getEditor().getItem() : cb.getSelectedItem();
		return o == null ? null : value(o.toString());
	}

	/** the expiry date typed in the user's short or medium date style, null when blank */
	Date getExpiresOn() throws ParseException
	{
		String str = value(tfWebExpiresOn);
		if (str == null)
			return null;
		// SHORT is tried first, then MEDIUM; the first style that parses wins.
		for (int nStyle : new int[] { DateFormat.SHORT, DateFormat.MEDIUM })
		{
			DateFormat df = DateFormat.getDateInstance(nStyle);
			// Non-lenient parsing rejects impossible days, such as the 31st of a 30-day month,
			// instead of rolling them into the next month.
			df.setLenient(false);
			try
			{
				return df.parse(str);
			}
			catch (ParseException ex)
			{
				// try the next style
			}
		}
		// Neither style matched; save turns this into the invalid date message.
		throw new ParseException("Not a date: " + str, 0);
	}

	/** writes the fields into the contact */
	void getValues(Date dateExpiresOn)
	{
		cnt.setByName("Title", value(tfTitle));
		cnt.setFirstName(value(tfFirstName));
		cnt.setByName("MiddleName", value(tfMiddleName));
		cnt.setLastName(value(tfLastName));
		cnt.setDepartment(value(cbDepartment));
		cnt.setJobPosition(value(cbJobPosition));
		cnt.setRole(value(cbRole));
		cnt.setByName("WorkSameAsBusiness", cbWorkSameAsBusiness.isSelected() ? "Y" : "N");
		cnt.setByName("WorkLine1", value(tfWorkLine1));
		cnt.setByName("WorkLine2", value(tfWorkLine2));
		cnt.setByName("WorkCity", value(tfWorkCity));
		cnt.setByName("WorkState", value(tfWorkState));
		cnt.setByName("WorkZip", value(tfWorkZip));
		cnt.setByName("WorkCounty", value(tfWorkCounty));
		cnt.setByName("WorkCountry", value(tfWorkCountry));
		cnt.set(CHSC_CONTACTS.PHONE, value(tfPhone));
		cnt.set(CHSC_CONTACTS.PHONE_EXT, value(tfPhoneExt));
		cnt.set(CHSC_CONTACTS.MOBILE, value(tfMobile));
		cnt.set(CHSC_CONTACTS.FAX, value(tfFAX));
		cnt.set(CHSC_CONTACTS.EMAIL, value(tfEMail));
		cnt.setWebUserID(value(tfWebUserID));
		// The password is taken as typed, without trimming, and only an empty one becomes null.
		String strPassword = new String(tfWebPassword.getPassword());
		cnt.setWebPassword(strPassword.length() == 0 ? null : strPassword);
		cnt.setWebExpiresOn(dateExpiresOn);
	}

	/** saves the contact when the user may update contacts and the fields are valid; false after a message otherwise */
	boolean save()
	{
		try
		{
			// The rights check comes first, so a user without the update right gets the message
			// before anything is parsed or written.
			UserContext context = UserLogin.getContext(this, 32, 4);
			// getExpiresOn runs as the argument before getValues, so an unparsable date stops the
			// save before any field is copied into the contact.
			getValues(getExpiresOn());
			// CreateUserID is set only for a new contact; the update user and database time are
			// stamped on every save.
			if (cnt.isNew())
				cnt.setByName("CreateUserID", context.getUserID());
			cnt.setByName("UpdateUserID", context.getUserID());
			cnt.setByName("UpdateDate", context.getDBTime());
			cnt.save(context.getAnyConnection());
			context.commit();
			return true;
		}
		catch (NoAccessException nae)
		{
			Message.msg(this, "Not allowed", "Must have rights to update contacts.");
		}
		catch (ParseException ex)
		{
			Message.msg(this, "Invalid date", "The web access expiry date is not a date.");
		}
		catch (SQLException ex)
		{
			Message.msg(this, "Error saving contact", ex);
		}
		// Every failure path shows its message and returns false, which keeps the dialog open for
		// correction.
		return false;
	}

	void CMDOk()
	{
		if (save())
			dispose();
	}
}
