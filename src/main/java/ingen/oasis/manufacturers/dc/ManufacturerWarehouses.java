/*
 * Edits a manufacturer's warehouses in a table. bind takes a manufacturer record and loads its
 * warehouse rows into a DBTableModel. It declares nine editable columns, each tied to a field
 * position, turns on auto-add and installs the model in the table. New rows come from
 * WarehouseFactory, which ties them to the bound manufacturer. commit ends any cell edit, and
 * isDirty and save pass through to the model, so bind must have succeeded before those two are
 * called.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_WAREHOUSE;
import istad.chs.supervisor.CHSC_MANUFACTURER_WAREHOUSE_Factory;
import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.IntegerEditor;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JPanel;

public class ManufacturerWarehouses extends JPanel implements IControl
{
	/**
	 * Supplies new warehouse records to the model. Each one is built for the manufacturer held in
	 * mfg at the time of the call. A SQLException is logged and null is returned instead.
	 */
	class WarehouseFactory implements DBObjectFactory 
	{
		@Override
		public DBObject newDBObject(Object oUser) 
		{
			try {
				return new CHSC_MANUFACTURER_WAREHOUSE(mfg);
			} catch (SQLException ex) {
				Debug.log(ex);
				return null;
			}
		}
	}
	
	/**
	 * Null until bind has loaded a manufacturer; isDirty, save and setEditable all use it
	 * directly.
	 */
	DBTableModel				modelWarehouses = null;
	IntegratedTable			tableWarehouses = new IntegratedTable();
	
	CHSC_MANUFACTURERS	mfg;
	ControlFactory			cf;

	public ManufacturerWarehouses() 
	{
		setLayout(new BorderLayout ());
		add(tableWarehouses, BorderLayout.CENTER);
	}

	@Override
	public void setControlFactory(ControlFactory cf) 
	{
		this.cf =cf;
	}

	@Override
	public void adjust() 
	{
		throw new UnsupportedOperationException ("Not supported yet.");
	}

	@Override
	public void setup(String strCaption, String strField) 
	{
	}

	@Override
	public void bind(DBObject dbo) 
	{
		// Any other DBObject is ignored, and the table keeps whatever model it had.
		if (dbo instanceof CHSC_MANUFACTURERS)
		{
			try
			{
				// mfg is set before the query runs, so it stays set even if the load below fails.
				mfg = (CHSC_MANUFACTURERS) dbo;
				modelWarehouses = new DBTableModel
				(CHSC_MANUFACTURER_WAREHOUSE_Factory.getInstance().getManufacturerWarehouses(mfg.getContext().getAnyConnection(), mfg.getManufacturerID()));
				modelWarehouses.setEditable(true);
				modelWarehouses.setFactory(new WarehouseFactory());
				// Each addColumn is followed by getColumn with the next index, because columns are
				// numbered 0 to 8 in the order they are added. Inserting a column means
				// renumbering every getColumn call after it.
				modelWarehouses.addColumn("Warehouse", 2, true);
				modelWarehouses.getColumn(0).setColumnClass(TextEditor.class);
				modelWarehouses.addColumn("ShipName", 3, true);
				modelWarehouses.getColumn(1).setColumnClass(TextEditor.class);
				modelWarehouses.addColumn("ShipLine1", 4, true);
				modelWarehouses.getColumn(2).setColumnClass(TextEditor.class);
				modelWarehouses.addColumn("ShipLine2", 5, true);
				modelWarehouses.getColumn(3).setColumnClass(TextEditor.class);
				modelWarehouses.addColumn("ShipCity", 6, true);
				modelWarehouses.getColumn(4).setColumnClass(TextEditor.class);
				modelWarehouses.addColumn("ShipState", 7, true);
				modelWarehouses.getColumn(5).setColumnClass(TextEditor.class);
				modelWarehouses.addColumn("ShipZip", 8, true);
				modelWarehouses.getColumn(6).setColumnClass(TextEditor.class);
				// The Default column uses a check-box editor and EstimatedShipTime uses an integer
				// editor; all the others are text.
				modelWarehouses.addColumn("Default", 11, true);
				modelWarehouses.getColumn(7).setColumnClass(CheckEditor.class);
				modelWarehouses.addColumn("EstimatedShipTime", 12, true);
				modelWarehouses.getColumn(8).setColumnClass(IntegerEditor.class);
				modelWarehouses.setAutoAdd(true);
				tableWarehouses.setModel(modelWarehouses);
				tableWarehouses.setTypeAndFind(false);
				// Runs after setFactory and setModel, so the row is added to the model the table
				// already shows.
				modelWarehouses.addRow(-1);
			}
			catch (SQLException ex)
			{
				// A failed load is only logged. modelWarehouses keeps its earlier value, which is
				// null on the first bind.
				Debug.log(ex);
			}
		}
	}

	public boolean isDirty()
	{
			return modelWarehouses.isDirty();
	}
	
	public void save(Connection conn) throws SQLException
	{
		modelWarehouses.save(conn);
	}
	
	@Override
	public void getValues() 
	{
	}

	@Override
	public void commit()
	{
		// Stopping the edit pushes the value still in an open cell into the model, so isDirty and
		// save see it.
		tableWarehouses.stopEditing();
	}
	
	@Override
	public void setValues() 
	{
	}

	@Override
	public boolean isDataValid() 
	{
		return true;
	}

	@Override
	public String getValue() 
	{
		return "Manufacturer Warehouses";
	}

	@Override
	public void setEditable(int nEditable) 
	{
		// Only 1 and -1 make the table read-only. Other values leave it as it is, and nothing here
		// turns editing back on.
		if(nEditable == 1 || nEditable == -1)
		{
			modelWarehouses.setEditable(false);
		}
	}

	@Override
	public void setParameters(String strParameters) 
	{
	}

	@Override
	public void setCaption(String strCaption) 
	{
	}

	@Override
	public Object doFind(String strName, int iIndex, Object oObject) 
	{
		return null;
	}
}
