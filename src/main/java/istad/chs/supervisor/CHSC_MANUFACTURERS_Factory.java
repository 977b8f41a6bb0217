package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBObjectCache;

import java.sql.SQLException;

/**
 * Loads and caches the manufacturers (CHSC_MANUFACTURERS).
 */
public class CHSC_MANUFACTURERS_Factory extends DBObjectCache<CHSC_MANUFACTURERS>
{
	static final CHSC_MANUFACTURERS_Factory instance = new CHSC_MANUFACTURERS_Factory();

	CHSC_MANUFACTURERS_Factory()
	{
		super(CHSC_MANUFACTURERS.class, "CHSC_MANUFACTURERS");
	}

	public static CHSC_MANUFACTURERS_Factory getInstance()
	{
		return instance;
	}

	public CHSC_MANUFACTURERS newCHSC_MANUFACTURERS(UserContext context)
	{
		CHSC_MANUFACTURERS mfg = new CHSC_MANUFACTURERS(context);
		mfg.setByName("Active", "Y");
		return mfg;
	}

	/** the manufacturer with this ID, or null */
	public CHSC_MANUFACTURERS getManufacturer(UserContext context, String strManufacturerID) throws SQLException
	{
		if (strManufacturerID == null)
			return null;
		return loadOne(context, "WHERE ManufacturerID = " + DBObject.quote(strManufacturerID));
	}

	/** the manufacturer's name, or the ID when there is no such manufacturer */
	public String getManufacturerName(UserContext context, String strManufacturerID) throws SQLException
	{
		CHSC_MANUFACTURERS mfg = getManufacturer(context, strManufacturerID);
		return mfg == null ? strManufacturerID : mfg.getManufacturerName();
	}

	public CHSC_MANUFACTURERS[] getManufacturers(UserContext context, boolean bActiveOnly) throws SQLException
	{
		return getManufacturers(context, null, null, bActiveOnly);
	}

	/**
	 * Manufacturers sold in a workgroup (any for null) whose name is like the
	 * pattern (any for blank), by name.
	 */
	public CHSC_MANUFACTURERS[] getManufacturers(UserContext context, String strTerritoryID, String strNameLike, boolean bActiveOnly)
		throws SQLException
	{
		String strWhere = "WHERE 1=1";
		if (strTerritoryID != null)
			strWhere += " AND ManufacturerID IN (SELECT ManufacturerID FROM CHSC_MANUFACTURER_REPED_AT WHERE TerritoryID = "
				+ DBObject.quote(strTerritoryID) + ")";
		if (strNameLike != null && strNameLike.length() > 0)
			strWhere += " AND ManufacturerName LIKE " + DBObject.quote(strNameLike);
		if (bActiveOnly)
			strWhere += " AND ISNULL(Active,'Y') <> 'N'";
		return loadObjects(context, strWhere + " ORDER BY ManufacturerName");
	}

	/** the companies that may be parents of manufacturers (Active P: parent, S: active with parent shown) */
	public CHSC_MANUFACTURERS[] getParentManufacturers(UserContext context) throws SQLException
	{
		return loadObjects(context, "WHERE Active IN ('P','S') ORDER BY ManufacturerName");
	}

	/** the parent company of this ID, or null for a blank one */
	public CHSC_MANUFACTURERS getParentManufacturer(UserContext context, String strManufacturerID) throws SQLException
	{
		if (strManufacturerID == null || strManufacturerID.trim().length() == 0)
			return null;
		return getManufacturer(context, strManufacturerID);
	}

	/** the manufacturers whose IDs a query selects */
	public CHSC_MANUFACTURERS[] loadObjectsFromID(UserContext context, String strIDQuery) throws SQLException
	{
		return loadObjectsFromID(context, "ManufacturerID", strIDQuery);
	}
}
