package istad.chs.supervisor.configuration;

import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.jtable.TextEditor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The manufacturer product types as configuration sees them: the editable table of
 * types (column 0, the hidden DBID; ProductType, Description).
 */
public class CHSC_MANUFACTURER_PRODUCTTYPE extends istad.chs.supervisor.CHSC_MANUFACTURER_PRODUCTTYPE
{
	public CHSC_MANUFACTURER_PRODUCTTYPE()
	{
	}

	/** all product types, with a blank row at the end for a new one */
	public static DBTableModel getModel(Connection conn) throws SQLException
	{
		DBTableModel model = new DBTableModel(load(conn, CHSC_MANUFACTURER_PRODUCTTYPE.class,
			"SELECT * FROM CHSC_MANUFACTURER_PRODUCTTYPE ORDER BY ProductType"));
		model.addColumn("DBID", 0);
		model.addColumn("Product Type", 1, true).setColumnClass(TextEditor.class);
		model.addColumn("Description", 2, true).setColumnClass(TextEditor.class);
		model.setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				return new CHSC_MANUFACTURER_PRODUCTTYPE();
			}
		});
		model.setAutoAdd(true);
		model.addRow(-1);
		return model;
	}
}
