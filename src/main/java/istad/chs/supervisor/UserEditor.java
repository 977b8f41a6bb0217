/*
 * Record editor for one user, with two field tabs plus a Rights table and a Workgroups table
 * backed by check-box models. edit, createNew and createNewLike all go through open, which builds
 * the editor, records whose rights to copy, and opens it. setValues fills both tables from the
 * stored tokens and access rows, and getValues checks and hashes a typed password. saveRecord
 * writes the user, then makes the token and access rows match the tables.
 */
package istad.chs.supervisor;

import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Edits a user (CHSC_USERS) of the Users list: the user's columns, password,
 * rights per area (CHSC_USERTOKENS: the sum of 1 new, 2 read, 4 update, 8 delete,
 * 16 all workgroups, 32 admin, 64 reports) and the workgroups the user may see
 * besides its own (CHSC_USERTERRITORYACCESS).
 */
public class UserEditor extends RecordEditor
{
	/**
	 * Entry i stands for bit 1 << i of a token's rights, so New is 1 and Reports is 64; setValues
	 * and saveRecord both rely on this order, and column i + 1 of modelRights shows it.
	 */
	static final String[] RIGHTS = { "New", "Read", "Update", "Delete", "All Workgroups", "Admin", "Reports" };

	/** the user whose rights and workgroups a new user starts with, null for the user edited */
	String strLikeUserID;
	/**
	 * Not bound to a record column; getValues sets a password only when one is typed.
	 */
	JPasswordField tfPassword = new JPasswordField(20);
	JPasswordField tfConfirm = new JPasswordField(20);
	/**
	 * One Area text column followed by seven check columns.
	 */
	DefaultTableModel modelRights = new CheckModel(RIGHTS.length);
	/**
	 * Workgroup and Description text, then one Access check column.
	 */
	DefaultTableModel modelAccess = new CheckModel(1);

	/** first column(s) text, the others check boxes */
	static class CheckModel extends DefaultTableModel
	{
		/**
		 * The last nChecks columns hold Booleans and are editable; the others are read-only text.
		 */
		int nChecks;

		CheckModel(int nChecks)
		{
			this.nChecks = nChecks;
		}

		@Override
		public Class<?> getColumnClass(int nCol)
		{
			// For example modelRights has 8 columns and 7 checks, so columns 1 to 7 are Boolean
			// and column 0 is String.
			return nCol >= getColumnCount() - nChecks ? Boolean.class : String.class;
		}

		@Override
		public boolean isCellEditable(int nRow, int nCol)
		{
			return nCol >= getColumnCount() - nChecks;
		}
	}

	UserEditor(Component cmp) throws NoAccessException, SQLException
	{
		super(cmp, "user", 4);
		addTab("General");
		addText("User ID: ", "UserID");
		addText("Display ID: ", "DisplayID");
		addText("First name: ", "FirstName");
		addText("Middle name: ", "MiddleName");
		addText("Last name: ", "LastName");
		addText("Initials: ", "Initials");
		addChoice("Workgroup: ", "TerritoryID", TerritoryEditor.ids(CHSC_TERRITORY.getAllRows(context), "TerritoryID"));
		addText("Account: ", "AccountID");
		addCheck("Active", "Active");
		addCheck("CSR", "CSR");
		addCheck("Quoter", "Quoter");
		addCheck("Outside sales", "OutsideSales");
		addText("Quoter % commission: ", "QuoterPercentOfCommission");
		addDate("Hired", "HireDate");
		addDate("Terminated", "TerminationDate");
		addCheck("No password", "NoPassword");
		// The password fields have no column, so they are added directly to pnlTab with a labelled
		// panel.
		pnlTab.add(labeled("New password: ", tfPassword));
		pnlTab.add(labeled("Confirm password: ", tfConfirm));

		addTab("Contact");
		addText("E-mail: ", "EMail");
		addCheck("E-mail reminders", "EMailReminders");
		addText("Phone: ", "PhoneNumber");
		addText("Extension: ", "PhoneNumberExt");
		addText("Mobile: ", "Mobile");
		addText("FAX: ", "FAX");
		addText("Home line 1: ", "HomeLine1");
		addText("Home line 2: ", "HomeLine2");
		addText("City: ", "HomeCity");
		addText("State: ", "HomeState");
		addText("Zip: ", "HomeZip");
		addText("County: ", "HomeCounty");
		addText("Country: ", "HomeCountry");

		modelRights.addColumn("Area");
		for (String str : RIGHTS)
			modelRights.addColumn(str);
		// Doubling from 2 to 8388608 gives 23 rows, one per area bit from 2 to 2^23; each starts
		// unchecked until setValues loads it.
		for (int nArea = 2; nArea <= 8388608; nArea *= 2)
			modelRights.addRow(new Object[] { UserContext.getAreaToken(nArea), false, false, false, false, false, false, false });
		JTable tableRights = new JTable(modelRights);
		tableRights.getColumnModel().getColumn(0).setPreferredWidth(110);
		tabs.addTab("Rights", new JScrollPane(tableRights));

		modelAccess.addColumn("Workgroup");
		modelAccess.addColumn("Description");
		modelAccess.addColumn("Access");
		// One row per workgroup that exists when the editor is built.
		for (CHSC_TERRITORY trty : CHSC_TERRITORY.getAllRows(context))
			modelAccess.addRow(new Object[] { trty.getTerritoryID(), trty.getDescription(), false });
		tabs.addTab("Workgroups", new JScrollPane(new JTable(modelAccess)));
	}

