package istad.chs.plu;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.sql.DBObject;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.JComboBoxArrayModel;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.ComboTextEditor;
import istad.util.Debug;

import java.awt.BorderLayout;
import java.sql.SQLException;

import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * The Pricing tab's price list access of the manufacturer editor: the manufacturer's
 * price lists (CHSC_MANUFACTURER_PARTS_LIST) with the workgroup each serves (blank: all)
 * and whether orders of that workgroup price from it (OrdersList).
 */
public class PriceListAccess extends JPanel
{
	/** columns of CHSC_MANUFACTURER_PARTS_LIST: DBID, IDN, ManufacturerID, TerritoryID, Name, OrdersList */
	static final int FIELD_TERRITORY = 3;
	static final int FIELD_NAME = 4;
	static final int FIELD_ORDERS = 5;

	UserContext context;
	DBTableModel model = new DBTableModel();
	IntegratedTable table = new IntegratedTable();

	public PriceListAccess()
	{
		super(new BorderLayout());
		add(new JLabel("Price lists:"), BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
		table.setTypeAndFind(false);
		table.setComboListener(new WorkgroupListener());
	}

	/** loads the manufacturer's price lists (none for a new manufacturer) */
	public void setValues(UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException
	{
		this.context = context;
		CHSC_MANUFACTURER_PARTS_LIST[] lists = new CHSC_MANUFACTURER_PARTS_LIST[0];
		if (!mfg.isNew())
			lists = DBObject.load(context, context.getAnyConnection(), CHSC_MANUFACTURER_PARTS_LIST.class,
				"SELECT * FROM CHSC_MANUFACTURER_PARTS_LIST WHERE ManufacturerID = ? ORDER BY Name", mfg.getManufacturerID());
		model = new DBTableModel(lists);
		model.addColumn("Price List", FIELD_NAME, true);
		model.addColumn("Workgroup", FIELD_TERRITORY, true).setColumnClass(ComboTextEditor.class);
		model.addColumn("Orders List", FIELD_ORDERS, true).setColumnClass(CheckEditor.class);
		table.setModel(model);
	}

	public boolean isDirty()
	{
		return model.isDirty();
	}

	/** writes the changed lists on the context's connection (the caller commits) */
	public void save() throws SQLException
	{
		table.stopEditing();
		if (context != null)
			model.save(context.getAnyConnection());
	}

	/** offers the workgroups in the workgroup column */
	class WorkgroupListener implements ComboEditorListener
	{
		public int getPopupDelay(int nCol)
		{
			return 0;
		}

		public ComboBoxModel getModel(int nCol, int nRow, String text)
		{
			try
			{
				return new JComboBoxArrayModel(CHSC_TERRITORY.getAllRows(context));
			}
			catch (SQLException ex)
			{
				Debug.log(ex);
				return null;
			}
		}

		public String selected(int nCol, int nRow, Object value)
		{
			return ((CHSC_TERRITORY)value).getTerritoryID();
		}

		public JMenuItem createMenuItem(int nCol, int nRow, Object value, String text)
		{
			CHSC_TERRITORY trty = (CHSC_TERRITORY)value;
			return new JMenuItem(trty.getTerritoryID() + " - " + trty.getDescription());
		}
	}
}
