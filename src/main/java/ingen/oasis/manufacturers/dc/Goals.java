/*
 * Shows, edits, deletes and prints the sales goals of one manufacturer in a table that is built
 * only the first time its tab is selected. setValues stores the context and manufacturer and hooks
 * the tab; select then loads the goals, defines eleven columns and marks the panel as set up.
 * getValues, isDirty and save do nothing until that setup has happened, so a panel never shown
 * saves nothing. setEditable must be called before the first select, because that is the only
 * point where its value is applied to the model.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.payments.CHSC_GOALS;
import istad.chs.payments.CHSC_GOALS_ComboListener;
import istad.chs.reports.standard.BasicGoals;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.Message;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.ComboTextEditor;
import istad.swing.jtable.CurrencyEditor;
import istad.swing.jtable.DateEditor;
import istad.swing.jtable.TextEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norian.swing.JTabbedPane;
import norian.swing.images.Icon;

public class Goals extends JPanel implements IControl
{
	UserContext context;
	CHSC_MANUFACTURERS mfg;
	/**
	 * Becomes true once select has built the model; until then model is null.
	 */
	boolean bSetup = false;
	DBTableModel model = null;
	/**
	 * Stored by setEditable and read only in select, where 1 or -1 makes the model read-only.
	 */
	int nEditable;
	BorderLayout borderLayout1 = new BorderLayout();
	IntegratedTable table = new IntegratedTable();
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	JButton cmdDelete1 = new JButton();
	JButton cmdPrint = new JButton();
	JLabel jLabel2 = new JLabel();
	ControlFactory cf;

	/**
	 * Builds the rows the model adds; each new goal gets the context and the current
	 * manufacturer's ID, and a SQLException yields a null row instead of an exception.
	 */
	class Factory implements DBObjectFactory
	{
		public DBObject newDBObject(Object user)
		{
			CHSC_GOALS goal;
			try
			{
				goal = new CHSC_GOALS(context);
				goal.setManufacturerID(mfg.getManufacturerID());
			}
			catch (SQLException ex)
			{
				goal = null;
			}
			return goal;
		}
	}

	/**
	 * Constructs this panel for displaying the goals panel
	 */
	public Goals()
	{
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Stores the context and manufacturer and adds a listener
	 * to load the panel when its tab is selected.
	 */
	public void setValues(UserContext context, CHSC_MANUFACTURERS mfg)
	{
		this.context = context;
		this.mfg = mfg;
		// The listener calls select each time the tab fires, but select loads only once because of
		// bSetup.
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
					Message.msg(table, "Error showing panel", ex);
				}

			}
		});
	}

	/**
	 * Loads the goals table the first time the panel is shown
	 */
	public void select() throws SQLException
	{
		// Without a manufacturer nothing is loaded and bSetup stays false, so a later selection
		// tries again.
		if (!bSetup && (mfg != null) )
		{
			CHSC_GOALS[] goals = CHSC_GOALS.getForManufacturer(context, mfg.getManufacturerID());
			model = new DBTableModel(goals);
			// getColumn indexes follow the order of addColumn calls, so Name is 0 and Description
			// is 10; inserting a column shifts every later setColumnClass index. The second
			// argument differs from the table position, and MFG is the only column added with
			// false as its third argument.
			model.addColumn("Name", 1, true);
			model.getColumn(0).setColumnClass(TextEditor.class);
			model.addColumn("Start", 3, true);
			model.getColumn(1).setColumnClass(DateEditor.class);
			model.addColumn("End", 4, true);
			model.getColumn(2).setColumnClass(DateEditor.class);
			model.addColumn("AccountID", 5, true);
			model.getColumn(3).setColumnClass(ComboTextEditor.class);
			model.addColumn("MFG", 6, false);
			model.getColumn(4).setColumnClass(ComboTextEditor.class);
			model.addColumn("Customer", 7, true);
			model.getColumn(5).setColumnClass(ComboTextEditor.class);
			model.addColumn("Track", 8, true);
			model.getColumn(6).setColumnClass(CheckEditor.class);
			model.addColumn("Source", -1, true);
			model.getColumn(7).setColumnClass(ComboTextEditor.class);
			model.addColumn("EarnAmount", 10, true);
			model.getColumn(8).setColumnClass(CurrencyEditor.class);
			model.addColumn("SalesAmount", 11, true);
			model.getColumn(9).setColumnClass(CurrencyEditor.class);
			model.addColumn("Description", 2, true);
			model.getColumn(10).setColumnClass(TextEditor.class);
			// The factory, auto-add and editable flags are set before addRow so that any row the
			// model builds carries this manufacturer's ID.
			model.setFactory(new Factory());
			model.setAutoAdd(true);
			model.setEditable(true);
			model.addRow(-1);

			table.setTypeAndFind(false);
			table.setComboListener(new CHSC_GOALS_ComboListener(context));
			table.setModel(model);

			// Editability is applied after the model is built, so a setEditable call made after
			// this point has no effect on this model.
			if (nEditable == 1 || nEditable == -1)
				model.setEditable(false);
			bSetup = true;
		}
	}

	/**
	 * Assigns the manufacturer to every goal in the model.
	 */
	public void getValues()
	{
		if (bSetup)
		{
			// Stamps the current manufacturer ID on every row, including rows added by the
			// factory, so goals follow the manufacturer even if bind replaced it after loading.
			for (int nIndex = 0; nIndex < model.getRowCount(); nIndex++)
			{
				CHSC_GOALS goal = (CHSC_GOALS)model.getRowDBObject(nIndex);
				goal.setManufacturerIDForce(mfg.getManufacturerID());
			}
		}
	}

	/**
	 * Returns true if the data model has been modified
	 * @return Returns true if the data model has been modified
	 */
	public boolean isDirty()
	{
		if (bSetup)
			return model.isDirty();
		else
			return false;
	}

	/**
	 * Saves the model if it has been set up
	 * @throws SQLException on sql error
	 */
	public void save(Connection cn) throws SQLException
	{
		if (bSetup)
			model.save(cn);
	}

	void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		jLabel1.setText("Goals:  ");
		cmdDelete1.setMaximumSize(new Dimension(21, 21));
		cmdDelete1.setMinimumSize(new Dimension(21, 21));
		cmdDelete1.setToolTipText("Delete Goal");
		cmdDelete1.setPreferredSize(new Dimension(21, 21));
		cmdDelete1.setIcon(Icon.getIcon(24,"o5:delete"));
		cmdDelete1.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				cmdDelete1_actionPerformed(e);
			}
		});
		cmdPrint.setMaximumSize(new Dimension(23, 23));
		cmdPrint.setMinimumSize(new Dimension(23, 23));
		cmdPrint.setPreferredSize(new Dimension(23, 23));
		cmdPrint.setToolTipText("Print current goal status.");
		cmdPrint.setIcon(Icon.getIcon(24,"o5:printer"));
		cmdPrint.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				cmdPrint_actionPerformed(e);
			}
		});
		jLabel2.setText("    ");
		this.add(table, java.awt.BorderLayout.CENTER);
		this.add(jPanel1, java.awt.BorderLayout.NORTH);
		jPanel1.add(jLabel1, null);
		jPanel1.add(cmdDelete1, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(cmdPrint, null);
	}

	void cmdDelete1_actionPerformed(ActionEvent e)
	{
		// Does nothing when no row is selected, where getSelectedRow gives a negative value.
		int nRow = table.getSelectedRow();
		if (nRow >= 0)
		{
			model.removeRow(nRow);
			table.setDetailCell(nRow,0);
		}
	}

