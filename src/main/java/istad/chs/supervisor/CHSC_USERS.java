/*
 * Maps one user row keyed by UserID, with getters for names, contact details, home address, role
 * flags and quoter commission percent, and builds a display name from the name parts. Two methods
 * ask about the user through other stores: the LOCKED preference, and the access check of a
 * UserContext built for this user. All static finders go through find, which joins the given WHERE
 * text and parameters into one SELECT sorted by DisplayID.
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A user of OASIS (table CHSC_USERS, key UserID).
 */
public class CHSC_USERS extends DBObject
{
	public CHSC_USERS()
	{
	}

	public CHSC_USERS(UserContext context)
	{
		super(context);
	}

	public String getTableName()
	{
		return "CHSC_USERS";
	}

	public String[] getKeyNames()
	{
		return new String[] { "UserID" };
	}

	public String getUserID() { return getString("UserID"); }
	public void setUserID(String str) { set("UserID", str); }
	public String getDisplayID() { return getString("DisplayID"); }
	public void setDisplayID(String str) { set("DisplayID", str); }
	public String getPassword() { return getString("Password"); }
	public void setPassword(String str) { set("Password", str); }
	public String getFirstName() { return getString("FirstName"); }
	public String getMiddleName() { return getString("MiddleName"); }
	public String getLastName() { return getString("LastName"); }
	public String getTerritoryID() { return getString("TerritoryID"); }
	public String getAccountID() { return getString("AccountID"); }
	public String getEMail() { return getString("EMail"); }
	public String getEMailReminders() { return getString("EMailReminders"); }
	public String getPhoneNumber() { return getString("PhoneNumber"); }
	public String getPhoneNumberExt() { return getString("PhoneNumberExt"); }
	public String getMobile() { return getString("Mobile"); }
	public String getFAX() { return getString("FAX"); }
	/**
	 * Reads the same column as getFAX.
	 */
	public String getFAXNumber() { return getString("FAX"); }
	public String getHomeLine1() { return getString("HomeLine1"); }
	public String getHomeLine2() { return getString("HomeLine2"); }
	public String getHomeCity() { return getString("HomeCity"); }
	public String getHomeState() { return getString("HomeState"); }
	public String getHomeZip() { return getString("HomeZip"); }
	public String getHomeCounty() { return getString("HomeCounty"); }
	public String getHomeCountry() { return getString("HomeCountry"); }
	public String getUpdateUserID() { return getString("UpdateUserID"); }
	public BigDecimal getQuoterPercentOfCommission() { return getBigDecimal("QuoterPercentOfCommission"); }
	/**
	 * Anything but N, including null, counts as active; the finders apply the same rule through
	 * ISNULL(Active,'Y') <> 'N'.
	 */
	public boolean isActive() { return !"N".equals(getString("Active")); }
	public boolean isCSR() { return isY("CSR"); }
	public boolean isQuoter() { return isY("Quoter"); }
	public boolean isOutsideSales() { return isY("OutsideSales"); }

	public String getFullName()
	{
		// Joins the trimmed, non-blank parts with single spaces: " Ann", null, "Lee" gives "Ann
		// Lee". When every part is blank, the method falls back to DisplayID.
		StringBuilder sb = new StringBuilder();
		for (String str : new String[] { getFirstName(), getMiddleName(), getLastName() })
			if (str != null && str.trim().length() > 0)
				sb.append(sb.length() > 0 ? " " : "").append(str.trim());
		return sb.length() > 0 ? sb.toString() : getDisplayID();
	}

	/** the user ID: user combo boxes store the chosen item's text as the user ID */
	public String toString()
	{
		return getUserID();
	}

	/** locked after too many failed logins (the LOCKED user preference) */
	public boolean isLocked(Connection conn)
	{
		try
		{
			istad.chs.CHSC_USERPREFERENCES pref = istad.chs.CHSC_USERPREFERENCES.getPreference(conn, getUserID(), "LOCKED");
			// A missing preference means not locked, and only the exact value Y locks the user.
			return pref != null && "Y".equals(pref.getVarValue());
		}
		catch (SQLException ex)
		{
			istad.util.Debug.log(ex);
			// A read error is logged and the user counts as not locked, so this check never
			// throws.
			return false;
		}
	}

