package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A security token of a user (table CHSC_USERTOKENS): for each area its
 * value is the sum of the rights granted.
 */
public class CHSC_USERTOKENS extends DBObject
{
	public CHSC_USERTOKENS()
	{
	}

	public CHSC_USERTOKENS(String strUserID, String strToken, String strValue)
	{
		set("UserID", strUserID);
		set("Token", strToken);
		set("Value", strValue);
	}

	public String getTableName()
	{
		return "CHSC_USERTOKENS";
	}

	public String[] getKeyNames()
	{
		return new String[] { "UserID", "Token" };
	}

	public String getValue() { return getString("Value"); }
	public void setValue(String str) { set("Value", str); }

	/** the value as a number of rights (0 when blank) */
	public int getRights()
	{
		String str = getValue();
		return str == null || str.trim().length() == 0 ? 0 : Integer.parseInt(str.trim());
	}

	public static CHSC_USERTOKENS getToken(Connection conn, String strUserID, String strToken) throws SQLException
	{
		CHSC_USERTOKENS[] toks = load(conn, CHSC_USERTOKENS.class,
			"SELECT * FROM CHSC_USERTOKENS WHERE UserID = ? AND Token = ?", strUserID, strToken);
		return toks.length > 0 ? toks[0] : null;
	}

	public static CHSC_USERTOKENS[] getTokens(Connection conn, String strUserID) throws SQLException
	{
		return load(conn, CHSC_USERTOKENS.class, "SELECT * FROM CHSC_USERTOKENS WHERE UserID = ?", strUserID);
	}
}
