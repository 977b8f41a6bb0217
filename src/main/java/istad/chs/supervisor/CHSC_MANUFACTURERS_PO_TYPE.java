/*
 * Holds one manufacturer's lead time for one order type. It is keyed by the pair of manufacturer
 * ID and order type, and getForManufacturer reads all of a manufacturer's rows.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A manufacturer's lead time for an order type (table CHSC_MANUFACTURERS_PO_TYPE).
 */
public class CHSC_MANUFACTURERS_PO_TYPE extends DBObject
{
	CHSC_MANUFACTURERS_PO_TYPE()
	{
	}

	/**
	 * Sets only the manufacturer ID; the caller sets OrderType, the other key column, with
	 * setOrderType.
	 */
	public CHSC_MANUFACTURERS_PO_TYPE(String strManufacturerID)
	{
		set("ManufacturerID", strManufacturerID);
	}

	public String getTableName()
	{
		return "CHSC_MANUFACTURERS_PO_TYPE";
	}

	public String[] getKeyNames()
	{
		return new String[] { "ManufacturerID", "OrderType" };
	}

	public void setManufacturerID(String str) { set("ManufacturerID", str); }
	public int getOrderType() { return getInt("OrderType"); }
	public void setOrderType(int n) { set("OrderType", n); }
	public int getLeadTime() { return getInt("LeadTime"); }
	public void setLeadTime(int n) { set("LeadTime", n); }

	/**
	 * The ID is bound as a query parameter, not quoted into the SQL, and rows come back sorted by
	 * OrderType.
	 */
	public static CHSC_MANUFACTURERS_PO_TYPE[] getForManufacturer(Connection conn, String strManufacturerID) throws SQLException
	{
		return load(conn, CHSC_MANUFACTURERS_PO_TYPE.class,
			"SELECT * FROM CHSC_MANUFACTURERS_PO_TYPE WHERE ManufacturerID = ? ORDER BY OrderType", strManufacturerID);
	}
}
