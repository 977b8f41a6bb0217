/*
 * A panel that holds a sales account's goals table together with a delete button. The calls go in
 * this order: setValues, then select, which loads the goals and builds the table once, then
 * getValues, which stamps the account's ID onto every row, then save on the caller's connection.
 * getValues and save do nothing until select has loaded the table.
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.chs.payments.CHSC_GOALS;
import istad.chs.payments.CHSC_GOALS_ComboListener;
import istad.sql.DBObject;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.ComboTextEditor;
import istad.swing.jtable.CurrencyEditor;
import istad.swing.jtable.DateEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norian.swing.images.Icon;

/**
 * The Goals tab of the sales account editor: the goals (CHSC_GOALS) counted on the
 * account, loaded when the tab is first shown (select); new goals take the account's ID.
 * The columns are those of the customers' and manufacturers' goals tables, whose
 * combo listener they share; the account column is shown but not edited here.
 */
public class OpportunityAccountGoals extends JPanel
{
	UserContext context;
	CHSC_ACCOUNT account;
	/**
	 * Stays true until select has built the model, so the goals load only once and nothing is
	 * stamped or written before they exist.
	 */
	boolean bSetup = true;
	DBTableModel model;

	IntegratedTable table = new IntegratedTable();
	JButton cmdDelete = new JButton();

	public OpportunityAccountGoals()
	{
		super(new BorderLayout());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		cmdDelete.setIcon(Icon.getIcon(24, "o5:delete"));
		cmdDelete.setToolTipText("Delete Goal");
		cmdDelete.setPreferredSize(new Dimension(21, 21));
		cmdDelete.addActionListener(e -> CMDDelete());
		pnlButtons.add(new JLabel("Goals:  "));
		pnlButtons.add(cmdDelete);
		add(pnlButtons, BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
	}

	public void setValues(UserContext context, CHSC_ACCOUNT account)
	{
		this.context = context;
		this.account = account;
	}

	/** loads the account's goals the first time */
	public void select() throws SQLException
	{
		// Without an account nothing loads and bSetup stays true, so a later call made after
		// setValues can still load the goals.
		if (bSetup && account != null)
		{
			CHSC_GOALS[] goals = DBObject.load(context, context.getAnyConnection(), CHSC_GOALS.class,
				"SELECT * FROM CHSC_GOALS WHERE AccountID = ? ORDER BY StartDate, Name", account.getAccountID());
			context.commit();

			model = new DBTableModel(goals);
			// AccountID is the only column that is not editable; getValues sets it instead of the
			// user.
			model.addColumn("Name", 1, true);
			model.addColumn("Start", 3, true).setColumnClass(DateEditor.class);
			model.addColumn("End", 4, true).setColumnClass(DateEditor.class);
			model.addColumn("AccountID", 5, false);
			model.addColumn("MFG", 6, true).setColumnClass(ComboTextEditor.class);
			model.addColumn("Customer", 7, true).setColumnClass(ComboTextEditor.class);
			model.addColumn("Track", 8, true).setColumnClass(CheckEditor.class);
			model.addColumn("Source", -1, true).setColumnClass(ComboTextEditor.class);
			model.addColumn("EarnAmount", 10, true).setColumnClass(CurrencyEditor.class);
			model.addColumn("SalesAmount", 11, true).setColumnClass(CurrencyEditor.class);
			model.addColumn("Description", 2, true);
			// Rows made by auto-add start with the account's ID; if building a goal throws, the
			// factory returns null.
			model.setFactory(oUser ->
			{
				try
				{
					CHSC_GOALS goal = new CHSC_GOALS(context);
					goal.setByName("AccountID", account.getAccountID());
					return goal;
				}
				catch (SQLException ex)
				{
					return null;
				}
			});
			model.setAutoAdd(true);
			model.setEditable(true);
			model.addRow(-1);
			table.setTypeAndFind(false);
			// The shared goals combo listener supplies the choices for the MFG, Customer and
			// Source combo columns.
			table.setComboListener(new CHSC_GOALS_ComboListener(context));
			table.setModel(model);
			bSetup = false;
		}
	}

	/** puts the goals on the account's (possibly changed) ID */
	public void getValues()
	{
		if (!bSetup)
		{
			// Stops any open edit first, so a value still in the cell editor reaches the model
			// before the rows are stamped.
			table.stopEditing();
			// Every row, new ones included, gets the account's current ID, which may have changed
			// since the goals were loaded.
			for (int nIndex = 0; nIndex < model.getRowCount(); nIndex++)
				model.getRowDBObject(nIndex).setByName("AccountID", account.getAccountID());
		}
	}

	public void save(Connection conn) throws SQLException
	{
		// Writes only once select has built the model; before that the model is null and there is
		// nothing to save.
		if (!bSetup)
			model.save(conn);
	}

	void CMDDelete()
	{
		// With no row selected the button does nothing; otherwise the edit is stopped before the
		// row is removed, and the detail cell moves to the same row index.
		int nRow = table.getSelectedRow();
		if (nRow >= 0)
		{
			table.stopEditing();
			model.removeRow(nRow);
			table.setDetailCell(nRow, 0);
		}
	}
}
