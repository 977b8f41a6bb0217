/*
 * Edits the rows linking customers to one manufacturer, in a table loaded only when its tab is
 * first shown. setValues stores the context and manufacturer and hooks the tab's activation to
 * select. select queries the rows once, builds the model and its columns, and clears bSetup. Until
 * then isDirty, save, getValues and delete do nothing, and adding asks for a save first. Adding
 * opens the customer selection dialog and appends a row for each chosen customer not yet listed.
 * save writes the model's changes through the given connection.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.interapp.supervisor.Select;
import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.JComboBoxArrayModel;
import istad.swing.Message;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.ComboEditor;
import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import norian.swing.JTabbedPane;
import norian.swing.images.Icon;

/**
 * The customers' accounts with the manufacturer in the editor (CHSC_DISTRIBUTORACCOUNTS rows
 * of the manufacturer): account number, price level, program, salesman, stocking.
 */
public class Accounts extends JPanel implements IControl
{
	/**
	 * Model column indexes in the order select adds them: Customer 0, Account 1, Level 2, Program
	 * 3, Quote 4, Sales 5, Stocking 6.
	 */
	static final int COL_CUSTOMER = 0, COL_LEVEL = 2, COL_SALES = 5;

	UserContext context;
	CHSC_MANUFACTURERS mfg;
	/**
	 * True until select has built the model. While it is true modelAccounts is null, so each
	 * method using the model checks this first.
	 */
	boolean bSetup = true;
	DBTableModel modelAccounts;
	/**
	 * Set by setEditable; select makes the model read-only when it is 1 or -1 and editable for any
	 * other value, including the default 0.
	 */
	int nEditable;
	ControlFactory cf;
	IntegratedTable tableAccounts = new IntegratedTable();
	JButton cmdAttach = new JButton();
	JButton cmdDelete = new JButton();

