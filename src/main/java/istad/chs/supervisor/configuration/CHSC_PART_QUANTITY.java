package istad.chs.supervisor.configuration;

import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.jtable.TextEditor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A quantity unit parts are priced per (each, per hundred ...) (table CHSC_PART_QUANTITY),
 * and the editable table of them (column 0, the hidden DBID; PartQuantity, Description).
 */
public class CHSC_PART_QUANTITY extends DBObject
{
	public CHSC_PART_QUANTITY()
	{
	}

	public String getTableName()
	{
		return "CHSC_PART_QUANTITY";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	/** all entries, with a blank row at the end for a new one */
	public static DBTableModel getModel(Connection conn) throws SQLException
	{
		DBTableModel model = new DBTableModel(load(conn, CHSC_PART_QUANTITY.class, "SELECT * FROM CHSC_PART_QUANTITY ORDER BY PartQuantity"));
		model.addColumn("DBID", 0);
		model.addColumn("Part Quantity", 1, true).setColumnClass(TextEditor.class);
		model.addColumn("Description", 2, true).setColumnClass(TextEditor.class);
		model.setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				return new CHSC_PART_QUANTITY();
			}
		});
		model.setAutoAdd(true);
		model.addRow(-1);
		return model;
	}
}
