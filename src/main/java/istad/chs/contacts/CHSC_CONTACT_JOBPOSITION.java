package istad.chs.contacts;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * One of the job positions of contacts (Buyer, Project Manager ...) offered in the contact grids
 * (table CHSC_CONTACT_JOBPOSITION, key JobPosition).
 */
public class CHSC_CONTACT_JOBPOSITION extends DBObject
{
	CHSC_CONTACT_JOBPOSITION()
	{
	}

	public String getTableName()
	{
		return "CHSC_CONTACT_JOBPOSITION";
	}

	public String[] getKeyNames()
	{
		return new String[] { "JobPosition" };
	}

	/** shown in the combo box */
	public String toString()
	{
		return getString("JobPosition");
	}

	public static CHSC_CONTACT_JOBPOSITION[] getAll(Connection conn) throws SQLException
	{
		return load(conn, CHSC_CONTACT_JOBPOSITION.class, "SELECT * FROM CHSC_CONTACT_JOBPOSITION ORDER BY JobPosition");
	}
}
