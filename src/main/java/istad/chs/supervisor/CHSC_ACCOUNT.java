package istad.chs.supervisor;

import ingen.oasis.interapp.taxes.TaxAccount;

import istad.sql.DBObject;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * An account of the agency (table CHSC_ACCOUNT, key AccountID): a sales account
 * (RepAccount Y) that salesmen are credited to, with its shares of commission, overage
 * and margin, or a tax account (TaxAccount Y) with its standard percentage of the sale.
 */
public class CHSC_ACCOUNT extends DBObject implements TaxAccount
{
	public CHSC_ACCOUNT()
	{
	}

	public String getTableName()
	{
		return "CHSC_ACCOUNT";
	}

	public String[] getKeyNames()
	{
		return new String[] { "AccountID" };
	}

	public String toString()
	{
		return getAccountID();
	}

	public String getAccountID() { return getString("AccountID"); }
	public void setAccountID(String str) { set("AccountID", str); }
	public String getDescription() { return getString("Description"); }
	public void setDescription(String str) { set("Description", str); }
	public String getCrossoverAccount() { return getString("CrossoverAccount"); }
	public void setCrossoverAccount(String str) { set("CrossoverAccount", str); }
	public String getActive() { return getString("Active"); }
	public void setActive(String str) { set("Active", str); }
	public boolean isActive() { return !"N".equals(getActive()); }
	public boolean isTax() { return isY("TaxAccount"); }
	public void setTaxAccount(String str) { set("TaxAccount", str); }
	public void setRepAccount(String str) { set("RepAccount", str); }
	public String getTaxFreight() { return getString("TaxFreight"); }
	public void setTaxFreight(String str) { set("TaxFreight", str); }
	public BigDecimal getStandardPercentage() { return getBigDecimal("StandardPercentage"); }
	public void setStandardPercentage(BigDecimal bd) { set("StandardPercentage", bd); }
	public BigDecimal getPercentOfCommission() { return getBigDecimal("PercentOfCommission"); }
	public void setPercentOfCommission(BigDecimal bd) { set("PercentOfCommission", bd); }
	public BigDecimal getPercentOfOverage() { return getBigDecimal("PercentOfOverage"); }
	public void setPercentOfOverage(BigDecimal bd) { set("PercentOfOverage", bd); }
	public BigDecimal getPercentOfMargin() { return getBigDecimal("PercentOfMargin"); }
	public void setPercentOfMargin(BigDecimal bd) { set("PercentOfMargin", bd); }

	/** saves the row, stamping who made or changed it and when; the account lists are reloaded after */
	public void save(Connection conn) throws SQLException
	{
		CHSC_MANUFACTURERS.stamp(this, conn);
		super.save(conn);
		CHSC_ACCOUNT_Factory.getInstance().clearCache();
	}

	public void delete(Connection conn) throws SQLException
	{
		super.delete(conn);
		CHSC_ACCOUNT_Factory.getInstance().clearCache();
	}
}
