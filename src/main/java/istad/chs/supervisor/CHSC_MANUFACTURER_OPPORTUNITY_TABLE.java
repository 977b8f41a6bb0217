package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.jtable.PercentEditor;
import istad.swing.jtable.TextEditor;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JPanel;

/**
 * The manufacturer editor's table of the manufacturer's opportunity splits
 * (CHSC_MANUFACTURER_OPPORTUNITY rows: opportunity, sales, commission and overage percent),
 * with a blank row at the end for a new one.
 */
@SuppressWarnings("serial")
public class CHSC_MANUFACTURER_OPPORTUNITY_TABLE extends JPanel
{
	CHSC_MANUFACTURERS mfg;
	DBTableModel model = new DBTableModel();
	IntegratedTable table = new IntegratedTable();

	public CHSC_MANUFACTURER_OPPORTUNITY_TABLE()
	{
		super(new BorderLayout());
		add(table, BorderLayout.CENTER);
	}

	/** shows the splits of the manufacturer */
	public void setValues(UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException
	{
		this.mfg = mfg;
		model = new DBTableModel(CHSC_MANUFACTURER_OPPORTUNITY.getForManufacturer(context.getAnyConnection(), mfg.getManufacturerID()));
		model.addColumn("Opportunity", 2, true).setColumnClass(TextEditor.class);
		model.addColumn("Sales %", 3, true).setColumnClass(PercentEditor.class);
		model.addColumn("Commission %", 4, true).setColumnClass(PercentEditor.class);
		model.addColumn("Overage %", 5, true).setColumnClass(PercentEditor.class);
		model.setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				return new CHSC_MANUFACTURER_OPPORTUNITY(CHSC_MANUFACTURER_OPPORTUNITY_TABLE.this.mfg.getManufacturerID());
			}
		});
		model.setAutoAdd(true);
		model.addRow(-1);
		table.setTypeAndFind(false);
		table.setModel(model);
	}

	public boolean isDirty()
	{
		return model.isDirty();
	}

	/** saves the splits under the manufacturer's ID (a new manufacturer gets it on save) */
	public void save(Connection conn) throws SQLException
	{
		table.stopEditing();
		for (int nRow = 0; nRow < model.getRowCount(); nRow++)
			((CHSC_MANUFACTURER_OPPORTUNITY)model.getRowDBObject(nRow)).setManufacturerID(mfg.getManufacturerID());
		model.save(conn);
	}
}
