package istad.chs.supervisor.configuration;

import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.jtable.TextEditor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A kind of phone entry of manufacturers, customers and representatives (Phone, FAX,
 * E-Mail, WWW ...) (table CHSC_PHONE_KINDS), and the editable table of them
 * (column 0, the hidden DBID; PhoneKind).
 */
public class CHSC_PHONE_KINDS extends DBObject
{
	public CHSC_PHONE_KINDS()
	{
	}

	public String getTableName()
	{
		return "CHSC_PHONE_KINDS";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	/** all kinds, with a blank row at the end for a new one */
	public static DBTableModel getModel(Connection conn) throws SQLException
	{
		DBTableModel model = new DBTableModel(load(conn, CHSC_PHONE_KINDS.class, "SELECT * FROM CHSC_PHONE_KINDS ORDER BY DBID"));
		model.addColumn("DBID", 0);
		model.addColumn("Phone Kind", 1, true).setColumnClass(TextEditor.class);
		model.setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				return new CHSC_PHONE_KINDS();
			}
		});
		model.setAutoAdd(true);
		model.addRow(-1);
		return model;
	}
}
