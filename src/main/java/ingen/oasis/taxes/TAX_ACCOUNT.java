package ingen.oasis.taxes;

import istad.sql.DBObject;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * A tax account of the taxes module (table TAX_ACCOUNT, key TaxAccountID): the percent of
 * the sale charged in a state, its priority, whether freight and the subtotal of the other
 * taxes are taxed. Its product types, cities and zip codes are rows of TAX_ACCOUNT_PRODUCT_TYPE,
 * TAX_ACCOUNT_CITY and TAX_ACCOUNT_ZIP.
 */
public class TAX_ACCOUNT extends DBObject
{
	static final String[] LIMIT_TABLES = { "TAX_ACCOUNT_PRODUCT_TYPE", "TAX_ACCOUNT_CITY", "TAX_ACCOUNT_ZIP" };

	public TAX_ACCOUNT() throws SQLException
	{
	}

	public String getTableName()
	{
		return "TAX_ACCOUNT";
	}

	public String[] getKeyNames()
	{
		return new String[] { "TaxAccountID" };
	}

	public String toString()
	{
		return getTaxAccountID();
	}

	public String getTaxAccountID() { return getString("TaxAccountID"); }
	public void setTaxAccountID(String str) { set("TaxAccountID", str); }
	public String getDescription() { return getString("Description"); }
	public void setDescription(String str) { set("Description", str); }
	public String getCurrency() { return getString("Currency"); }
	public void setCurrency(String str) { set("Currency", str); }
	public String getEffectiveState() { return getString("EffectiveState"); }
	public void setEffectiveState(String str) { set("EffectiveState", str); }
	public String getCrossoverAccount() { return getString("CrossoverAccount"); }
	public void setCrossoverAccount(String str) { set("CrossoverAccount", str); }
	public String getActive() { return getString("Active"); }
	public void setActive(String str) { set("Active", str); }
	public String getTaxFreight() { return getString("TaxFreight"); }
	public void setTaxFreight(String str) { set("TaxFreight", str); }
	public BigDecimal getPercentOfSell() { return getBigDecimal("PercentOfSell"); }
	public void setPercentOfSell(BigDecimal bd) { set("PercentOfSell", bd); }
	public int getPriority() { return getInt("Priority"); }
	public void setPriority(int n) { set("Priority", n); }
	public boolean isCalculateOnSubtotalOfTaxes() { return isY("CalculateOnSubtotalOfTaxes"); }
	public void setCalculateOnSubtotalOfTaxes(boolean b) { set("CalculateOnSubtotalOfTaxes", yn(b)); }
	public void setUpdateUserID(String str) { set("UpdateUserID", str); }
	public void setUpdateDate(Date dt) { set("UpdateDate", dt); }

	/** deletes the account with its product types, cities and zip codes */
	public void delete(Connection conn) throws SQLException
	{
		if (isNew())
			return;
		Statement stmt = conn.createStatement();
		try
		{
			for (String strTable : LIMIT_TABLES)
				stmt.execute("DELETE FROM " + strTable + " WHERE TaxAccountID = " + quote(getTaxAccountID()));
		}
		finally
		{
			stmt.close();
		}
		super.delete(conn);
	}

	/** the tax accounts (the active ones only when asked), by ID */
	public static TAX_ACCOUNT[] getAllAccounts(Connection conn, boolean bActiveOnly) throws SQLException
	{
		return load(conn, TAX_ACCOUNT.class, "SELECT * FROM TAX_ACCOUNT"
			+ (bActiveOnly ? " WHERE ISNULL(Active,'Y') <> 'N'" : "") + " ORDER BY TaxAccountID");
	}
}
