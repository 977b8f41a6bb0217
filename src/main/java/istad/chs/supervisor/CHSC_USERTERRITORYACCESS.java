/*
 * Maps the CHSC_USERTERRITORYACCESS table onto DBObject rows keyed by a user and territory pair.
 * The static lookups read it from either side: by user they return whole rows sorted by territory,
 * and by territory they return only the user IDs.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A workgroup (territory) that a user may see besides its own (table CHSC_USERTERRITORYACCESS).
 */
public class CHSC_USERTERRITORYACCESS extends DBObject
{
	public CHSC_USERTERRITORYACCESS()
	{
	}

	public CHSC_USERTERRITORYACCESS(String strUserID, String strTerritoryID)
	{
		set("UserID", strUserID);
		set("TerritoryID", strTerritoryID);
	}

	public String getTableName()
	{
		return "CHSC_USERTERRITORYACCESS";
	}

	/**
	 * Both columns together form the key, so one user may have many territories and one territory
	 * many users.
	 */
	public String[] getKeyNames()
	{
		return new String[] { "UserID", "TerritoryID" };
	}

	public String getUserID() { return getString("UserID"); }
	public String getTerritoryID() { return getString("TerritoryID"); }

	public static CHSC_USERTERRITORYACCESS[] getUserAccess(Connection conn, String strUserID) throws SQLException
	{
		return load(conn, CHSC_USERTERRITORYACCESS.class,
			"SELECT * FROM CHSC_USERTERRITORYACCESS WHERE UserID = ? ORDER BY TerritoryID", strUserID);
	}

	/** the users who may see a workgroup */
	public static String[] getUserIDsForTerritory(Connection conn, String strTerritoryID) throws SQLException
	{
		CHSC_USERTERRITORYACCESS[] rows = load(conn, CHSC_USERTERRITORYACCESS.class,
			"SELECT * FROM CHSC_USERTERRITORYACCESS WHERE TerritoryID = ? ORDER BY UserID", strTerritoryID);
		// Copies out just the user IDs, in the query's UserID order.
		String[] strs = new String[rows.length];
		for (int nIndex = 0; nIndex < rows.length; nIndex++)
			strs[nIndex] = rows[nIndex].getUserID();
		return strs;
	}
}
