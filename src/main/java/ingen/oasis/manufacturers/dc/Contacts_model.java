/*
 * Shows a manufacturer's contacts as a sixteen-column table and writes cell edits back to the
 * contact objects or to the manufacturer. Four checkbox columns mark which contact holds the CSR,
 * RMA, accounting and quoter role; each role is stored on the manufacturer as a database ID plus
 * contact ID pair, not on the contact. getValueAt derives each checkbox by comparing that pair
 * with the row's contact, and setValueAt toggles the pair. The column constants index every
 * switch, so getColumnName, getColumnClass, isCellEditable, getValueAt and setValueAt must stay in
 * step when a column is added or moved.
 */
package ingen.oasis.manufacturers.dc;

import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBTableModel;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.ColorableEditorWarning;
import istad.swing.jtable.DateEditor;
import istad.swing.jtable.PasswordEditor;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;
import istad.util.StringExtras;

import java.sql.SQLException;
import java.util.Date;

import norian.email.Util;

/**
 * A Swing Data Centric model to display contacts
 */
public class Contacts_model extends DBTableModel
{
	/**
	 * Column indexes run from 0 to 15 with no gaps; COLS must stay one more than the last index,
	 * because getColumnCount returns it and every switch returns null or false for an index it has
	 * no case for.
	 */
	static final int COL_CHK_CSR = 0;
	static final int COL_CHK_RMA = 1;
	static final int COL_CHK_Accounting = 2;
	static final int COL_CHK_QUOTER = 3;
	static final int COL_Last = 4;
	static final int COL_First = 5;
	static final int COL_Department = 6;
	static final int COL_Position = 7;
	static final int COL_WebUser = 8;
	static final int COL_WebPass = 9;
	static final int COL_PassExpires = 10;
	static final int COL_Phone = 11;
	static final int COL_Mobile = 12;
	static final int COL_Ext = 13;
	static final int COL_FAX = 14;
	static final int COL_EMail = 15;
	static final int COLS = 16;

	/**
	 * Manufacturer whose four role pairs the checkbox columns read and write; setValueAt changes
	 * it directly.
	 */
	CHSC_MANUFACTURERS mfg;

	/**
	* Creates a model listing the contacts of the manufacturer.
	*/
	public Contacts_model(CHSC_MANUFACTURERS mfg) throws SQLException
	{
		// The field is set before any rows are loaded because the role columns read it on every
		// getValueAt.
		this.mfg = mfg;
		CHSC_CONTACTS[] cnts;
		//only load contacts when the manufacturer has an ID
		if ( (mfg.getManufacturerID() != null) &&
			(mfg.getManufacturerID().length() > 0) )
			cnts = CHSC_CONTACTS_Factory.getInstance().getManufacturerContacts(mfg.getContext(),mfg.getManufacturerID(),false);
		else
			cnts = new CHSC_CONTACTS[0];
		// With no manufacturer ID the model is given an empty array, so it has zero rows rather
		// than querying with a null or empty ID.
		super.setData(cnts);
	}

	public int getFieldLength(int nRow, int nCol)
	{
		// Returns -1 for every cell; no per-field length is given.
		return -1;
	}


	public int getColumnCount()
	{
		return COLS;
	}

	public String getColumnName(int nCol)
	{
		// Any index outside 0 to 15 falls through to null.
		switch (nCol)
		{
			case COL_CHK_CSR:
				return "CSR";
			case COL_CHK_RMA:
				return "RMA";
			case COL_CHK_Accounting:
				return "Accounting";
			case COL_CHK_QUOTER:
				return "Quoter";
			case COL_Last:
				return "Last";
			case COL_First:
				return "First";
			case COL_Department:
				return "Department";
			case COL_Position:
				return "Position";
			case COL_WebUser:
				return "Web User";
			case COL_WebPass:
				return "Web Pass";
			case COL_PassExpires:
				return "Pass Expires";
			case COL_Phone:
				return "Phone";
			case COL_Mobile:
				return "Mobile";
			case COL_Ext:
				return "Ext";
			case COL_FAX:
				return "FAX";
			case COL_EMail:
				return "EMail";
		}
		return null;
	}

