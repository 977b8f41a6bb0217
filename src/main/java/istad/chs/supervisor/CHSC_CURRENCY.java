/*
 * Loads the currencies of CHSC_CURRENCY sorted by their code, and shows each row by that code.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A currency manufacturers may bill in (table CHSC_CURRENCY).
 */
public class CHSC_CURRENCY extends DBObject
{
	public CHSC_CURRENCY()
	{
	}

	public String getTableName()
	{
		return "CHSC_CURRENCY";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	/**
	 * The row turns into its Currency column wherever it is shown as text.
	 */
	public String toString()
	{
		return getCurrency();
	}

	public String getCurrency() { return getString("Currency"); }

	public static CHSC_CURRENCY[] getAll(Connection conn) throws SQLException
	{
		return load(conn, CHSC_CURRENCY.class, "SELECT * FROM CHSC_CURRENCY ORDER BY Currency");
	}
}
