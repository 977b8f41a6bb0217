/*
 * Shows and edits the sales goals of one distributor in an editable table, with buttons to delete
 * the selected goal and print a goal report. Goal rows are loaded lazily: setValues stores the
 * context and distributor and registers a pane listener that calls select, which builds the
 * DBTableModel once and turns bSetup off. Until then getValues, isDirty and save do nothing,
 * because the model is still null. New rows come from the inner Factory, already tied to the
 * current distributor, and getValues restamps every row with that distributor's ID before a save.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.payments.CHSC_GOALS;
import istad.chs.payments.CHSC_GOALS_ComboListener;
import istad.chs.reports.standard.BasicGoals;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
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

public class Goals extends JPanel implements IControl {

	UserContext context;
	CHSC_DISTRIBUTORS dist;
	/**
	 * True until select has built the model; every method that uses the model checks it first.
	 */
	boolean bSetup = true;
	DBTableModel model = null;
	/**
	 * Edit mode from setEditable, read only when 1 or -1; only select applies it, so it must be
	 * set before the first select to take effect.
	 */
	int nEditable;

	/**
	 * Supplies the blank goal rows the table adds, each already carrying the bound distributor's
	 * ID; a SQLException yields null instead of a row.
	 */
	class Factory implements DBObjectFactory {
		public DBObject newDBObject(Object oUser) {
			CHSC_GOALS goal;

			try {
				goal = new CHSC_GOALS(context);
				goal.setDistributorID(dist.getDistributorID());
			} catch (SQLException ex) {
				goal = null;
			}
			return goal;
		}
	}

	public Goals() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setValues(UserContext context, CHSC_DISTRIBUTORS dist) {
		this.context = context;
		this.dist = dist;
		JTabbedPane.addActionListener(this, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					select();
				} catch (Exception ex) {
					Message.msg(table, "Error showing panel", ex);
				}
			}
		});
	}

	/**
	 * Builds the model only on the first call made while a distributor is bound; later calls
	 * return at once, so a reload needs bSetup set back to true.
	 */
	public void select() throws SQLException {
		if (bSetup && dist != null) {
			CHSC_GOALS[] goals = CHSC_GOALS.getForDistributor(context, dist.getDistributorID());

			model = new DBTableModel(goals);
			// Each getColumn index is the position of the matching addColumn call, so inserting or
			// reordering a column means renumbering every setColumnClass line after it.
			model.addColumn("Name", 1, true);
			model.getColumn(0).setColumnClass(TextEditor.class);
			model.addColumn("Start", 3, true);
			model.getColumn(1).setColumnClass(DateEditor.class);
			model.addColumn("End", 4, true);
			model.getColumn(2).setColumnClass(DateEditor.class);
			model.addColumn("AccountID", 5, true);
			model.getColumn(3).setColumnClass(ComboTextEditor.class);
			model.addColumn("MFG", 6, true);
			model.getColumn(4).setColumnClass(ComboTextEditor.class);
			model.addColumn("Customer", 7, false);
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
			model.setFactory(new Factory());
			model.setAutoAdd(true);
			model.setEditable(true);
			model.addRow(-1);
			table.setTypeAndFind(false);
			table.setComboListener(new CHSC_GOALS_ComboListener(context));
			table.setModel(model);
			// Checked after setModel, so values 1 and -1 lock columns that were added as editable;
			// any other value leaves the table editable.
			if (nEditable == 1 || nEditable == -1)
				model.setEditable(false);
			bSetup = false;
		}
	}

	/**
	 * Rewrites the distributor ID on every row, so goals follow the distributor currently bound,
	 * which bind can change after the rows were created.
	 */
	public void getValues() {
		if (!bSetup) {
			for (int nIndex = 0; nIndex < model.getRowCount(); nIndex++) {
				CHSC_GOALS goal = (CHSC_GOALS) model.getRowDBObject(nIndex);
				goal.setDistributorID(dist.getDistributorID());
			}
		}
	}

	public boolean isDirty() {
		if (!bSetup) {
			return model.isDirty();
		}
		return false;
	}

	public void save(Connection conn) throws SQLException {
		if (!bSetup) {
			model.save(conn);
		}
	}

	BorderLayout borderLayout1 = new BorderLayout();

	void jbInit() throws Exception {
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
		cmdDelete1.setIcon(Icon.getIcon(24, "o5:delete"));
		cmdDelete1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdDelete1_actionPerformed(e);
			}
		});
		cmdPrint.setMaximumSize(new Dimension(23, 23));
		cmdPrint.setMinimumSize(new Dimension(23, 23));
		cmdPrint.setPreferredSize(new Dimension(23, 23));
		cmdPrint.setToolTipText("Print current goal status.");
		cmdPrint.setIcon(Icon.getIcon(24, "o5:printer"));
		cmdPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdPrint_actionPerformed(e);
			}
		});
		jLabel2.setText("    ");
		this.add(table, BorderLayout.CENTER);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, null);
		jPanel1.add(cmdDelete1, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(cmdPrint, null);
	}

	IntegratedTable table = new IntegratedTable();
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	JButton cmdDelete1 = new JButton();
	JButton cmdPrint = new JButton();
	JLabel jLabel2 = new JLabel();

	/**
	 * getSelectedRow gives -1 with no selection, so nothing is removed; after removal the detail
	 * cell moves to column 0 of the same row index.
	 */
	void cmdDelete1_actionPerformed(ActionEvent e) {
		int nRow = table.getSelectedRow();

		if (nRow >= 0) {
			model.removeRow(nRow);
			table.setDetailCell(nRow, 0);
		}
	}

	void cmdPrint_actionPerformed(ActionEvent e) {
		BasicGoals rpt;

		try {
			// The edits are saved and committed first, so the report reads back the goals as just
			// entered; any failure, including one in save, is shown as a single message.
			UserContext context = UserLogin.getContext(this, 128, 64);
			save(context.getAnyConnection());
			context.commit();
			rpt = new BasicGoals(this, context, CHSC_GOALS.getForDistributor(context, dist.getDistributorID()));
			rpt.print();
		} catch (Exception ex) {
			Message.msg(this, "Error", ex);
		}
	}

	ControlFactory cf;

	public void adjust() {
	}

	/**
	 * Only swaps the distributor; rows already loaded keep their old ID until getValues restamps
	 * them.
	 */
	public void bind(DBObject dbo) {
		dist = (CHSC_DISTRIBUTORS) dbo;
	}

	/**
	 * Ends any cell edit in progress so its value reaches the model before a save.
	 */
	public void commit() {
		table.stopEditing();
	}

	public Object doFind(String str, int i, Object o) {
		return null;
	}

	public String getValue() {
		return "Accounts";
	}

	public boolean isDataValid() {
		return true;
	}

	public void setControlFactory(ControlFactory cf) {
		this.cf = cf;
	}

	public void setEditable(int nEditable) {
		this.nEditable = nEditable;
	}

	public void setParameters(String str) {
	}

	public void setValues() {
	}

	public void setup(String str, String str1) {
	}

	public void setCaption(String str) {
	}
}
