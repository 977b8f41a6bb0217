package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A department of the agency that workgroups belong to (table CHSC_DEPARTMENT, key DepartmentID).
 */
public class CHSC_DEPARTMENT extends DBObject
{
	public CHSC_DEPARTMENT()
	{
	}

	public String getTableName()
	{
		return "CHSC_DEPARTMENT";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DepartmentID" };
	}

	public String getDepartmentID() { return getString("DepartmentID"); }

	public static CHSC_DEPARTMENT[] getAllRows(Connection conn) throws SQLException
	{
		return load(conn, CHSC_DEPARTMENT.class, "SELECT * FROM CHSC_DEPARTMENT ORDER BY DepartmentID");
	}
}
