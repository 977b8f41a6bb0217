package istad.chs.supervisor;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.sql.DBObject;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A manufacturer (table CHSC_MANUFACTURERS, key ManufacturerID). Its phone, fax,
 * e-mail and web address are rows of CHSC_MANUFACTURER_PHONE and its tags (columns KEY_name)
 * are tag attachments in CHSC_MANUFACTURER_ATTACHMENTS, both read through the row's context.
 * Active: Y active, N inactive, P parent company, S active and shown as a parent, R reference.
 */
public class CHSC_MANUFACTURERS extends DBObject
{
	/** the program-wide settings naming the default lamp and the misc submittal manufacturer */
	static final String PREF_DEFAULT_LAMP = "DEFAULT_LAMP_MANUFACTURER";
	static final String PREF_MISC_SUBMITTAL = "MISC_SUBMITTAL_MANUFACTURER";

	/** the side tables whose rows go with the manufacturer when it is deleted */
	static final String[] DETAIL_TABLES = { "CHSC_MANUFACTURER_PHONE", "CHSC_MANUFACTURER_REPED_AT", "CHSC_MANUFACTURERS_PO_TYPE",
		"CHSC_MANUFACTURER_STOCKINGPROGRAM", "CHSC_MANUFACTURER_WAREHOUSE", "CHSC_MANUFACTURER_OPPORTUNITY",
		"CHSC_REPRESENTATIVEACCOUNTS", "CHSC_REPRESENTATIVEWORKGROUP" };

	public CHSC_MANUFACTURERS()
	{
	}

	public CHSC_MANUFACTURERS(UserContext context)
	{
		super(context);
	}

	public String getTableName()
	{
		return "CHSC_MANUFACTURERS";
	}

	public String[] getKeyNames()
	{
		return new String[] { "ManufacturerID" };
	}

	/**
	 * A column's value as text; KEY_name gives the value of the manufacturer's tag of that name,
	 * CreateUserDisplayId / UpdateUserDisplayId the display ID of the user who made / changed the row.
	 */
	public String get(String strName)
	{
		String str = getString(strName);
		try
		{
			if (str == null && strName.startsWith("KEY_") && getContext() != null)
				return querySingle(getContext(), "SELECT TagValue FROM CHSC_MANUFACTURER_ATTACHMENTS WHERE ManufacturerID = ? AND TagKey = ?",
					getManufacturerID(), strName.substring(4));
			if (("CreateUserDisplayId".equalsIgnoreCase(strName) || "UpdateUserDisplayId".equalsIgnoreCase(strName)) && getContext() != null)
			{
				String strUserID = getString(strName.substring(0, 6) + "UserID");
				return strUserID == null ? null : CHSC_USERS.getUserDisplayID(getContext(), strUserID);
			}
		}
		catch (SQLException ex)
		{
			istad.util.Debug.log(ex);
		}
		return str;
	}

	public String toString()
	{
		return getManufacturerName();
	}

	public String getManufacturerID() { return getString("ManufacturerID"); }
	public void setManufacturerID(String str) { set("ManufacturerID", str); }
	public String getDisplayID() { return getString("DisplayID"); }
	public String getManufacturerName() { return getString("ManufacturerName"); }
	public String getCompanyName() { return getManufacturerName(); }
	public String getParentCompany() { return getString("ParentCompany"); }
	public String getActive() { return getString("Active"); }
	public boolean isActive() { return !"N".equals(getActive()); }
	public String getMailLine1() { return getString("MailLine1"); }
	public String getMailLine2() { return getString("MailLine2"); }
	public String getMailCity() { return getString("MailCity"); }
	public String getMailState() { return getString("MailState"); }
	public String getMailZip() { return getString("MailZip"); }
	public String getMailCounty() { return getString("MailCounty"); }
	public String getMailCountry() { return getString("MailCountry"); }
	public String getAllowanceType() { return getString("AllowanceType"); }
	public BigDecimal getAllowanceAmount() { return getBigDecimal("AllowanceAmount"); }
	public BigDecimal getAllowanceWeight() { return getBigDecimal("AllowanceWeight"); }
	public String getCutSheetWarning() { return getString("CutSheetWarning"); }
	public void setCutSheetWarning(String str) { set("CutSheetWarning", str); }
	public String getCutSheetArchive() { return getString("CutSheetArchive"); }
	public void setCutSheetArchive(String str) { set("CutSheetArchive", str); }
	public boolean isResaleOk() { return isY("BuySellOk"); }
	public void setBuySellOk(String str) { set("BuySellOk", str); }
	public boolean isResaleOnly() { return isY("ResaleOnly"); }
	public void setResaleOnly(String str) { set("ResaleOnly", str); }

	public int getCSRContactID() { return getInt("CSRContactID"); }
	public void setCSRContactID(int n) { set("CSRContactID", n); }
	public String getCSRContactDBID() { return getString("CSRContactDBID"); }
	public void setCSRContactDBID(String str) { set("CSRContactDBID", str); }
	public int getQuoterContactID() { return getInt("QuoterContactID"); }
	public void setQuoterContactID(int n) { set("QuoterContactID", n); }
	public String getQuoterContactDBID() { return getString("QuoterContactDBID"); }
	public void setQuoterContactDBID(String str) { set("QuoterContactDBID", str); }
	public int getRMAContactID() { return getInt("RMAContactID"); }
	public void setRMAContactID(int n) { set("RMAContactID", n); }
	public String getRMAContactDBID() { return getString("RMAContactDBID"); }
	public void setRMAContactDBID(String str) { set("RMAContactDBID", str); }
	public int getAccountingContactID() { return getInt("AccountingContactID"); }
	public void setAccountingContactID(int n) { set("AccountingContactID", n); }
	public String getAccountingContactDBID() { return getString("AccountingContactDBID"); }
	public void setAccountingContactDBID(String str) { set("AccountingContactDBID", str); }

