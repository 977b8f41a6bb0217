/*
 * Maps one per-user setting row, identified by UserID and VarName together, so the same name can
 * hold a different value for each user; getPreference loads it on the connection the caller
 * supplies.
 */
package istad.chs;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A setting of one user (table CHSC_USERPREFERENCES: UserID, VarName, VarValue).
 */
public class CHSC_USERPREFERENCES extends DBObject
{
	public CHSC_USERPREFERENCES()
	{
	}

	public CHSC_USERPREFERENCES(String strUserID, String strName, String strValue)
	{
		set("UserID", strUserID);
		set("VarName", strName);
		set("VarValue", strValue);
	}

	public String getTableName()
	{
		return "CHSC_USERPREFERENCES";
	}

	public String[] getKeyNames()
	{
		return new String[] { "UserID", "VarName" };
	}

	public String getVarValue() { return getString("VarValue"); }
	public void setVarValue(String str) { set("VarValue", str); }

	/** the user's setting, or null */
	public static CHSC_USERPREFERENCES getPreference(Connection conn, String strUserID, String strName) throws SQLException
	{
		// No default is applied here, and an SQLException reaches the caller instead of being
		// logged as in the program-wide settings.
		return loadOne(null, conn, CHSC_USERPREFERENCES.class,
			"SELECT * FROM CHSC_USERPREFERENCES WHERE UserID = ? AND VarName = ?", strUserID, strName);
	}
}
