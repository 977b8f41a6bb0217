/*
 * Holds one product type row, identified by its DBID identity column. getAll lists every row
 * sorted by type, and toString shows the type text so the rows can be listed by name.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A kind of product a manufacturer makes (table CHSC_MANUFACTURER_PRODUCTTYPE).
 */
public class CHSC_MANUFACTURER_PRODUCTTYPE extends DBObject
{
	public CHSC_MANUFACTURER_PRODUCTTYPE()
	{
	}

	public String getTableName()
	{
		return "CHSC_MANUFACTURER_PRODUCTTYPE";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public String toString()
	{
		return getProductType();
	}

	public String getProductType() { return getString("ProductType"); }

	public static CHSC_MANUFACTURER_PRODUCTTYPE[] getAll(Connection conn) throws SQLException
	{
		return load(conn, CHSC_MANUFACTURER_PRODUCTTYPE.class, "SELECT * FROM CHSC_MANUFACTURER_PRODUCTTYPE ORDER BY ProductType");
	}
}