	//--------------------------------------------------------------------- phones
	public String getPhoneNumber() throws SQLException { return getPhone(getContext(), "CHSC_MANUFACTURER_PHONE", "ManufacturerID", getManufacturerID(), "Phone"); }
	public String getFAXNumber() throws SQLException { return getPhone(getContext(), "CHSC_MANUFACTURER_PHONE", "ManufacturerID", getManufacturerID(), "FAX"); }
	public String getEMail() throws SQLException { return getPhone(getContext(), "CHSC_MANUFACTURER_PHONE", "ManufacturerID", getManufacturerID(), "E-Mail"); }
	public String getWWW() throws SQLException { return getPhone(getContext(), "CHSC_MANUFACTURER_PHONE", "ManufacturerID", getManufacturerID(), "WWW"); }

	/** the first number of a kind in a phone table (CHSC_MANUFACTURER_PHONE, CHSC_REPRESENTATIVE_PHONE ...), or null */
	static String getPhone(UserContext context, String strTable, String strKeyColumn, String strID, String strKind) throws SQLException
	{
		if (context == null || strID == null)
			return null;
		return querySingle(context, "SELECT PhoneNumber FROM " + strTable + " WHERE " + strKeyColumn + " = ? AND PhoneKind = ? ORDER BY DBID",
			strID, strKind);
	}

	/** the first column of the first row of a query, or null */
	static String querySingle(UserContext context, String strQuery, String strParam1, String strParam2) throws SQLException
	{
		PreparedStatement ps = context.getAnyConnection().prepareStatement(strQuery);
		try
		{
			ps.setString(1, strParam1);
			ps.setString(2, strParam2);
			ResultSet res = ps.executeQuery();
			String str = res.next() ? res.getString(1) : null;
			close(res);
			return str;
		}
		finally
		{
			ps.close();
		}
	}

	//--------------------------------------------------------------------- program-wide roles
	public boolean isDefaultLampManufacturer()
	{
		return getManufacturerID() != null && getManufacturerID().equals(CHSC_PREFERENCES.getPreference(PREF_DEFAULT_LAMP, null));
	}

	/** makes this the default lamp manufacturer, or stops it being one, at once in the database */
	public void setDefaultLampManufacturer(UserContext context, boolean b) throws SQLException
	{
		setPreferredManufacturer(PREF_DEFAULT_LAMP, b);
	}

	public boolean isMiscSubmittalCatalog()
	{
		return getManufacturerID() != null && getManufacturerID().equals(CHSC_PREFERENCES.getPreference(PREF_MISC_SUBMITTAL, null));
	}

	/** makes this the manufacturer of miscellaneous submittals, or stops it being one, at once in the database */
	public void setMiscSubmittalCatalog(UserContext context, boolean b) throws SQLException
	{
		setPreferredManufacturer(PREF_MISC_SUBMITTAL, b);
	}

	void setPreferredManufacturer(String strPreference, boolean b) throws SQLException
	{
		boolean bIs = getManufacturerID() != null && getManufacturerID().equals(CHSC_PREFERENCES.getPreference(strPreference, null));
		if (b && !bIs)
			CHSC_PREFERENCES.setPreference(strPreference, getManufacturerID());
		else if (!b && bIs)
			CHSC_PREFERENCES.setPreference(strPreference, null);
	}

	//--------------------------------------------------------------------- price list
	/** the DBID of the parts list orders use in the user's workgroup, or null */
	public String getOrdersPartsListDBID(UserContext context) throws SQLException
	{
		CHSC_MANUFACTURER_PARTS_LIST list = CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(context, this, context.getAssignedTerritoryID());
		return list == null ? null : list.getDBID();
	}

	/** the IDN of the parts list orders use in the user's workgroup, 0 when none */
	public int getOrdersPartsListIDN(UserContext context) throws SQLException
	{
		CHSC_MANUFACTURER_PARTS_LIST list = CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(context, this, context.getAssignedTerritoryID());
		return list == null ? 0 : list.getIDN();
	}

	//--------------------------------------------------------------------- write
	/** saves the row, stamping who made or changed it and when; the manufacturer lists are reloaded after */
	public void save(Connection conn) throws SQLException
	{
		stamp(this, conn);
		super.save(conn);
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
	}

	/** deletes the manufacturer with its phones, workgroups, lead times, programs, warehouses, splits and representatives */
	public void delete(Connection conn) throws SQLException
	{
		if (isNew())
			return;
		Statement stmt = conn.createStatement();
		try
		{
			for (String strTable : DETAIL_TABLES)
				stmt.execute("DELETE FROM " + strTable + " WHERE ManufacturerID = " + quote(getManufacturerID()));
		}
		finally
		{
			stmt.close();
		}
		super.delete(conn);
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
	}

	/** sets CreateUserID / CreateDate of a new row, else UpdateUserID / UpdateDate */
	static void stamp(DBObject dbo, Connection conn) throws SQLException
	{
		String strUserID = dbo.getContext() == null ? null : dbo.getContext().getUserID();
		java.util.Date dt = getDBTime(conn);
		dbo.setByName(dbo.isNew() ? "CreateUserID" : "UpdateUserID", strUserID);
		dbo.setByName(dbo.isNew() ? "CreateDate" : "UpdateDate", dt);
	}
}
