package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A location (office) of the agency that workgroups belong to (table CHSC_LOCATION, key LocationID).
 */
public class CHSC_LOCATION extends DBObject
{
	public CHSC_LOCATION()
	{
	}

	public String getTableName()
	{
		return "CHSC_LOCATION";
	}

	public String[] getKeyNames()
	{
		return new String[] { "LocationID" };
	}

	public String getLocationID() { return getString("LocationID"); }

	public static CHSC_LOCATION[] getAllRows(Connection conn) throws SQLException
	{
		return load(conn, CHSC_LOCATION.class, "SELECT * FROM CHSC_LOCATION ORDER BY LocationID");
	}
}
