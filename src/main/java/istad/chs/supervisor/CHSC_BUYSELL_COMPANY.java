package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.SQLException;

/**
 * A resell (buy/sell) company of the agency (table CHSC_BUYSELL_COMPANY, key BSID): the
 * numbering of its orders, invoices and credits, its allowance, overhead and terms.
 */
public class CHSC_BUYSELL_COMPANY extends DBObject
{
	public CHSC_BUYSELL_COMPANY()
	{
	}

	public String getTableName()
	{
		return "CHSC_BUYSELL_COMPANY";
	}

	public String[] getKeyNames()
	{
		return new String[] { "BSID" };
	}

	public String getBSID() { return getString("BSID"); }

	public static CHSC_BUYSELL_COMPANY[] getAllRows(UserContext context) throws SQLException
	{
		return load(context, context.getAnyConnection(), CHSC_BUYSELL_COMPANY.class, "SELECT * FROM CHSC_BUYSELL_COMPANY ORDER BY BSID");
	}

	/** the company with this ID, or null */
	public static CHSC_BUYSELL_COMPANY getACompany(UserContext context, String strBSID) throws SQLException
	{
		return loadOne(context, context.getAnyConnection(), CHSC_BUYSELL_COMPANY.class,
			"SELECT * FROM CHSC_BUYSELL_COMPANY WHERE BSID = ?", strBSID);
	}
}
