package istad.chs.supervisor.configuration;

import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.jtable.TextEditor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The customer ranks as configuration sees them: the editable table of ranks (column 0, the
 * key again for the configuration dialog to hide; RankID, Description).
 */
public class CHSC_CUSTOMER_RANK extends istad.chs.supervisor.CHSC_CUSTOMER_RANK
{
	public CHSC_CUSTOMER_RANK()
	{
	}

	/** all ranks, with a blank row at the end for a new one */
	public static DBTableModel getModel(Connection conn) throws SQLException
	{
		DBTableModel model = new DBTableModel(load(conn, CHSC_CUSTOMER_RANK.class, "SELECT * FROM CHSC_CUSTOMER_RANK ORDER BY RankID"));
		model.addColumn("RankID", 0);
		model.addColumn("Rank", 0, true).setColumnClass(TextEditor.class);
		model.addColumn("Description", 1, true).setColumnClass(TextEditor.class);
		model.setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				return new CHSC_CUSTOMER_RANK();
			}
		});
		model.setAutoAdd(true);
		model.addRow(-1);
		return model;
	}
}
