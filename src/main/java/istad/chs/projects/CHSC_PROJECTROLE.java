package istad.chs.projects;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A role a customer plays on a project (table CHSC_PROJECTROLE, key Role):
 * architect, engineer, contractor ... AlwaysShow Y puts the role on every
 * transaction's specifier list.
 */
public class CHSC_PROJECTROLE extends DBObject
{
	protected CHSC_PROJECTROLE()
	{
	}

	public String getTableName()
	{
		return "CHSC_PROJECTROLE";
	}

	public String[] getKeyNames()
	{
		return new String[] { "Role" };
	}

	public String getRole() { return getString("Role"); }
	public String getAlwaysShow() { return getString("AlwaysShow"); }

	/** shown in the role combo boxes */
	public String toString()
	{
		return getRole();
	}

	public static CHSC_PROJECTROLE[] getAll(Connection conn) throws SQLException
	{
		return load(conn, CHSC_PROJECTROLE.class, "SELECT * FROM CHSC_PROJECTROLE ORDER BY Role");
	}
}
