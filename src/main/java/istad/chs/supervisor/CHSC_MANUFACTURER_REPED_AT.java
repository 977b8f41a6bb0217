/*
 * Links a manufacturer to a workgroup that sells it, keyed by the manufacturer and territory IDs.
 * Rows are built from the two objects, added with insert, and read back per manufacturer sorted by
 * territory.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A workgroup that sells (represents) a manufacturer (table CHSC_MANUFACTURER_REPED_AT).
 */
public class CHSC_MANUFACTURER_REPED_AT extends DBObject
{
	CHSC_MANUFACTURER_REPED_AT()
	{
	}

	/**
	 * Copies both ID values as they stand at construction; a later change to either object's ID is
	 * not picked up.
	 */
	public CHSC_MANUFACTURER_REPED_AT(CHSC_MANUFACTURERS mfg, CHSC_TERRITORY trty)
	{
		set("ManufacturerID", mfg.getManufacturerID());
		set("TerritoryID", trty.getTerritoryID());
	}

	public String getTableName()
	{
		return "CHSC_MANUFACTURER_REPED_AT";
	}

	public String[] getKeyNames()
	{
		return new String[] { "ManufacturerID", "TerritoryID" };
	}

	public String getTerritoryID() { return getString("TerritoryID"); }

	/** adds the row to the table */
	public void insert(Connection conn) throws SQLException
	{
		// Marking the row new makes save add it rather than update an existing row.
		setNew(true);
		save(conn);
	}

	public static CHSC_MANUFACTURER_REPED_AT[] getForManufacturer(Connection conn, String strManufacturerID) throws SQLException
	{
		return load(conn, CHSC_MANUFACTURER_REPED_AT.class,
			"SELECT * FROM CHSC_MANUFACTURER_REPED_AT WHERE ManufacturerID = ? ORDER BY TerritoryID", strManufacturerID);
	}
}
