/*
 * Presents a representative's contacts as nine editable text columns. The constructor loads the
 * rows once from the contact factory by representative ID, or starts empty when there is none;
 * getValueAt and setValueAt map each column index to a contact field. The COL_ constants are the
 * model column indexes that the contacts panel also uses to pick its drop-down columns.
 */
package ingen.oasis.representatives.dc;

import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.sql.DBTableModel;
import istad.swing.jtable.ColorableEditorWarning;
import istad.swing.jtable.TextEditor;

import java.sql.SQLException;

import norian.email.Util;

/**
 * Each COL_ constant is a model column index; COLS must stay one past the highest, since
 * getColumnCount returns it.
 */
public class Contacts_model extends DBTableModel {
	static final int COL_Last = 0;
	static final int COL_First = 1;
	static final int COL_Department = 2;
	static final int COL_Position = 3;
	static final int COL_Phone = 4;
	static final int COL_Mobile = 5;
	static final int COL_Ext = 6;
	static final int COL_FAX = 7;
	static final int COL_EMail = 8;
	static final int COLS = 9;
	CHSC_REPRESENTATIVES rep;

	/**
	 * A null or empty representative ID skips the query and gives an empty table, which is what a
	 * representative that has never been saved shows.
	 */
	public Contacts_model(CHSC_REPRESENTATIVES rep) throws SQLException {
		super();
		this.rep = rep;
		CHSC_CONTACTS[] cnts;
		if (rep.getRepresentativeID() != null
				&& rep.getRepresentativeID().length() > 0) {
			cnts = CHSC_CONTACTS_Factory.getInstance().getRepresentativeContacts(
					rep.getContext(), rep.getRepresentativeID());
		} else {
			cnts = new CHSC_CONTACTS[0];
		}
		super.setData(cnts);
	}

	public int getFieldLength(int nRow, int nCol) {
		return -1;
	}

	public int getColumnCount() {
		return COLS;
	}

	/**
	 * Column indexes outside 0 to 8 get a null name, no editor class and are not editable.
	 */
	public String getColumnName(int nCol) {
		switch (nCol) {
		case COL_Last:
			return "Last";
		case COL_First:
			return "First";
		case COL_Department:
			return "Department";
		case COL_Position:
			return "Position";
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

	public Class getColumnClass(int nCol) {
		switch (nCol) {
		case COL_Last:
			return TextEditor.class;
		case COL_First:
			return TextEditor.class;
		case COL_Department:
			return TextEditor.class;
		case COL_Position:
			return TextEditor.class;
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

	public boolean isCellEditable(int nRow, int nCol) {
		switch (nCol) {
		case COL_Last:
			return true;
		case COL_First:
			return true;
		case COL_Department:
			return true;
		case COL_Position:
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
		return false;
	}

	/**
	 * A valid address comes back as plain text; an invalid one is wrapped in a warning value with
	 * a tooltip, still carrying the raw text, so the cell shows it marked rather than hiding it.
	 */
	public Object getValueAt(int nRow, int nCol) {
		CHSC_CONTACTS cnt = (CHSC_CONTACTS) super.getRowDBObject(nRow);
		switch (nCol) {
		case COL_Last:
			return cnt.getLastName();
		case COL_First:
			return cnt.getFirstName();
		case COL_Department:
			return cnt.getDepartment();
		case COL_Position:
			return cnt.getJobPosition();
		case COL_Phone:
			return cnt.getPhoneNumber();
		case COL_Mobile:
			return cnt.getMobile();
		case COL_Ext:
			return cnt.getPhoneNumberExt();
		case COL_FAX:
			return cnt.getFAX();
		case COL_EMail:
			if (Util.isValidEmailAddress(cnt.getEMail())) {
				return cnt.getEMail();
			} else {
				ColorableEditorWarning cew = new ColorableEditorWarning();
				cew.setToolTipText("Invalid email address");
				cew.setValue(cnt.getEMail());
				return cew;
			}
		}
		return null;
	}

	/**
	 * Unwraps a warning value first, undoing what getValueAt wraps, so only the raw string is
	 * stored; values must be Strings or null because each case casts them.
	 */
	public void setValueAt(Object o, int nRow, int nCol) {
		CHSC_CONTACTS cnt = (CHSC_CONTACTS) super.getRowDBObject(nRow);
		if (o instanceof ColorableEditorWarning) {
			o = ((ColorableEditorWarning) o).getValue();
		}
		// Columns outside 0 to 8 change nothing.
		switch (nCol) {
		case COL_Last:
			cnt.setLastName((String) o);
			break;
		case COL_First:
			cnt.setFirstName((String) o);
			break;
		case COL_Department:
			cnt.setDepartment((String) o);
			break;
		case COL_Position:
			cnt.setJobPosition((String) o);
			break;
		case COL_Phone:
			cnt.set(CHSC_CONTACTS.PHONE, (String) o);
			break;
		case COL_Mobile:
			cnt.set(CHSC_CONTACTS.MOBILE, (String) o);
			break;
		case COL_Ext:
			cnt.set(CHSC_CONTACTS.PHONE_EXT, (String) o);
			break;
		case COL_FAX:
			cnt.set(CHSC_CONTACTS.FAX, (String) o);
			break;
		case COL_EMail:
			cnt.set(CHSC_CONTACTS.EMAIL, (String) o);
			break;
		}
	}
}
