package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A financial adjustment of a sales account: date, description, crossover account, amount
 * and the order and invoice it concerns, numbered by Sequence within the account
 * (table CHSC_ACCOUNTADJUSTMENT; the editor numbers the columns in table order).
 */
public class CHSC_ACCOUNTADJUSTMENT extends DBObject
{
	CHSC_ACCOUNTADJUSTMENT()
	{
	}

	public CHSC_ACCOUNTADJUSTMENT(UserContext context, String strAccountID) throws SQLException
	{
		super(context);
		set("AccountID", strAccountID);
		set("EffectiveDate", getDBTime(context.getAnyConnection()));
	}

	public String getTableName()
	{
		return "CHSC_ACCOUNTADJUSTMENT";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public void setAccountID(String str) { set("AccountID", str); }
	public int getSequence() { return getInt("Sequence"); }
	public void setSequence(int n) { set("Sequence", n); }

	/** the adjustments of an account, by sequence */
	public static CHSC_ACCOUNTADJUSTMENT[] getRowsForAccount(Connection conn, String strAccountID) throws SQLException
	{
		return load(conn, CHSC_ACCOUNTADJUSTMENT.class,
			"SELECT * FROM CHSC_ACCOUNTADJUSTMENT WHERE AccountID = ? ORDER BY Sequence", strAccountID);
	}
}