/**
 * Prints the current set of goals
 * @param e ActionEvent
 */
	void cmdPrint_actionPerformed(ActionEvent e)
	{
		try
		{
			// Saves through a separate login context and commits it before the report is built,
			// and the goals are read again from the database, so the printout shows the saved
			// state rather than unsaved table edits.
			UserContext context = UserLogin.getContext(this, 64, 64);
			save(context.getAnyConnection());
			context.commit();
			BasicGoals rpt = new BasicGoals(this,context, CHSC_GOALS.getForManufacturer(context,mfg.getManufacturerID()));
			rpt.print();
		}
		catch (Exception ex)
		{
			Message.msg(this,"Error", ex);
		}
	}

	//IControl
	public void adjust()
	{
		
	}

	public void bind(istad.sql.DBObject dbo)
	{
		//called when the bind for the the data model occurs
		mfg = (CHSC_MANUFACTURERS)dbo;
	}

	public void commit()
	{
		// Ends a cell edit in progress so that its value reaches the model before it is checked or
		// saved.
		table.stopEditing();
	}

	public Object doFind(String text, int index, Object value)
	{
		return null;
	}

	public String getValue()
	{
		// Returns the same constant string whatever the table holds.
		return "Accounts";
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

	public void setParameters(String str)
	{
		
	}

	public void setValues()
	{
		
	}

	public void setup(String strCaption, String strField)
	{
		
	}
	

	public void setCaption(String caption)
	{
	}
}
