package istad.chs.supervisor.configuration;

import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.TextEditor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The project roles as configuration sees them: the editable table of roles (column 0, the
 * key again for the configuration dialog to hide; Role, AlwaysShow).
 */
public class CHSC_PROJECTROLE extends istad.chs.projects.CHSC_PROJECTROLE
{
	public CHSC_PROJECTROLE()
	{
	}

	/** all roles, with a blank row at the end for a new one */
	public static DBTableModel getModel(Connection conn) throws SQLException
	{
		DBTableModel model = new DBTableModel(load(conn, CHSC_PROJECTROLE.class, "SELECT * FROM CHSC_PROJECTROLE ORDER BY Role"));
		model.addColumn("Role", 0);
		model.addColumn("Role", 0, true).setColumnClass(TextEditor.class);
		model.addColumn("Always Show", 1, true).setColumnClass(CheckEditor.class);
		model.setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				return new CHSC_PROJECTROLE();
			}
		});
		model.setAutoAdd(true);
		model.addRow(-1);
		return model;
	}
}
