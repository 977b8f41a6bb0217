/*
 * Reads order types, the CHSC_PO_TYPE rows keyed by the integer OrderType. getAll lists them in
 * code order; getByCode looks one up.
 */
package istad.chs.orders;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * An order type (table CHSC_PO_TYPE, key OrderType).
 */
public class CHSC_PO_TYPE extends DBObject
{
	CHSC_PO_TYPE()
	{
	}

	public String getTableName()
	{
		return "CHSC_PO_TYPE";
	}

	public String[] getKeyNames()
	{
		return new String[] { "OrderType" };
	}

	public int getOrderType() { return getInt("OrderType"); }
	public String getDescription() { return getString("Description"); }

	public static CHSC_PO_TYPE[] getAll(Connection conn) throws SQLException
	{
		return load(conn, CHSC_PO_TYPE.class, "SELECT * FROM CHSC_PO_TYPE ORDER BY OrderType");
	}

	/** the order type with this code, or null */
	public static CHSC_PO_TYPE getByCode(Connection conn, int nOrderType) throws SQLException
	{
		// No user context is passed, and the code goes in as a bound ? parameter rather than in
		// the query text.
		return loadOne(null, conn, CHSC_PO_TYPE.class, "SELECT * FROM CHSC_PO_TYPE WHERE OrderType = ?", nOrderType);
	}
}
