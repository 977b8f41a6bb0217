package istad.chs.contacts;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * One of the departments contacts work in (Sales, Purchasing ...) offered in the contact grids
 * (table CHSC_CONTACT_DEPARTMENT, key Department).
 */
public class CHSC_CONTACT_DEPARTMENT extends DBObject
{
	CHSC_CONTACT_DEPARTMENT()
	{
	}

	public String getTableName()
	{
		return "CHSC_CONTACT_DEPARTMENT";
	}

	public String[] getKeyNames()
	{
		return new String[] { "Department" };
	}

	/** shown in the combo box */
	public String toString()
	{
		return getString("Department");
	}

	public static CHSC_CONTACT_DEPARTMENT[] getAll(Connection conn) throws SQLException
	{
		return load(conn, CHSC_CONTACT_DEPARTMENT.class, "SELECT * FROM CHSC_CONTACT_DEPARTMENT ORDER BY Department");
	}
}