	JPanel labeled(String strCaption, Component cmp)
	{
		JLabel lbl = new JLabel(strCaption);
		// Both password labels get the same fixed width, so their fields line up.
		lbl.setPreferredSize(new Dimension(190, lbl.getPreferredSize().height));
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pnl.add(lbl);
		pnl.add(cmp);
		pnl.setAlignmentX(LEFT_ALIGNMENT);
		return pnl;
	}

	//--------------------------------------------------------------------- entry points
	public static UserEditor edit(Component cmp, CHSC_USERS user)
	{
		return open(cmp, user, null);
	}

	public static UserEditor createNew(Component cmp)
	{
		CHSC_USERS user = new CHSC_USERS();
		// A new user starts active and, when someone is logged in, in that user's workgroup.
		user.setByName("Active", "Y");
		UserContext context = UserLogin.getContext();
		if (context != null)
			user.setByName("TerritoryID", context.getAssignedTerritoryID());
		return open(cmp, user, null);
	}

	/** a new user with the settings, rights and workgroups of the one given, under a new ID */
	public static UserEditor createNewLike(Component cmp, CHSC_USERS like)
	{
		CHSC_USERS user = new CHSC_USERS();
		// Only these columns are copied; ID, names, initials, e-mail, extension, mobile and dates
		// are left for the new user.
		for (String strColumn : new String[] { "TerritoryID", "AccountID", "Active", "CSR", "Quoter", "OutsideSales",
			"QuoterPercentOfCommission", "NoPassword", "EMailReminders", "FAX", "PhoneNumber",
			"HomeLine1", "HomeLine2", "HomeCity", "HomeState", "HomeZip", "HomeCounty", "HomeCountry" })
			user.setByName(strColumn, like.getObject(strColumn));
		// Rights and workgroups are not copied into the record; the source user's ID is passed so
		// they are read from that user.
		return open(cmp, user, like.getUserID());
	}

	static UserEditor open(Component cmp, CHSC_USERS user, String strLikeUserID)
	{
		try
		{
			UserEditor ed = new UserEditor(cmp);
			// Set before open(user), so it is already in place for any loading that open does.
			ed.strLikeUserID = strLikeUserID;
			return (UserEditor) ed.open(user);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Failed to load user editor.", ex);
			return null;
		}
	}

