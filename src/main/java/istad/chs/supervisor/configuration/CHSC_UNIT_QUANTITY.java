package istad.chs.supervisor.configuration;

import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.jtable.TextEditor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A unit a quantity is counted in (each, foot, pound ...) (table CHSC_UNIT_QUANTITY),
 * and the editable table of them (column 0, the hidden DBID; UnitQuantity, Description).
 */
public class CHSC_UNIT_QUANTITY extends DBObject
{
	public CHSC_UNIT_QUANTITY()
	{
	}

	public String getTableName()
	{
		return "CHSC_UNIT_QUANTITY";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	/** all entries, with a blank row at the end for a new one */
	public static DBTableModel getModel(Connection conn) throws SQLException
	{
		DBTableModel model = new DBTableModel(load(conn, CHSC_UNIT_QUANTITY.class, "SELECT * FROM CHSC_UNIT_QUANTITY ORDER BY UnitQuantity"));
		model.addColumn("DBID", 0);
		model.addColumn("Unit Quantity", 1, true).setColumnClass(TextEditor.class);
		model.addColumn("Description", 2, true).setColumnClass(TextEditor.class);
		model.setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				return new CHSC_UNIT_QUANTITY();
			}
		});
		model.setAutoAdd(true);
		model.addRow(-1);
		return model;
	}
}
