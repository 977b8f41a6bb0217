package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A customer (CustomerID) whose orders another customer (DistributorID) may see on the web
 * when WebView is Y (table CHSC_DISTRIBUTORCUSTOMER; the editor numbers the columns in table order).
 */
public class CHSC_DISTRIBUTORCUSTOMER extends DBObject
{
	CHSC_DISTRIBUTORS dist;

	CHSC_DISTRIBUTORCUSTOMER()
	{
	}

	public CHSC_DISTRIBUTORCUSTOMER(CHSC_DISTRIBUTORS dist, CHSC_DISTRIBUTORS customer)
	{
		super(dist.getContext());
		this.dist = dist;
		set("DistributorID", dist.getDistributorID());
		set("CustomerID", customer.getDistributorID());
		set("WebView", "Y");
	}

	public String getTableName()
	{
		return "CHSC_DISTRIBUTORCUSTOMER";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public void setDistributorID(String str) { set("DistributorID", str); }

	/** saves the row under the customer's ID, which a new customer gets just before it is saved */
	public void save(Connection conn) throws SQLException
	{
		if (dist != null)
			set("DistributorID", dist.getDistributorID());
		super.save(conn);
	}

	/** the customers a customer may see, by customer */
	public static CHSC_DISTRIBUTORCUSTOMER[] getDistributorCustomers(Connection conn, String strDistributorID) throws SQLException
	{
		return load(conn, CHSC_DISTRIBUTORCUSTOMER.class,
			"SELECT * FROM CHSC_DISTRIBUTORCUSTOMER WHERE DistributorID = ? ORDER BY CustomerID", strDistributorID);
	}
}
