package istad.chs.supervisor.configuration;

import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.jtable.TextEditor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The currencies as configuration sees them: the editable table of currencies
 * (column 0, the hidden DBID; Currency, Description).
 */
public class CHSC_CURRENCY extends istad.chs.supervisor.CHSC_CURRENCY
{
	public CHSC_CURRENCY()
	{
	}

	/** all currencies, with a blank row at the end for a new one */
	public static DBTableModel getModel(Connection conn) throws SQLException
	{
		DBTableModel model = new DBTableModel(load(conn, CHSC_CURRENCY.class, "SELECT * FROM CHSC_CURRENCY ORDER BY Currency"));
		model.addColumn("DBID", 0);
		model.addColumn("Currency", 1, true).setColumnClass(TextEditor.class);
		model.addColumn("Description", 2, true).setColumnClass(TextEditor.class);
		model.setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				return new CHSC_CURRENCY();
			}
		});
		model.setAutoAdd(true);
		model.addRow(-1);
		return model;
	}
}
