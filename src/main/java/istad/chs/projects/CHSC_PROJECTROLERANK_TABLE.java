package istad.chs.projects;

import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.jtable.IntegerEditor;
import istad.swing.jtable.TextEditor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The editable table of influences by project role and customer rank
 * (CHSC_PROJECTROLERANK), with a blank row at the end for a new one; column 0 repeats
 * the role for the configuration dialog to hide.
 */
public class CHSC_PROJECTROLERANK_TABLE extends DBTableModel
{
	public CHSC_PROJECTROLERANK_TABLE(Connection conn) throws SQLException
	{
		super(DBObject.load(conn, CHSC_PROJECTROLERANK.class, "SELECT * FROM CHSC_PROJECTROLERANK ORDER BY Role, CustomerRank"));
		addColumn("Role", 0);
		addColumn("Role", 0, true).setColumnClass(TextEditor.class);
		addColumn("Rank", 1, true).setColumnClass(IntegerEditor.class);
		addColumn("Influence", 2, true).setColumnClass(IntegerEditor.class);
		setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				return new CHSC_PROJECTROLERANK();
			}
		});
		setAutoAdd(true);
		addRow(-1);
	}
}
