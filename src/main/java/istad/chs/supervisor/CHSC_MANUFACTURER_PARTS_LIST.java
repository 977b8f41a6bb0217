package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.SQLException;

/**
 * A price list (parts list) of a manufacturer, with the labels of its 15 price
 * levels (table CHSC_MANUFACTURER_PARTS_LIST, key DBID + IDN). The list that
 * orders use is marked OrdersList = Y, for one workgroup or (TerritoryID blank) for all.
 */
public class CHSC_MANUFACTURER_PARTS_LIST extends DBObject
{
	CHSC_MANUFACTURER_PARTS_LIST()
	{
	}

	public String getTableName()
	{
		return "CHSC_MANUFACTURER_PARTS_LIST";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DBID", "IDN" };
	}

	public String getDBID() { return getString("DBID"); }
	public int getIDN() { return getInt("IDN"); }
	public String getName() { return getString("Name"); }
	public String getLevel1Label() { return getString("Level1Label"); }
	public String getLevel2Label() { return getString("Level2Label"); }
	public String getLevel3Label() { return getString("Level3Label"); }
	public String getLevel4Label() { return getString("Level4Label"); }
	public String getLevel5Label() { return getString("Level5Label"); }
	public String getLevel6Label() { return getString("Level6Label"); }
	public String getLevel7Label() { return getString("Level7Label"); }
	public String getLevel8Label() { return getString("Level8Label"); }
	public String getLevel9Label() { return getString("Level9Label"); }
	public String getLevel10Label() { return getString("Level10Label"); }
	public String getLevel11Label() { return getString("Level11Label"); }
	public String getLevel12Label() { return getString("Level12Label"); }
	public String getLevel13Label() { return getString("Level13Label"); }
	public String getLevel14Label() { return getString("Level14Label"); }
	public String getLevel15Label() { return getString("Level15Label"); }

	/** the list with this key, or null (also for a null DBID) */
	public static CHSC_MANUFACTURER_PARTS_LIST getList(UserContext context, String strDBID, int nIDN) throws SQLException
	{
		if (strDBID == null)
			return null;
		return loadOne(context, context.getAnyConnection(), CHSC_MANUFACTURER_PARTS_LIST.class,
			"SELECT * FROM CHSC_MANUFACTURER_PARTS_LIST WHERE DBID = ? AND IDN = ?", strDBID, nIDN);
	}

	/** the manufacturer's list for orders in a workgroup: the workgroup's own, else the one for all; null when none */
	public static CHSC_MANUFACTURER_PARTS_LIST getOrdersPartsList(UserContext context, CHSC_MANUFACTURERS mfg, String strTerritoryID)
		throws SQLException
	{
		return loadOne(context, context.getAnyConnection(), CHSC_MANUFACTURER_PARTS_LIST.class,
			"SELECT * FROM CHSC_MANUFACTURER_PARTS_LIST WHERE ManufacturerID = ? AND OrdersList = 'Y'"
			+ " AND (TerritoryID = ? OR ISNULL(TerritoryID,'') = '')"
			+ " ORDER BY CASE WHEN TerritoryID = ? THEN 0 ELSE 1 END, IDN DESC",
			mfg.getManufacturerID(), strTerritoryID, strTerritoryID);
	}
}
