package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A further role a customer plays, with the salesman and rank that go with it
 * (table CHSC_DISTRIBUTORS_ALTERNATEROLE).
 */
public class CHSC_DISTRIBUTORS_ALTERNATEROLE extends DBObject
{
	public CHSC_DISTRIBUTORS_ALTERNATEROLE()
	{
	}

	public String getTableName()
	{
		return "CHSC_DISTRIBUTORS_ALTERNATEROLE";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public String getRole() { return getString("Role"); }
	public String getSalesUserID() { return getString("SalesUserID"); }
	public int getCustomerRank() { return getInt("CustomerRank"); }

	/** the alternate roles of a customer, by role */
	public static CHSC_DISTRIBUTORS_ALTERNATEROLE[] getForCustomer(Connection conn, String strDistributorID) throws SQLException
	{
		return load(conn, CHSC_DISTRIBUTORS_ALTERNATEROLE.class,
			"SELECT * FROM CHSC_DISTRIBUTORS_ALTERNATEROLE WHERE DistributorID = ? ORDER BY Role", strDistributorID);
	}

	/** the customer's alternate role of this name, or null */
	public static CHSC_DISTRIBUTORS_ALTERNATEROLE getForCustomer(Connection conn, String strDistributorID, String strRole)
		throws SQLException
	{
		return loadOne(null, conn, CHSC_DISTRIBUTORS_ALTERNATEROLE.class,
			"SELECT * FROM CHSC_DISTRIBUTORS_ALTERNATEROLE WHERE DistributorID = ? AND Role = ?", strDistributorID, strRole);
	}
}