	//--------------------------------------------------------------------- values
	@Override
	void setValues(DBObject dbo) throws SQLException
	{
		super.setValues(dbo);
		// For a copy the rights and workgroups come from the source user, while the fields come
		// from the new record.
		String strUserID = strLikeUserID != null ? strLikeUserID : dbo.get("UserID");
		Connection conn = context.getAnyConnection();
		for (int nRow = 0; nRow < modelRights.getRowCount(); nRow++)
		{
			CHSC_USERTOKENS tok = CHSC_USERTOKENS.getToken(conn, strUserID, (String) modelRights.getValueAt(nRow, 0));
			// A missing token means no rights; rights 6, for example, check Read (2) and Update
			// (4) and nothing else.
			int nValue = tok == null ? 0 : tok.getRights();
			for (int nRight = 0; nRight < RIGHTS.length; nRight++)
				modelRights.setValueAt((nValue & (1 << nRight)) != 0, nRow, nRight + 1);
		}
		HashMap<String, CHSC_USERTERRITORYACCESS> access = getAccess(conn, strUserID);
		for (int nRow = 0; nRow < modelAccess.getRowCount(); nRow++)
			modelAccess.setValueAt(access.containsKey(modelAccess.getValueAt(nRow, 0)), nRow, 2);
	}

	static HashMap<String, CHSC_USERTERRITORYACCESS> getAccess(Connection conn, String strUserID) throws SQLException
	{
		// Keyed by TerritoryID, so setValues and saveRecord can find the row for each table line.
		HashMap<String, CHSC_USERTERRITORYACCESS> access = new HashMap<String, CHSC_USERTERRITORYACCESS>();
		for (CHSC_USERTERRITORYACCESS row : CHSC_USERTERRITORYACCESS.getUserAccess(conn, strUserID))
			access.put(row.getTerritoryID(), row);
		return access;
	}

	/** the fields, and the password typed (stored hashed) */
	@Override
	void getValues() throws Exception
	{
		String strPassword = new String(tfPassword.getPassword());
		// The check comes before super.getValues, so a mismatch aborts before any field is read
		// into the record.
		if (!strPassword.equals(new String(tfConfirm.getPassword())))
			throw new Exception("The password and its confirmation differ.");
		super.getValues();
		// A blank password leaves the record's password as it was.
		if (strPassword.length() > 0)
			((CHSC_USERS) dbo).setPassword(UserLogin.hashPassword(strPassword));
	}

	/** the user, then its rights (a token per area granted something) and its workgroups */
	@Override
	void saveRecord(Connection conn) throws SQLException
	{
		// The user row is saved first; the token and access rows below use its UserID.
		super.saveRecord(conn);
		String strUserID = dbo.get("UserID");
		for (int nRow = 0; nRow < modelRights.getRowCount(); nRow++)
		{
			String strToken = (String) modelRights.getValueAt(nRow, 0);
			int nValue = 0;
			// Adds up the checked bits; Read, Update and Delete give 2 + 4 + 8 = 14.
			for (int nRight = 0; nRight < RIGHTS.length; nRight++)
				if (Boolean.TRUE.equals(modelRights.getValueAt(nRow, nRight + 1)))
					nValue += 1 << nRight;
			CHSC_USERTOKENS tok = CHSC_USERTOKENS.getToken(conn, strUserID, strToken);
			// An area with no rights loses its token instead of keeping a 0; otherwise the token
			// is created or updated.
			if (nValue == 0)
			{
				if (tok != null)
					tok.delete(conn);
			}
			else if (tok == null)
				new CHSC_USERTOKENS(strUserID, strToken, String.valueOf(nValue)).save(conn);
			else
			{
				tok.setValue(String.valueOf(nValue));
				tok.save(conn);
			}
		}
		// Read under the saved user's own ID, so a copied user is compared with its own rows, not
		// the source's.
		HashMap<String, CHSC_USERTERRITORYACCESS> access = getAccess(conn, strUserID);
		for (int nRow = 0; nRow < modelAccess.getRowCount(); nRow++)
		{
			String strTerritoryID = (String) modelAccess.getValueAt(nRow, 0);
			CHSC_USERTERRITORYACCESS row = access.get(strTerritoryID);
			// Only differences are written: a checked workgroup without a row gets one, an
			// unchecked one with a row loses it, and the rest are left alone.
			if (Boolean.TRUE.equals(modelAccess.getValueAt(nRow, 2)))
			{
				if (row == null)
					new CHSC_USERTERRITORYACCESS(strUserID, strTerritoryID).save(conn);
			}
			else if (row != null)
				row.delete(conn);
		}
	}
}
