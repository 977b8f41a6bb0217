package istad.chs.data;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The columns of a purchase order (table CHSC_PO, key DBID + POID).
 * BuySell tells the kind of order: S sold to a customer, B bought from a
 * manufacturer for a sale, R bought to be resold from stock. A vendor
 * order names the sold order it belongs to in ParentDBID / ParentID.
 */
public abstract class _CHSC_PO extends DBObject
{
	protected _CHSC_PO()
	{
	}

	protected _CHSC_PO(UserContext context)
	{
		super(context);
	}

	public String getTableName()
	{
		return "CHSC_PO";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DBID", "POID" };
	}

	public String getIdentityName()
	{
		return "POID";
	}

	public String getDBID() { return getString("DBID"); }
	public int getPOID() { return getInt("POID"); }
	public String getPONumber() { return getString("PONumber"); }
	public String getProject() { return getString("Project"); }
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public String getCreateTerritoryID() { return getString("CreateTerritoryID"); }
	public String getQuoterUserID() { return getString("QuoterUserID"); }
	public String getAutoSplitCalc() { return getString("AutoSplitCalc"); }
	public void setAutoSplitCalc(String str) { set("AutoSplitCalc", str); }
	public BigDecimal getAgencySalesPercentage() { return getBigDecimal("AgencySalesPercentage"); }
	public BigDecimal getAgencyOveragePercentage() { return getBigDecimal("AgencyOveragePercentage"); }
	public BigDecimal getAgencyCommissionPercentage() { return getBigDecimal("AgencyCommissionPercentage"); }
	public Date getCreateDate() { return getDate("CreateDate"); }
	public Date getUpdateDate() { return getDate("UpdateDate"); }
}