	public Class getColumnClass(int nCol)
	{
		// Returns the editor class for each column: checkboxes for the four roles, a password
		// editor for the web password and a date editor for the expiry date.
		switch (nCol)
		{
			case COL_CHK_CSR:
				return CheckEditor.class;
			case COL_CHK_RMA:
				return CheckEditor.class;
			case COL_CHK_Accounting:
				return CheckEditor.class;
			case COL_CHK_QUOTER:
				return CheckEditor.class;
			case COL_Last:
				return TextEditor.class;
			case COL_First:
				return TextEditor.class;
			case COL_Department:
				return TextEditor.class;
			case COL_Position:
				return TextEditor.class;
			case COL_WebUser:
				return TextEditor.class;
			case COL_WebPass:
				return PasswordEditor.class;
			case COL_PassExpires:
				return DateEditor.class;
			case COL_Phone:
				return TextEditor.class;
			case COL_Mobile:
				return TextEditor.class;
			case COL_Ext:
				return TextEditor.class;
			case COL_FAX:
				return TextEditor.class;
			case COL_EMail:
				return TextEditor.class;
		}
		return null;
	}

	public boolean isCellEditable(int nRow, int nCol)
	{
		// While the model is not editable every cell is read-only; while it is, every column from
		// 0 to 15 can be edited and any other index cannot.
		if (isEditable())
		{
			switch (nCol)
			{
				case COL_CHK_CSR:
					return true;
				case COL_CHK_RMA:
					return true;
				case COL_CHK_Accounting:
					return true;
				case COL_CHK_QUOTER:
					return true;
				case COL_Last:
					return true;
				case COL_First:
					return true;
				case COL_Department:
					return true;
				case COL_Position:
					return true;
				case COL_WebUser:
					return true;
				case COL_WebPass:
					return true;
				case COL_PassExpires:
					return true;
				case COL_Phone:
					return true;
				case COL_Mobile:
					return true;
				case COL_Ext:
					return true;
				case COL_FAX:
					return true;
				case COL_EMail:
					return true;
			}
		}
		return false;
	}

	public Object getValueAt(int nRow, int nCol)
	{
		Object value = null;
		try
		{
			// The contact for the row is fetched once and every case reads from it.
			CHSC_CONTACTS cnt = (CHSC_CONTACTS)super.getRowDBObject(nRow);
			switch (nCol)
			{
				case COL_CHK_CSR:
					// A contact holds a role only when both its DBID matches through
					// StringExtras.isEqualNULL and its contact ID matches with ==; for example, if
					// the CSR pair is DBID "A" with ID 7, a contact with DBID "A" and ID 8 shows
					// false.
					if (StringExtras.isEqualNULL(cnt.getDBID(),mfg.getCSRContactDBID()) &&
						cnt.getContactID() == mfg.getCSRContactID())
						value = Boolean.TRUE;
					else
						value = Boolean.FALSE;
					break;
				case COL_CHK_RMA:
					if (StringExtras.isEqualNULL(cnt.getDBID(),mfg.getRMAContactDBID()) &&
						cnt.getContactID() == mfg.getRMAContactID())
						value = Boolean.TRUE;
					else
						value = Boolean.FALSE;
					break;
				case COL_CHK_Accounting:
					if (StringExtras.isEqualNULL(cnt.getDBID(),mfg.getAccountingContactDBID()) &&
						cnt.getContactID() == mfg.getAccountingContactID())
						value = Boolean.TRUE;
					else
						value = Boolean.FALSE;
					break;
				case COL_CHK_QUOTER:
					if (StringExtras.isEqualNULL(cnt.getDBID(),mfg.getQuoterContactDBID()) &&
						cnt.getContactID() == mfg.getQuoterContactID())
						value = Boolean.TRUE;
					else
						value = Boolean.FALSE;
					break;
				case COL_Last:
					value = cnt.getLastName();
					break;
				case COL_First:
					value = cnt.getFirstName();
					break;
				case COL_Department:
					value = cnt.getDepartment();
					break;
				case COL_Position:
					value = cnt.getJobPosition();
					break;
				case COL_WebUser:
					value = cnt.getWebUserID();
					break;
				case COL_WebPass:
					value = cnt.getWebPassword();
					break;
				case COL_PassExpires:
					value = cnt.getWebExpiresOn();
					break;
				case COL_Phone:
					value = cnt.getPhoneNumber();
					break;
				case COL_Mobile:
					value = cnt.getMobile();
					break;
				case COL_Ext:
					value = cnt.getPhoneNumberExt();
					break;
				case COL_FAX:
					value = cnt.getFAX();
					break;
				case COL_EMail:
					// A valid address is returned as a plain string; an invalid one is wrapped in
					// a ColorableEditorWarning with a tooltip, which is why setValueAt unwraps
					// that type first.
					if (Util.isValidEmailAddress(cnt.getEMail()))
						value = cnt.getEMail();
					else
					{
						ColorableEditorWarning cew = new ColorableEditorWarning();
						cew.setToolTipText("Invalid email address");
						cew.setValue(cnt.getEMail());
						value = cew;
					}
					break;
			}
			// The contact's context is committed after every read, whichever column was asked for.
			cnt.getContext().commit();
		}
		catch (Exception ex)
		{
			// Any exception is logged and the cell shows null, since value is still null unless
			// the failure came after it was set.
			Debug.log(ex);
		}
		return value;
	}

