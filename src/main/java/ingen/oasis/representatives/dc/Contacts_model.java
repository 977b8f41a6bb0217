package ingen.oasis.representatives.dc;

import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.sql.DBTableModel;
import istad.swing.jtable.ColorableEditorWarning;
import istad.swing.jtable.TextEditor;

import java.sql.SQLException;

import norian.email.Util;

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

	public String getColumnName(int nCol) {
		switch (nCol) {
		case 0:
			return "Last";
		case 1:
			return "First";
		case 2:
			return "Department";
		case 3:
			return "Position";
		case 4:
			return "Phone";
		case 5:
			return "Mobile";
		case 6:
			return "Ext";
		case 7:
			return "FAX";
		case 8:
			return "EMail";
		}
		return null;
	}

	public Class getColumnClass(int nCol) {
		switch (nCol) {
		case 0:
			return TextEditor.class;
		case 1:
			return TextEditor.class;
		case 2:
			return TextEditor.class;
		case 3:
			return TextEditor.class;
		case 4:
			return TextEditor.class;
		case 5:
			return TextEditor.class;
		case 6:
			return TextEditor.class;
		case 7:
			return TextEditor.class;
		case 8:
			return TextEditor.class;
		}
		return null;
	}

	public boolean isCellEditable(int nRow, int nCol) {
		switch (nCol) {
		case 0:
			return true;
		case 1:
			return true;
		case 2:
			return true;
		case 3:
			return true;
		case 4:
			return true;
		case 5:
			return true;
		case 6:
			return true;
		case 7:
			return true;
		case 8:
			return true;
		}
		return false;
	}

	public Object getValueAt(int nRow, int nCol) {
		CHSC_CONTACTS cnt = (CHSC_CONTACTS) super.getRowDBObject(nRow);
		switch (nCol) {
		case 0:
			return cnt.getLastName();
		case 1:
			return cnt.getFirstName();
		case 2:
			return cnt.getDepartment();
		case 3:
			return cnt.getJobPosition();
		case 4:
			return cnt.getPhoneNumber();
		case 5:
			return cnt.getMobile();
		case 6:
			return cnt.getPhoneNumberExt();
		case 7:
			return cnt.getFAX();
		case 8:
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

	public void setValueAt(Object o, int nRow, int nCol) {
		CHSC_CONTACTS cnt = (CHSC_CONTACTS) super.getRowDBObject(nRow);
		if (o instanceof ColorableEditorWarning) {
			o = ((ColorableEditorWarning) o).getValue();
		}
		switch (nCol) {
		case 0:
			cnt.setLastName((String) o);
			break;
		case 1:
			cnt.setFirstName((String) o);
			break;
		case 2:
			cnt.setDepartment((String) o);
			break;
		case 3:
			cnt.setJobPosition((String) o);
			break;
		case 4:
			cnt.set(-1, (String) o);
			break;
		case 5:
			cnt.set(-5, (String) o);
			break;
		case 6:
			cnt.set(-4, (String) o);
			break;
		case 7:
			cnt.set(-2, (String) o);
			break;
		case 8:
			cnt.set(-3, (String) o);
			break;
		}
	}
}
