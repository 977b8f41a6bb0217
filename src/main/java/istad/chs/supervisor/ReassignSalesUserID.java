/*
 * Non-modal dialog that sets SalesUserID to a second user wherever it holds the first user's ID,
 * in the customer tables, the manufacturer account table, or both, as the check boxes select.
 * activate builds and shows it; OK runs CMDOK, which checks the two choices, and reassign gets a
 * context with the rights requested. update then runs one UPDATE per table, and a single commit
 * follows before the caller is refreshed and told the count.
 */
package istad.chs.supervisor;

import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Moves the sales assignments (SalesUserID) of one user to another: those of the
 * customers (the customer, its alternate roles and its accounts at manufacturers)
 * and those of the representative accounts at manufacturers.
 */
public class ReassignSalesUserID extends JDialog
{
	/**
	 * Table names are joined into the UPDATE text, so each must name a table with a SalesUserID
	 * column.
	 */
	static final String[] CUSTOMER_TABLES = { "CHSC_DISTRIBUTORS", "CHSC_DISTRIBUTORS_ALTERNATEROLE", "CHSC_DISTRIBUTORACCOUNTS" };
	static final String[] MANUFACTURER_TABLES = { "CHSC_REPRESENTATIVEACCOUNTS" };

	/**
	 * Refreshed and sent the result message once the dialog has closed.
	 */
	Component cmpCaller;
	JComboBox<CHSC_USERS> cbFrom;
	JComboBox<CHSC_USERS> cbTo;
	JCheckBox cbCustomers = new JCheckBox("Customers", true);
	JCheckBox cbManufacturers = new JCheckBox("Manufacturer accounts", true);

	ReassignSalesUserID(Component cmp) throws NoAccessException, SQLException
	{
		// false makes the dialog non-modal, so activate returns while it is still open.
		super(GUI.locateJFrame(cmp), "Reassign Sales Assignments", false);
		this.cmpCaller = cmp;
		UserContext context = UserLogin.getContext(cmp, -1, -1);   // the rights are checked on OK
		// Both lists come from the same context, so they offer the same users.
		cbFrom = RecordEditor.newUserComboBox(context);
		cbTo = RecordEditor.newUserComboBox(context);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel pnl = new JPanel(new GridLayout(0, 2, 4, 4));
		pnl.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		pnl.add(new JLabel("From salesperson: "));
		pnl.add(cbFrom);
		pnl.add(new JLabel("To salesperson: "));
		pnl.add(cbTo);
		pnl.add(cbCustomers);
		pnl.add(cbManufacturers);
		getContentPane().add(pnl, BorderLayout.CENTER);

		JButton cmdOK = new JButton("OK");
		JButton cmdCancel = new JButton("Cancel");
		cmdOK.addActionListener(e -> CMDOK());
		cmdCancel.addActionListener(e -> dispose());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(cmdOK);
		pnlButtons.add(cmdCancel);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(cmdOK);
		GUI.addESCListener(this, cmdCancel);
		pack();
		GUI.centerWindowOnWindow(this, cmp);
	}

	public static ReassignSalesUserID activate(Component cmp)
	{
		try
		{
			ReassignSalesUserID dlg = new ReassignSalesUserID(cmp);
			dlg.setVisible(true);
			return dlg;
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Failed to load sales reassignment.", ex);
			return null;
		}
	}

	public void CMDOK()
	{
		CHSC_USERS from = (CHSC_USERS) cbFrom.getSelectedItem();
		CHSC_USERS to = (CHSC_USERS) cbTo.getSelectedItem();
		// Comparing IDs rejects the same user picked twice; nothing is changed then.
		if (from == null || to == null || from.getUserID().equals(to.getUserID()))
		{
			Message.msg(this, "Reassign Sales Assignments", "Please choose two different users.");
			return;
		}
		try
		{
			int nCount = reassign(from.getUserID(), to.getUserID(), cbCustomers.isSelected(), cbManufacturers.isSelected());
			// The dialog closes only on success; on failure it stays open for another try.
			dispose();
			RecordEditor.refresh(cmpCaller);
			Message.msg(cmpCaller, "Reassign Sales Assignments", nCount + " assignment(s) moved to " + to.getDisplayID() + ".");
		}
		catch (Exception ex)
		{
			Message.msg(this, "Could not reassign sales assignments.", ex);
		}
	}

	/**
	 * Moves the assignments; the customers' need the update right of Customers,
	 * the manufacturer accounts' that of Manufacturers. Gives the number of rows changed.
	 */
	int reassign(String strFrom, String strTo, boolean bCustomers, boolean bManufacturers) throws NoAccessException, SQLException
	{
		// With both boxes checked the context from the later request is the one used and
		// committed. With neither checked no context is requested and 0 is returned without
		// touching the database.
		UserContext context = null;
		if (bCustomers)
			context = UserLogin.getContext(this, 128, 4);
		if (bManufacturers)
			context = UserLogin.getContext(this, 64, 4);
		if (context == null)
			return 0;
		int nCount = 0;
		if (bCustomers)
			nCount += update(context, CUSTOMER_TABLES, strFrom, strTo);
		if (bManufacturers)
			nCount += update(context, MANUFACTURER_TABLES, strFrom, strTo);
		// One commit after all tables are updated.
		context.commit();
		return nCount;
	}

	/**
	 * Adds up the rows changed per table; for example 3 customers, 2 alternate roles and 5
	 * accounts moved give 10.
	 */
	static int update(UserContext context, String[] strTables, String strFrom, String strTo) throws SQLException
	{
		int nCount = 0;
		for (String strTable : strTables)
			try (PreparedStatement ps = context.getAnyConnection().prepareStatement(
				"UPDATE " + strTable + " SET SalesUserID = ? WHERE SalesUserID = ?"))
			{
				ps.setString(1, strTo);
				ps.setString(2, strFrom);
				nCount += ps.executeUpdate();
			}
		return nCount;
	}
}
