/*
 * Provides one shared instance whose lookup runs a fresh, parameter-bound query for a
 * manufacturer's warehouses, sorted by warehouse, on every call.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Reads the warehouses of manufacturers (CHSC_MANUFACTURER_WAREHOUSE); not cached,
 * as the manufacturer editor changes them.
 */
public class CHSC_MANUFACTURER_WAREHOUSE_Factory
{
	static final CHSC_MANUFACTURER_WAREHOUSE_Factory instance = new CHSC_MANUFACTURER_WAREHOUSE_Factory();

	public static CHSC_MANUFACTURER_WAREHOUSE_Factory getInstance()
	{
		return instance;
	}

	/**
	 * No result is kept, so edits saved elsewhere show up on the next call.
	 */
	public CHSC_MANUFACTURER_WAREHOUSE[] getManufacturerWarehouses(Connection conn, String strManufacturerID) throws SQLException
	{
		return DBObject.load(conn, CHSC_MANUFACTURER_WAREHOUSE.class,
			"SELECT * FROM CHSC_MANUFACTURER_WAREHOUSE WHERE ManufacturerID = ? ORDER BY Warehouse", strManufacturerID);
	}
}
