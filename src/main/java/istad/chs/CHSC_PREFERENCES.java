/*
 * Reads and writes program-wide name/value settings, one row per VarName, through DBLogin's shared
 * connection. getRow finds the row. getPreference falls back to a default when the row or its
 * value is missing or the read fails. setPreference updates an existing row or inserts a new one.
 */
package istad.chs;

import istad.sql.DBObject;

import java.sql.SQLException;

/**
 * A program-wide setting (table CHSC_PREFERENCES: VarName, VarValue).
 */
public class CHSC_PREFERENCES extends DBObject
{
	public CHSC_PREFERENCES()
	{
	}

	public CHSC_PREFERENCES(String strName, String strValue)
	{
		set("VarName", strName);
		set("VarValue", strValue);
	}

	public String getTableName()
	{
		return "CHSC_PREFERENCES";
	}

	public String[] getKeyNames()
	{
		return new String[] { "VarName" };
	}

	public String getVarValue() { return getString("VarValue"); }
	public void setVarValue(String str) { set("VarValue", str); }

	public static CHSC_PREFERENCES getRow(String strName) throws SQLException
	{
		return loadOne(null, DBLogin.getAnyConnection(), CHSC_PREFERENCES.class,
			"SELECT * FROM CHSC_PREFERENCES WHERE VarName = ?", strName);
	}

	/** the setting's value, or the default when it is not set or cannot be read */
	public static String getPreference(String strName, String strDefault)
	{
		try
		{
			CHSC_PREFERENCES pref = getRow(strName);
			return pref == null || pref.getVarValue() == null ? strDefault : pref.getVarValue();
		}
		catch (SQLException ex)
		{
			istad.util.Debug.log(ex);
			return strDefault;
		}
	}

	public static boolean getPreference(String strName, boolean bDefault)
	{
		// The default is turned into "Y" or "N" before the lookup, so an unset name gives back
		// bDefault. Only "Y" in any case reads as true, so a stored "yes" gives false.
		return "Y".equalsIgnoreCase(getPreference(strName, bDefault ? "Y" : "N"));
	}

	public static void setPreference(String strName, String strValue) throws SQLException
	{
		CHSC_PREFERENCES pref = getRow(strName);
		if (pref == null)
			pref = new CHSC_PREFERENCES(strName, strValue);
		else
			pref.setVarValue(strValue);
		pref.save(DBLogin.getAnyConnection());
	}
}
