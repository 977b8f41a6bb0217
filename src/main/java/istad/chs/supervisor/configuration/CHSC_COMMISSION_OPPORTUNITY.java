package istad.chs.supervisor.configuration;

import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.jtable.PercentEditor;
import istad.swing.jtable.TextEditor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The agency's default opportunity splits as configuration sees them: the editable
 * table (column 0, the hidden DBID; OpportunityID and the sales, commission and
 * overage percent).
 */
public class CHSC_COMMISSION_OPPORTUNITY extends istad.chs.supervisor.CHSC_COMMISSION_OPPORTUNITY
{
	public CHSC_COMMISSION_OPPORTUNITY()
	{
	}

	/** all opportunities, with a blank row at the end for a new one */
	public static DBTableModel getModel(Connection conn) throws SQLException
	{
		DBTableModel model = new DBTableModel(load(conn, CHSC_COMMISSION_OPPORTUNITY.class,
			"SELECT * FROM CHSC_COMMISSION_OPPORTUNITY ORDER BY OpportunityID"));
		model.addColumn("DBID", 0);
		model.addColumn("Opportunity", 1, true).setColumnClass(TextEditor.class);
		model.addColumn("Sales %", 2, true).setColumnClass(PercentEditor.class);
		model.addColumn("Commission %", 3, true).setColumnClass(PercentEditor.class);
		model.addColumn("Overage %", 4, true).setColumnClass(PercentEditor.class);
		model.setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				return new CHSC_COMMISSION_OPPORTUNITY();
			}
		});
		model.setAutoAdd(true);
		model.addRow(-1);
		return model;
	}
}
