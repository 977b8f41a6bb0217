/*
 * A panel that edits the phone rows of one customer, manufacturer or representative, all held as
 * the generic Phone row bound to the chosen table. Each typed setup picks the table and owner
 * column and calls the common setup. The common setup loads the phone kinds for the kind combo and
 * the owner's rows into a fresh model. save then writes the model back under the owner's ID, but
 * it returns without writing until a setup has set the owner.
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.chs.supervisor.configuration.CHSC_PHONE_KINDS;
import istad.sql.DBObject;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.JComboBoxArrayModel;
import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.ComboTextEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import norian.swing.images.Icon;

/**
 * The phones tab of the customer, manufacturer and representative editors: the
 * record's phone numbers, FAX, e-mail and web addresses, each a row of
 * CHSC_DISTRIBUTOR_PHONE, CHSC_MANUFACTURER_PHONE or CHSC_REPRESENTATIVE_PHONE with
 * its kind (one of CHSC_PHONE_KINDS, or typed), number and description.
 */
public class PhonePanel extends JPanel
{
	/** columns of the phone tables: DBID, owner, PhoneKind, PhoneNumber, Description */
	static final int FIELD_KIND = 2;
	static final int FIELD_NUMBER = 3;
	static final int FIELD_DESCRIPTION = 4;

	UserContext context;
	DBObject dboOwner;
	String strTable, strOwnerColumn;
	/**
	 * Refilled by each setup and read by KindListener every time the kind combo is opened.
	 */
	ArrayList<String> kinds = new ArrayList<String>();
	DBTableModel model = new DBTableModel();

	IntegratedTable table = new IntegratedTable();
	JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	JButton cmdDelete = new JButton();

	/** a row of one of the phone tables */
	static class Phone extends DBObject
	{
		/**
		 * Each Phone carries its own table name, so one class serves all three phone tables.
		 */
		final String strTable;

		Phone(UserContext context, String strTable)
		{
			super(context);
			this.strTable = strTable;
		}

		public String getTableName()
		{
			return strTable;
		}

		public String getIdentityName()
		{
			// Rows are identified by DBID, the same column the load orders them by.
			return "DBID";
		}
	}

	public PhonePanel()
	{
		super(new BorderLayout());
		cmdDelete.setIcon(Icon.getIcon(24, "o5:delete_row"));
		cmdDelete.setToolTipText("Remove phone");
		cmdDelete.setPreferredSize(new Dimension(23, 23));
		cmdDelete.addActionListener(e -> CMDDelete());
		pnlButtons.add(new JLabel("Phones:  "));
		pnlButtons.add(cmdDelete);
		add(pnlButtons, BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
		table.setTypeAndFind(false);
		// Set once here; the listener reads the kinds list when it runs, so it follows whatever
		// the latest setup loaded.
		table.setComboListener(new KindListener());
	}

	public void setup(UserContext context, CHSC_DISTRIBUTORS dist, boolean bReadOnly) throws SQLException
	{
		setup(context, dist, "CHSC_DISTRIBUTOR_PHONE", "DistributorID", bReadOnly);
	}

	public void setup(UserContext context, CHSC_MANUFACTURERS mfg, boolean bReadOnly) throws SQLException
	{
		setup(context, mfg, "CHSC_MANUFACTURER_PHONE", "ManufacturerID", bReadOnly);
	}

	public void setup(UserContext context, CHSC_REPRESENTATIVES rep, boolean bReadOnly) throws SQLException
	{
		setup(context, rep, "CHSC_REPRESENTATIVE_PHONE", "RepresentativeID", bReadOnly);
	}

	/** loads the record's phones (none for a new record) and the phone kinds */
	void setup(UserContext context, DBObject dbo, String strTable, String strOwnerColumn, boolean bReadOnly)
		throws SQLException
	{
		this.context = context;
		this.dboOwner = dbo;
		this.strTable = strTable;
		this.strOwnerColumn = strOwnerColumn;
		Connection conn = context.getAnyConnection();

		kinds.clear();
		for (CHSC_PHONE_KINDS kind : DBObject.load(conn, CHSC_PHONE_KINDS.class, "SELECT * FROM CHSC_PHONE_KINDS ORDER BY DBID"))
			kinds.add(kind.get("PhoneKind"));

		ArrayList<Phone> phones = new ArrayList<Phone>();
		// A new owner has no stored phones yet, so the query is skipped and the table starts
		// empty.
		if (!dbo.isNew())
		{
			// The table and owner column names are joined into the SQL text because only values
			// can be bound as parameters; the owner's ID is bound.
			try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + strTable + " WHERE " + strOwnerColumn
				+ " = ? ORDER BY DBID"))
			{
				// The owner's ID is read from the owner record under the same column name that the
				// phone table uses.
				ps.setString(1, dbo.getString(strOwnerColumn));
				ResultSet res = ps.executeQuery();
				while (res.next())
				{
					Phone phone = new Phone(context, strTable);
					phone.load(res);
					phones.add(phone);
				}
				res.close();
			}
		}

