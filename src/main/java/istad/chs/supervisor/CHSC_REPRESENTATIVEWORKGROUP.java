/*
 * Records that a representative sells a manufacturer in one workgroup, keyed by all three IDs, so
 * there is one row per manufacturer, representative and workgroup. Three static finders read the
 * rows by manufacturer, by manufacturer within a workgroup, or by representative. Each finder
 * binds its values as parameters and uses its own sort order.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A representative who sells a manufacturer in a workgroup (table CHSC_REPRESENTATIVEWORKGROUP).
 */
public class CHSC_REPRESENTATIVEWORKGROUP extends DBObject
{
	public CHSC_REPRESENTATIVEWORKGROUP()
	{
	}

	public String getTableName()
	{
		return "CHSC_REPRESENTATIVEWORKGROUP";
	}

	public String[] getKeyNames()
	{
		return new String[] { "ManufacturerID", "RepresentativeID", "TerritoryID" };
	}

	public String getManufacturerID() { return getString("ManufacturerID"); }
	public void setManufacturerID(String str) { set("ManufacturerID", str); }
	public String getRepresentativeID() { return getString("RepresentativeID"); }
	public void setRepresentativeID(String str) { set("RepresentativeID", str); }
	public String getTerritoryID() { return getString("TerritoryID"); }
	public void setTerritoryID(String str) { set("TerritoryID", str); }

	public static CHSC_REPRESENTATIVEWORKGROUP[] getForManufacturer(Connection conn, String strManufacturerID) throws SQLException
	{
		return load(conn, CHSC_REPRESENTATIVEWORKGROUP.class,
			"SELECT * FROM CHSC_REPRESENTATIVEWORKGROUP WHERE ManufacturerID = ? ORDER BY TerritoryID, RepresentativeID", strManufacturerID);
	}

	/** the manufacturer's representatives in a workgroup (in every workgroup for null) */
	public static CHSC_REPRESENTATIVEWORKGROUP[] getForManufacturerWorkgroup(Connection conn, String strManufacturerID, String strTerritoryID)
		throws SQLException
	{
		// A null workgroup falls back to every workgroup, so the rows are then sorted by territory
		// first; for example, rows for workgroups A and B list all of A's rows before B's.
		if (strTerritoryID == null)
			return getForManufacturer(conn, strManufacturerID);
		return load(conn, CHSC_REPRESENTATIVEWORKGROUP.class,
			"SELECT * FROM CHSC_REPRESENTATIVEWORKGROUP WHERE ManufacturerID = ? AND TerritoryID = ? ORDER BY RepresentativeID",
			strManufacturerID, strTerritoryID);
	}

	/**
	 * Sorted by workgroup, then manufacturer, the reverse grouping of getForManufacturer.
	 */
	public static CHSC_REPRESENTATIVEWORKGROUP[] getForRepresentative(Connection conn, String strRepresentativeID) throws SQLException
	{
		return load(conn, CHSC_REPRESENTATIVEWORKGROUP.class,
			"SELECT * FROM CHSC_REPRESENTATIVEWORKGROUP WHERE RepresentativeID = ? ORDER BY TerritoryID, ManufacturerID", strRepresentativeID);
	}
}
