/*
 * Maps one representative row keyed by RepresentativeID. Contact details are not columns of this
 * row; they are looked up by kind in CHSC_REPRESENTATIVE_PHONE through the shared helper on
 * CHSC_MANUFACTURERS. Save stamps the row before writing it. Save and delete both clear the
 * representatives factory cache once the database work is done. Delete removes the detail rows in
 * four tables before the row itself.
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A representative (sales agency) (table CHSC_REPRESENTATIVES, key RepresentativeID).
 * Its phone, fax, e-mail and web address are rows of CHSC_REPRESENTATIVE_PHONE,
 * read through the row's context.
 */
public class CHSC_REPRESENTATIVES extends DBObject
{
	public CHSC_REPRESENTATIVES()
	{
	}

	public CHSC_REPRESENTATIVES(UserContext context)
	{
		super(context);
	}

	public String getTableName()
	{
		return "CHSC_REPRESENTATIVES";
	}

	public String[] getKeyNames()
	{
		return new String[] { "RepresentativeID" };
	}

	public String toString()
	{
		return getRepresentativeName();
	}

	public String getRepresentativeID() { return getString("RepresentativeID"); }
	public void setRepresentativeID(String str) { set("RepresentativeID", str); }
	public String getDisplayID() { return getString("DisplayID"); }
	public String getRepresentativeName() { return getString("RepresentativeName"); }
	/**
	 * Company name reads the same column as representative name.
	 */
	public String getCompanyName() { return getRepresentativeName(); }
	public String getSalesUserID() { return getString("SalesUserID"); }
	/**
	 * Null or any value other than N counts as active, matching the factory's ISNULL(Active,'Y')
	 * <> 'N' filter.
	 */
	public boolean isActive() { return !"N".equals(getString("Active")); }
	public String getMailLine1() { return getString("MailLine1"); }
	public String getMailLine2() { return getString("MailLine2"); }
	public String getMailCity() { return getString("MailCity"); }
	public String getMailState() { return getString("MailState"); }
	public String getMailZip() { return getString("MailZip"); }
	public String getMailCounty() { return getString("MailCounty"); }
	public String getMailCountry() { return getString("MailCountry"); }

	public String getPhoneNumber() throws SQLException { return getPhone("Phone"); }
	public String getFAXNumber() throws SQLException { return getPhone("FAX"); }
	public String getEMail() throws SQLException { return getPhone("E-Mail"); }
	public String getWWW() throws SQLException { return getPhone("WWW"); }

	/**
	 * Passes the row's context, the phone table, its key column and this ID to the shared lookup;
	 * strKind picks the row kind, such as Phone or E-Mail.
	 */
	String getPhone(String strKind) throws SQLException
	{
		return CHSC_MANUFACTURERS.getPhone(getContext(), "CHSC_REPRESENTATIVE_PHONE", "RepresentativeID", getRepresentativeID(), strKind);
	}

	/** saves the row, stamping who made or changed it and when; the representative lists are reloaded after */
	public void save(Connection conn) throws SQLException
	{
		// Stamping runs before the write so the stamp columns are saved with the row. The cache is
		// cleared only when the save does not throw.
		CHSC_MANUFACTURERS.stamp(this, conn);
		super.save(conn);
		CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
	}

	static final String[] DETAIL_TABLES = { "CHSC_REPRESENTATIVE_PHONE", "CHSC_REPRESENTATIVE_ATTACHMENTS",
		"CHSC_REPRESENTATIVEWORKGROUP", "CHSC_REPRESENTATIVEACCOUNTS" };

	/** deletes the representative with its phones, attachments, workgroups and accounts */
	public void delete(Connection conn) throws SQLException
	{
		// A row that was never saved has nothing in the database to delete.
		if (isNew())
			return;
		try (Statement stmt = conn.createStatement())
		{
			// Detail rows go first, so no child rows are left referring to a deleted
			// representative.
			for (String strTable : DETAIL_TABLES)
				stmt.execute("DELETE FROM " + strTable + " WHERE RepresentativeID = " + quote(getRepresentativeID()));
		}
		super.delete(conn);
		CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
	}
}