		// Each setup builds a new model, so rows from a previous owner don't carry over.
		model = new DBTableModel(phones.toArray(new Phone[0]));
		model.addColumn("Kind", FIELD_KIND, true).setColumnClass(ComboTextEditor.class);
		model.addColumn("Number", FIELD_NUMBER, true);
		model.addColumn("Description", FIELD_DESCRIPTION, true);
		// The factory reads the panel's fields when it makes a row, so new rows go to whichever
		// table the latest setup chose.
		model.setFactory(oUser -> new Phone(PhonePanel.this.context, PhonePanel.this.strTable));
		// In read-only mode editing and auto-add are off, no extra row is added and the delete
		// button is disabled.
		model.setEditable(!bReadOnly);
		model.setAutoAdd(!bReadOnly);
		if (!bReadOnly)
			model.addRow(-1);
		table.setModel(model);
		cmdDelete.setEnabled(!bReadOnly);
	}

	public boolean isDirty()
	{
		return model.isDirty();
	}

	/** writes the changes on the context's connection under the record's ID (the caller commits) */
	public void save() throws SQLException
	{
		if (dboOwner == null)
			return;
		// Ends any open cell edit, so the typed value reaches the model before it is saved.
		table.stopEditing();
		// a new record gets its ID just before it is saved
		String strOwnerID = dboOwner.getString(strOwnerColumn);
		// Every row, old or new, is stamped with the owner's current ID, so rows added before the
		// owner had an ID are saved under it.
		for (int nRow = 0; nRow < model.getRowCount(); nRow++)
			model.getRowDBObject(nRow).setByName(strOwnerColumn, strOwnerID);
		model.save(context.getAnyConnection());
	}

	void CMDDelete()
	{
		// With no row selected nothing happens; otherwise the edit is stopped before the row is
		// removed, and the detail cell stays at that row index.
		int nRow = table.getSelectedRow();
		if (nRow >= 0)
		{
			table.stopEditing();
			model.removeRow(nRow);
			table.setDetailCell(nRow, 0);
		}
	}

	/** offers the phone kinds in the kind column */
	class KindListener implements ComboEditorListener
	{
		public int getPopupDelay(int nCol)
		{
			// No delay for any column, so the kind list opens at once.
			return 0;
		}

		public ComboBoxModel getModel(int nCol, int nRow, String text)
		{
			// The kinds list is offered for every column, but only the Kind column uses a combo
			// editor.
			return new JComboBoxArrayModel(kinds);
		}

		public String selected(int nCol, int nRow, Object value)
		{
			// A chosen kind enters the cell as text; since the column uses a combo text editor, a
			// kind that is not in the list can still be typed.
			return value.toString();
		}

		public JMenuItem createMenuItem(int nCol, int nRow, Object value, String text)
		{
			return new JMenuItem(value.toString());
		}
	}
}