	/** whether this user may change the commission splits (the admin right of Commission Accounts) */
	public boolean canChangeCommissions(Connection conn) throws SQLException
	{
		// Builds a context for this user on the given connection and passes the two numeric
		// arguments to its access check; the answer comes entirely from UserContext.
		return new UserContext(conn, this).hasAccess(2097152, 32);
	}

	//--------------------------------------------------------------------- finders
	static CHSC_USERS[] find(UserContext context, String strWhere, Object... params) throws SQLException
	{
		// strWhere is placed in the SQL before ORDER BY, so it must be empty or begin with WHERE.
		// Values go in params, one for each ? in order.
		return load(context, context.getAnyConnection(), CHSC_USERS.class,
			"SELECT * FROM CHSC_USERS " + strWhere + " ORDER BY DisplayID", params);
	}

	public static CHSC_USERS getUser(UserContext context, String strUserID) throws SQLException
	{
		// UserID is the key, so at most one row matches; no match gives null.
		CHSC_USERS[] users = find(context, "WHERE UserID = ?", strUserID);
		return users.length > 0 ? users[0] : null;
	}

	public static CHSC_USERS[] getAllRows(UserContext context) throws SQLException
	{
		// An empty WHERE text selects every user, active or not.
		return find(context, "");
	}

	public static CHSC_USERS[] getActiveUsers(UserContext context) throws SQLException
	{
		return find(context, "WHERE ISNULL(Active,'Y') <> 'N'");
	}

	public static CHSC_USERS[] getCSRs(UserContext context) throws SQLException
	{
		return find(context, "WHERE ISNULL(Active,'Y') <> 'N' AND CSR = 'Y'");
	}

	public static CHSC_USERS[] getQuoters(UserContext context) throws SQLException
	{
		return find(context, "WHERE ISNULL(Active,'Y') <> 'N' AND Quoter = 'Y'");
	}

	public static CHSC_USERS[] getOutsideSales(UserContext context) throws SQLException
	{
		return find(context, "WHERE ISNULL(Active,'Y') <> 'N' AND OutsideSales = 'Y'");
	}

	/** the users who sell: outside sales and CSRs */
	public static CHSC_USERS[] getSalesUsers(UserContext context) throws SQLException
	{
		// The parentheses make the active test apply to both roles; without them, an inactive CSR
		// would match.
		return find(context, "WHERE ISNULL(Active,'Y') <> 'N' AND (OutsideSales = 'Y' OR CSR = 'Y')");
	}

	/** users whose ID or name is like the pattern (all for a blank one) */
	public static CHSC_USERS[] getUsers(UserContext context, String strLike) throws SQLException
	{
		// A null or empty pattern returns all users, inactive ones included; otherwise the same
		// pattern is bound to all four placeholders.
		if (strLike == null || strLike.length() == 0)
			return getAllRows(context);
		return find(context, "WHERE DisplayID LIKE ? OR UserID LIKE ? OR FirstName LIKE ? OR LastName LIKE ?",
			strLike, strLike, strLike, strLike);
	}

	/** users of a workgroup (all for null), active only when asked */
	public static CHSC_USERS[] getUsers(UserContext context, String strTerritoryID, boolean bActiveOnly) throws SQLException
	{
		String strWhere = "WHERE 1=1";
		if (bActiveOnly)
			strWhere += " AND ISNULL(Active,'Y') <> 'N'";
		// With no workgroup, only the active filter applies, and only when it was asked for.
		if (strTerritoryID == null)
			return find(context, strWhere);
		return find(context, strWhere + " AND TerritoryID = ?", strTerritoryID);
	}

	public static String getUserDisplayID(UserContext context, String strUserID) throws SQLException
	{
		CHSC_USERS user = getUser(context, strUserID);
		// An unknown ID is returned unchanged as its own display text.
		return user == null ? strUserID : user.getDisplayID();
	}

	public static String getUserFullName(UserContext context, String strUserID) throws SQLException
	{
		CHSC_USERS user = getUser(context, strUserID);
		// Falls back the same way for an unknown ID; a known user with no name parts gets
		// DisplayID through getFullName.
		return user == null ? strUserID : user.getFullName();
	}
}
