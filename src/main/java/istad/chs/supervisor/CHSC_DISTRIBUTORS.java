package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A customer (table CHSC_DISTRIBUTORS, key DistributorID) with its sold-to, bill-to and
 * ship-to addresses, role, rank, salesman and flags. Its phone, fax, e-mail and web address
 * are rows of CHSC_DISTRIBUTOR_PHONE and its tags (columns KEY_name) are tag attachments in
 * CHSC_DISTRIBUTOR_ATTACHMENTS, both read through the row's context.
 * Active: Y active, N inactive, P parent company, S active and shown as a parent.
 */
public class CHSC_DISTRIBUTORS extends DBObject
{
	/** the side tables whose rows go with the customer when it is deleted */
	static final String[] DETAIL_TABLES = { "CHSC_DISTRIBUTORS_ALIAS", "CHSC_DISTRIBUTORS_ALTERNATEROLE",
		"CHSC_DISTRIBUTORS_REPPED_BY", "CHSC_DISTRIBUTOR_PHONE", "CHSC_DISTRIBUTORACCOUNTS", "CHSC_DISTRIBUTOR_TAX",
		"CHSC_DISTRIBUTORCUSTOMER" };

	public CHSC_DISTRIBUTORS()
	{
	}

	public CHSC_DISTRIBUTORS(UserContext context)
	{
		super(context);
	}

	public String getTableName()
	{
		return "CHSC_DISTRIBUTORS";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DistributorID" };
	}

	/** a column's value as text; KEY_name gives the value of the customer's tag of that name */
	public String get(String strName)
	{
		String str = getString(strName);
		// A stored column wins; only a null value of a KEY_ name reads the tag: KEY_Region gives
		// the tag Region.
		if (str == null && strName.startsWith("KEY_"))
			return getTag(strName.substring(4));
		return str;
	}

	public String toString()
	{
		// Lists and combo boxes show the customer by its name.
		return getDistributorName();
	}

	public String getDistributorID() { return getString("DistributorID"); }
	public void setDistributorID(String str) { set("DistributorID", str); }
	public String getDisplayID() { return getString("DisplayID"); }
	public String getDistributorName() { return getString("DistributorName"); }
	public String getCompanyName() { return getDistributorName(); }
	public String getRole() { return getString("Role"); }
	public int getCustomerRank() { return getInt("CustomerRank"); }
	public String getSalesUserID() { return getString("SalesUserID"); }
	public String getTaxStatus() { return getString("TaxStatus"); }
	/**
	 * Only N and P count as inactive; Y, S, null or any other value is active.
	 */
	public boolean isActive() { return !"N".equals(getString("Active")) && !"P".equals(getString("Active")); }
	public boolean isResellOk() { return isY("BuySellOk"); }

	public String getSoldName() { return getString("SoldName"); }
	public String getSoldLine1() { return getString("SoldLine1"); }
	public String getSoldLine2() { return getString("SoldLine2"); }
	public String getSoldCity() { return getString("SoldCity"); }
	public String getSoldState() { return getString("SoldState"); }
	public String getSoldZip() { return getString("SoldZip"); }
	public String getSoldCounty() { return getString("SoldCounty"); }
	public String getSoldCountry() { return getString("SoldCountry"); }
	public String getShipName() { return getString("ShipName"); }
	public String getShipLine1() { return getString("ShipLine1"); }
	public String getShipLine2() { return getString("ShipLine2"); }
	public String getShipCity() { return getString("ShipCity"); }
	public String getShipState() { return getString("ShipState"); }
	public String getShipZip() { return getString("ShipZip"); }
	public String getShipCounty() { return getString("ShipCounty"); }
	public String getShipCountry() { return getString("ShipCountry"); }

