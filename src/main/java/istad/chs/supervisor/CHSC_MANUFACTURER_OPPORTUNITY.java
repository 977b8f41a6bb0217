/*
 * Holds one manufacturer's percent split of sales, commission and overage for an opportunity. Rows
 * are identified by the DBID identity column rather than by key names. getForManufacturer reads a
 * manufacturer's rows sorted by opportunity.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A manufacturer's share of sales, commission and overage for one opportunity,
 * in percent (table CHSC_MANUFACTURER_OPPORTUNITY).
 */
public class CHSC_MANUFACTURER_OPPORTUNITY extends DBObject
{
	CHSC_MANUFACTURER_OPPORTUNITY()
	{
	}

	/**
	 * Starts a row with only the manufacturer ID; the opportunity and percent columns stay unset
	 * until they are edited.
	 */
	public CHSC_MANUFACTURER_OPPORTUNITY(String strManufacturerID)
	{
		set("ManufacturerID", strManufacturerID);
	}

	public String getTableName()
	{
		return "CHSC_MANUFACTURER_OPPORTUNITY";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public void setManufacturerID(String str) { set("ManufacturerID", str); }
	public String getOpportunityID() { return getString("OpportunityID"); }
	public BigDecimal getSalesPercent() { return getBigDecimal("SalesPercent"); }
	public BigDecimal getCommissionPercent() { return getBigDecimal("CommissionPercent"); }
	public BigDecimal getOveragePercent() { return getBigDecimal("OveragePercent"); }

	/**
	 * The manufacturer ID is bound as a parameter, and rows are sorted by OpportunityID.
	 */
	public static CHSC_MANUFACTURER_OPPORTUNITY[] getForManufacturer(Connection conn, String strManufacturerID) throws SQLException
	{
		return load(conn, CHSC_MANUFACTURER_OPPORTUNITY.class,
			"SELECT * FROM CHSC_MANUFACTURER_OPPORTUNITY WHERE ManufacturerID = ? ORDER BY OpportunityID", strManufacturerID);
	}
}
