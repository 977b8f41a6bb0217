package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Another name a customer is known by (table CHSC_DISTRIBUTORS_ALIAS).
 */
public class CHSC_DISTRIBUTORS_ALIAS extends DBObject
{
	public CHSC_DISTRIBUTORS_ALIAS()
	{
	}

	public String getTableName()
	{
		return "CHSC_DISTRIBUTORS_ALIAS";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public String getDistributorName() { return getString("DistributorName"); }

	/** the aliases of a customer, by name */
	public static CHSC_DISTRIBUTORS_ALIAS[] getDistributorAliasList(Connection conn, String strDistributorID) throws SQLException
	{
		return load(conn, CHSC_DISTRIBUTORS_ALIAS.class,
			"SELECT * FROM CHSC_DISTRIBUTORS_ALIAS WHERE DistributorID = ? ORDER BY DistributorName", strDistributorID);
	}
}