	public String getDefaultContactDBID() { return getString("DefaultContactDBID"); }
	public void setDefaultContactDBID(String str) { set("DefaultContactDBID", str); }
	public int getDefaultContactID() { return getInt("DefaultContactID"); }
	public void setDefaultContactID(int n) { set("DefaultContactID", n); }
	public String getAccountingContactDBID() { return getString("AccountingContactDBID"); }
	public void setAccountingContactDBID(String str) { set("AccountingContactDBID", str); }
	public int getAccountingContactID() { return getInt("AccountingContactID"); }
	public void setAccountingContactID(int n) { set("AccountingContactID", n); }

	/** SendRawData: O sends O2O, S Excel, X Excel 2007, N nothing */
	public void setSendRawData(String str) { set("SendRawData", str); }
	/**
	 * SendRawData N, null or any other value makes all three false.
	 */
	public boolean isSendNOF() { return "O".equals(getString("SendRawData")); }
	public boolean isSendExcel() { return "S".equals(getString("SendRawData")); }
	public boolean isSendExcel2() { return "X".equals(getString("SendRawData")); }

	//--------------------------------------------------------------------- phones and tags
	public String getPhoneNumber() throws SQLException { return getPhone("Phone"); }
	public String getFAX() throws SQLException { return getPhone("FAX"); }
	public String getEMail() throws SQLException { return getPhone("E-Mail"); }
	public String getWWW() throws SQLException { return getPhone("WWW"); }

	String getPhone(String strKind) throws SQLException
	{
		// The lookup is shared with manufacturers, given this customer's phone table and key
		// column.
		return CHSC_MANUFACTURERS.getPhone(getContext(), "CHSC_DISTRIBUTOR_PHONE", "DistributorID", getDistributorID(), strKind);
	}

	/** the value of the customer's tag of this name, or null */
	String getTag(String strKey)
	{
		// Without a context or an ID (a row not yet saved) there is nothing to ask, so null.
		if (getContext() == null || getDistributorID() == null)
			return null;
		try
		{
			PreparedStatement ps = getConnection().prepareStatement("SELECT TagValue FROM CHSC_DISTRIBUTOR_ATTACHMENTS"
				+ " WHERE DistributorID = ? AND TagKey = ?");
			try
			{
				ps.setString(1, getDistributorID());
				ps.setString(2, strKey);
				ResultSet res = ps.executeQuery();
				// Only the first row counts when a name is stored twice.
				String str = res.next() ? res.getString(1) : null;
				close(res);
				return str;
			}
			finally
			{
				ps.close();
			}
		}
		catch (SQLException ex)
		{
			// A failing lookup is logged and reads as a missing tag.
			istad.util.Debug.log(ex);
			return null;
		}
	}

	//--------------------------------------------------------------------- write
	/** saves the row, stamping who made or changed it and when; the customer lists are reloaded after */
	public void save(Connection conn) throws SQLException
	{
		// Stamped before super.save, so the stamps are written with the row.
		CHSC_MANUFACTURERS.stamp(this, conn);
		super.save(conn);
		// Reached only when the write did not throw, so later loads go to the database and see the
		// change.
		CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();
	}

	/** deletes the customer with its aliases, roles, workgroups, phones, accounts, taxes and web view rows */
	public void delete(Connection conn) throws SQLException
	{
		// A row never stored has nothing to delete.
		if (isNew())
			return;
		Statement stmt = conn.createStatement();
		try
		{
			// Every side delete must succeed before super.delete runs; on a failure the customer
			// row stays, and the side deletes already run are left to the caller's transaction.
			for (String strTable : DETAIL_TABLES)
				stmt.execute("DELETE FROM " + strTable + " WHERE DistributorID = " + quote(getDistributorID()));
			// CHSC_DISTRIBUTORCUSTOMER is also cleared of the rows where this customer is the
			// CustomerID, besides those by DistributorID above.
			stmt.execute("DELETE FROM CHSC_DISTRIBUTORCUSTOMER WHERE CustomerID = " + quote(getDistributorID()));
		}
		finally
		{
			stmt.close();
		}
		super.delete(conn);
		CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();
	}
}