	public void setValueAt(Object value, int nRow, int nCol)
	{
		CHSC_CONTACTS cnt = (CHSC_CONTACTS)super.getRowDBObject(nRow);
		// The email column can return a ColorableEditorWarning, so an edited value may come back
		// wrapped; it is unwrapped before the string casts below.
		if (value instanceof ColorableEditorWarning)
			value = ((ColorableEditorWarning)value).getValue();
		switch (nCol)
		{
			// Role cells ignore the edited value and toggle: clicking the contact that holds the
			// role clears the pair to null and 0, while clicking any other contact moves the role
			// to it, so the previous holder shows unchecked.
			case COL_CHK_CSR:
				if (StringExtras.isEqualNULL(cnt.getDBID(),mfg.getCSRContactDBID()) &&
					cnt.getContactID() == mfg.getCSRContactID())
				{
					mfg.setCSRContactDBID(null);
					mfg.setCSRContactID(0);
				}
				else
				{
					mfg.setCSRContactDBID(cnt.getDBID());
					mfg.setCSRContactID(cnt.getContactID());
					// Listeners are fired only when the role is assigned, not when it is cleared.
					fireListeners();
				}
				break;
			case COL_CHK_RMA:
				if (StringExtras.isEqualNULL(cnt.getDBID(),mfg.getRMAContactDBID()) &&
					cnt.getContactID() == mfg.getRMAContactID())
				{
					mfg.setRMAContactDBID(null);
					mfg.setRMAContactID(0);
				}
				else
				{
					mfg.setRMAContactDBID(cnt.getDBID());
					mfg.setRMAContactID(cnt.getContactID());
					fireListeners();
				}
				break;
			case COL_CHK_Accounting:
				if (StringExtras.isEqualNULL(cnt.getDBID(),mfg.getAccountingContactDBID()) &&
					cnt.getContactID() == mfg.getAccountingContactID())
				{
					mfg.setAccountingContactDBID(null);
					mfg.setAccountingContactID(0);
				}
				else
				{
					mfg.setAccountingContactDBID(cnt.getDBID());
					mfg.setAccountingContactID(cnt.getContactID());
					fireListeners();
				}
				break;
			case COL_CHK_QUOTER:
				if (StringExtras.isEqualNULL(cnt.getDBID(),mfg.getQuoterContactDBID()) &&
					cnt.getContactID() == mfg.getQuoterContactID())
				{
					mfg.setQuoterContactDBID(null);
					mfg.setQuoterContactID(0);
				}
				else
				{
					mfg.setQuoterContactDBID(cnt.getDBID());
					mfg.setQuoterContactID(cnt.getContactID());
					fireListeners();
				}
				break;
			case COL_Last:
				cnt.setLastName((String)value);
				break;
			case COL_First:
				cnt.setFirstName((String)value);
				break;
			case COL_Department:
				cnt.setDepartment((String)value);
				break;
			case COL_Position:
				cnt.setJobPosition((String)value);
				break;
			case COL_WebUser:
				cnt.setWebUserID((String)value);
				break;
			case COL_WebPass:
				cnt.setWebPassword((String)value);
				break;
			case COL_PassExpires:
				cnt.setWebExpiresOn((Date)value);
				break;
			case COL_Phone:
				// Phone, mobile, extension, FAX and email are written through set with a field
				// constant rather than a named setter.
				cnt.set(CHSC_CONTACTS.PHONE,(String)value);
				break;
			case COL_Mobile:
				cnt.set(CHSC_CONTACTS.MOBILE,(String)value);
				break;
			case COL_Ext:
				cnt.set(CHSC_CONTACTS.PHONE_EXT,(String)value);
				break;
			case COL_FAX:
				cnt.set(CHSC_CONTACTS.FAX,(String)value);
				break;
			case COL_EMail:
				cnt.set(CHSC_CONTACTS.EMAIL,(String)value);
				break;
		}
	}
}
