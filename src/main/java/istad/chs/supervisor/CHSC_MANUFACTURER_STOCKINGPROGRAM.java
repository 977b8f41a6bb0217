/*
 * Holds one stocking program of a manufacturer with its lead time, identified by the DBID identity
 * column. getForManufacturer reads a manufacturer's programs sorted by program name.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A stocking program of a manufacturer with its lead time (table CHSC_MANUFACTURER_STOCKINGPROGRAM).
 */
public class CHSC_MANUFACTURER_STOCKINGPROGRAM extends DBObject
{
	CHSC_MANUFACTURER_STOCKINGPROGRAM()
	{
	}

	/**
	 * Starts a row carrying only the manufacturer ID.
	 */
	public CHSC_MANUFACTURER_STOCKINGPROGRAM(String strManufacturerID)
	{
		set("ManufacturerID", strManufacturerID);
	}

	public String getTableName()
	{
		return "CHSC_MANUFACTURER_STOCKINGPROGRAM";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public String getStockingProgram() { return getString("StockingProgram"); }
	public int getLeadTime() { return getInt("LeadTime"); }

	public static CHSC_MANUFACTURER_STOCKINGPROGRAM[] getForManufacturer(Connection conn, String strManufacturerID) throws SQLException
	{
		// The manufacturer ID is bound as a query parameter.
		return load(conn, CHSC_MANUFACTURER_STOCKINGPROGRAM.class,
			"SELECT * FROM CHSC_MANUFACTURER_STOCKINGPROGRAM WHERE ManufacturerID = ? ORDER BY StockingProgram", strManufacturerID);
	}
}
