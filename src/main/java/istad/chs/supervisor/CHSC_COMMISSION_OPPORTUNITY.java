/*
 * Reads the agency's default percentages per opportunity: getAll loads every row of
 * CHSC_COMMISSION_OPPORTUNITY in one query, and the getters return the sales, commission and
 * overage columns of a loaded row.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * The agency's default share of sales, commission and overage for one
 * opportunity, in percent (table CHSC_COMMISSION_OPPORTUNITY).
 */
public class CHSC_COMMISSION_OPPORTUNITY extends DBObject
{
	public CHSC_COMMISSION_OPPORTUNITY()
	{
	}

	public String getTableName()
	{
		return "CHSC_COMMISSION_OPPORTUNITY";
	}

	/**
	 * Rows are identified by their DBID column.
	 */
	public String getIdentityName()
	{
		return "DBID";
	}

	public String getOpportunityID() { return getString("OpportunityID"); }
	public BigDecimal getSalesPercent() { return getBigDecimal("SalesPercent"); }
	public BigDecimal getCommissionPercent() { return getBigDecimal("CommissionPercent"); }
	public BigDecimal getOveragePercent() { return getBigDecimal("OveragePercent"); }

	/**
	 * Ordered by OpportunityID, so callers get the rows in a stable order.
	 */
	public static CHSC_COMMISSION_OPPORTUNITY[] getAll(Connection conn) throws SQLException
	{
		return load(conn, CHSC_COMMISSION_OPPORTUNITY.class, "SELECT * FROM CHSC_COMMISSION_OPPORTUNITY ORDER BY OpportunityID");
	}
}
