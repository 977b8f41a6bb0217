/*
 * Maps one workgroup row keyed by TerritoryID, with its description, location and department IDs,
 * mailing address, and printout header and footer. Three static finders read through any
 * connection of the given context: all rows, one row by exact ID, and the rows matching a LIKE
 * pattern. The finders that can return several rows sort them by TerritoryID.
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.SQLException;

/**
 * A workgroup (territory) of the agency (table CHSC_TERRITORY, key TerritoryID),
 * with its mailing address and the header and footer of its printouts.
 */
public class CHSC_TERRITORY extends DBObject
{
	public CHSC_TERRITORY()
	{
	}

	public CHSC_TERRITORY(UserContext context)
	{
		super(context);
	}

	public String getTableName()
	{
		return "CHSC_TERRITORY";
	}

	public String[] getKeyNames()
	{
		return new String[] { "TerritoryID" };
	}

	public String getTerritoryID() { return getString("TerritoryID"); }
	public void setTerritoryID(String str) { set("TerritoryID", str); }
	public String getDescription() { return getString("Description"); }
	public String getLocationID() { return getString("LocationID"); }
	public String getDepartmentID() { return getString("DepartmentID"); }
	public String getMailName() { return getString("MailName"); }
	public String getMailLine1() { return getString("MailLine1"); }
	public String getMailLine2() { return getString("MailLine2"); }
	public String getMailCity() { return getString("MailCity"); }
	public String getMailState() { return getString("MailState"); }
	public String getMailZip() { return getString("MailZip"); }
	public String getMailCounty() { return getString("MailCounty"); }
	public String getMailCountry() { return getString("MailCountry"); }
	public String getOutputHeader() { return getString("OutputHeader"); }
	public String getOutputFooter() { return getString("OutputFooter"); }

	public static CHSC_TERRITORY[] getAllRows(UserContext context) throws SQLException
	{
		return load(context, context.getAnyConnection(), CHSC_TERRITORY.class,
			"SELECT * FROM CHSC_TERRITORY ORDER BY TerritoryID");
	}

	/**
	 * The ID is compared with =, so any wildcard characters in it are matched literally.
	 */
	public static CHSC_TERRITORY getTerritory(UserContext context, String strTerritoryID) throws SQLException
	{
		return loadOne(context, context.getAnyConnection(), CHSC_TERRITORY.class,
			"SELECT * FROM CHSC_TERRITORY WHERE TerritoryID = ?", strTerritoryID);
	}

	/** the workgroups whose ID is like the given one (SQL wildcards allowed) */
	public static CHSC_TERRITORY[] getSimilar(UserContext context, String strTerritoryID) throws SQLException
	{
		// The pattern reaches LIKE unchanged, so a prefix search needs a trailing % from the
		// caller: for example, NE% finds NE1 and NEW, while a pattern without wildcards behaves as
		// an exact match.
		return load(context, context.getAnyConnection(), CHSC_TERRITORY.class,
			"SELECT * FROM CHSC_TERRITORY WHERE TerritoryID LIKE ? ORDER BY TerritoryID", strTerritoryID);
	}
}