	/** Choices of the level and salesman columns. */
	class ComboListener implements ComboEditorListener
	{
		ComboBoxModel modelLevels = new JComboBoxArrayModel(new String[] {"OPath", "Book", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"});
		ComboBoxModel modelUsers;

		public int getPopupDelay(int nCol)
		{
			return 0;
		}

		public ComboBoxModel getModel(int nCol, int nRow, String text)
		{
			// The table passes a view column; converting it to the model column keeps the checks
			// right when columns are moved.
			nCol = tableAccounts.getModelColumn(nCol);
			if (nCol == COL_LEVEL)
				return modelLevels;
			// The user list is read once on first use. If the query fails, the model stays null,
			// the column offers no choices, and the next popup tries again.
			if (nCol == COL_SALES && modelUsers == null)
			{
				try
				{
					modelUsers = new JComboBoxArrayModel("", CHSC_USERS.getAllRows(context));
				}
				catch (SQLException ex)
				{
					Debug.log(ex);
				}
			}
			return (nCol == COL_SALES) ? modelUsers : null;
		}

		public String selected(int nCol, int nRow, Object value)
		{
			return value.toString();
		}

		public JMenuItem createMenuItem(int nCol, int nRow, Object value, String text)
		{
			return new JMenuItem(value.toString());
		}
	}

	public Accounts()
	{
		setLayout(new BorderLayout());
		JPanel pnlTop = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pnlTop.add(new JLabel("Accounts of customers with the manufacturer:  "));
		pnlTop.add(cmdAttach);
		pnlTop.add(cmdDelete);
		cmdAttach.setIcon(Icon.getIcon(24, "o5:add"));
		cmdAttach.setToolTipText("Add account");
		cmdAttach.addActionListener(e -> cmdAttach_actionPerformed());
		cmdDelete.setIcon(Icon.getIcon(24, "o5:delete"));
		cmdDelete.setToolTipText("Remove account");
		cmdDelete.addActionListener(e -> cmdDelete_actionPerformed());
		add(pnlTop, BorderLayout.NORTH);
		add(tableAccounts, BorderLayout.CENTER);
	}

	public void setValues(UserContext context, CHSC_MANUFACTURERS mfg)
	{
		this.context = context;
		this.mfg = mfg;
		JTabbedPane.addActionListener(this, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					select();
				}
				catch (Exception ex)
				{
					Message.msg(tableAccounts, "Error showing panel", ex);
				}
			}
		});
	}

	/** loads the accounts when the panel is first shown */
	public void select() throws SQLException
	{
		// Without a manufacturer ID nothing is loaded and bSetup stays true, so the add button
		// reports that changes must be saved first.
		if (bSetup && mfg != null && !StringExtras.isBlankNULL(mfg.getManufacturerID()))
		{
			CHSC_DISTRIBUTORACCOUNTS[] accounts = DBObject.load(context, context.getAnyConnection(), CHSC_DISTRIBUTORACCOUNTS.class,
				"SELECT * FROM CHSC_DISTRIBUTORACCOUNTS WHERE ManufacturerID = ? ORDER BY DistributorID", mfg.getManufacturerID());
			modelAccounts = new DBTableModel(accounts)
			{
				// the customer column shows the customer's name
				public Object getValueAt(int nRow, int nCol)
				{
					Object o = super.getValueAt(nRow, nCol);
					// Each read replaces the stored DistributorID with the customer's name. If the
					// lookup fails, the ID itself is shown.
					if (nCol == COL_CUSTOMER && o != null)
					{
						try
						{
							o = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributorName(context, o.toString());
						}
						catch (SQLException ex)
						{
							Debug.log(ex);
						}
					}
					return o;
				}
			};
			// fields in table order: 1 DistributorID, 3 AccountNumber, 4 StockingProgram, 5 PriceLevel, 6 QuoteFormula, 14 SalesUserID, 15 Stocking
			modelAccounts.addColumn("Customer", 1).setColumnClass(TextEditor.class);
			modelAccounts.addColumn("Account", 3, true).setColumnClass(TextEditor.class);
			modelAccounts.addColumn("Level", 5, true).setColumnClass(ComboEditor.class);
			modelAccounts.addColumn("Program", 4, true).setColumnClass(TextEditor.class);
			modelAccounts.addColumn("Quote", 6, true).setColumnClass(TextEditor.class);
			modelAccounts.addColumn("Sales", 14, true).setColumnClass(ComboEditor.class);
			modelAccounts.addColumn("Stocking", 15, true).setColumnClass(CheckEditor.class);
			// nEditable must be set before the first load, since the model's editability is fixed
			// here.
			modelAccounts.setEditable(nEditable != 1 && nEditable != -1);
			tableAccounts.setModel(modelAccounts);
			tableAccounts.setTypeAndFind(false);
			tableAccounts.setComboListener(new ComboListener());
			bSetup = false;
		}
	}

	public boolean isDirty()
	{
		return !bSetup && modelAccounts.isDirty();
	}

	public void save(Connection conn) throws SQLException
	{
		if (!bSetup)
		{
			// Ends an open cell edit so its value is in the model before the rows are written.
			tableAccounts.stopEditing();
			modelAccounts.save(conn);
		}
	}

	void cmdDelete_actionPerformed()
	{
		int nRow = tableAccounts.getSelectedRow();
		// Does nothing when no row is selected or the table is not loaded yet.
		if (!bSetup && nRow >= 0)
			modelAccounts.removeRow(nRow);
	}

	/** adds an account for each customer chosen that has none with the manufacturer */
	void cmdAttach_actionPerformed()
	{
		try
		{
			// Loads the table if the tab was never shown, so the duplicate check below sees the
			// existing rows.
			select();
			if (bSetup)
			{
				Message.msg(this, "Must save changes first", "Save changes before adding accounts");
				return;
			}
			// No territory, manufacturer or role limit, and active customers only. A null result
			// means the dialog was cancelled.
			CHSC_DISTRIBUTORS[] dists = Select.getInstance().selectDistributors(context, this, null, null, null, true, 3);
			if (dists != null)
			{
				for (CHSC_DISTRIBUTORS dist : dists)
				{
					boolean bDuplicate = false;
					// The check covers every row, including those added earlier in this loop, so a
					// customer already linked or chosen twice gets one row. IDs are compared
					// without regard to case.
					for (int nRow = 0; nRow < modelAccounts.getRowCount(); nRow++)
					{
						if (dist.getDistributorID().equalsIgnoreCase(modelAccounts.getRowDBObject(nRow).getString("DistributorID")))
							bDuplicate = true;
					}
					if (!bDuplicate)
						modelAccounts.addRow(-1, new CHSC_DISTRIBUTORACCOUNTS(context, mfg, dist));
				}
			}
		}
		catch (SQLException ex)
		{
			Message.msg(this, "Error adding account", ex);
		}
	}

	public void adjust()
	{
	}

	public void bind(DBObject dbo)
	{
		// Only the manufacturer is replaced. A table already loaded is kept, and select will not
		// reload it.
		mfg = (CHSC_MANUFACTURERS)dbo;
	}

	public void commit()
	{
		// Pushes any open cell edit into the model. getValues does the same, but only once the
		// table is loaded.
		tableAccounts.stopEditing();
	}

	public Object doFind(String text, int nIndex, Object value)
	{
		return null;
	}

	public String getValue()
	{
		return "Accounts";
	}

	public void getValues()
	{
		if (!bSetup)
			tableAccounts.stopEditing();
	}

	public boolean isDataValid()
	{
		return true;
	}

	public void setControlFactory(ControlFactory cf)
	{
		this.cf = cf;
	}

	public void setEditable(int nEditable)
	{
		this.nEditable = nEditable;
	}

	public void setParameters(String strParameters)
	{
	}

	public void setValues()
	{
	}

	public void setup(String strCaption, String strField)
	{
	}

	public void setCaption(String strCaption)
	{
	}
}
