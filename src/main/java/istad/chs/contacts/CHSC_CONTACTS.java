package istad.chs.contacts;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.sql.DBObject;
import istad.util.StringExtras;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import norian.email.IAddress;

/**
 * A person at a customer (DistributorID), manufacturer (ManufacturerID) or
 * representative (RepresentativeID): table CHSC_CONTACTS, key DBID + ContactID,
 * where DBID names the database the contact was made in and ContactID is
 * numbered by the database. Holds the names, work address, phones, e-mail,
 * the web login and the contact's role, salesman and influence as a specifier.
 */
public class CHSC_CONTACTS extends DBObject implements IAddress
{
	/** the phone kinds of set(int, String) */
	public static final int PHONE = -1;
	public static final int FAX = -2;
	public static final int EMAIL = -3;
	public static final int PHONE_EXT = -4;
	public static final int MOBILE = -5;

	/**
	 * Leaves DBID and ContactID unset, unlike the public constructor.
	 */
	CHSC_CONTACTS()
	{
	}

	/** a new contact of this database, numbered by it when made (the editors tick a contact by its ID before it is saved) */
	public CHSC_CONTACTS(UserContext context) throws SQLException
	{
		super(context);
		set("DBID", CHSC_PREFERENCES.getPreference("DBID", "1"));
		try (Statement stmt = context.getAnyConnection().createStatement();
			ResultSet res = stmt.executeQuery("SELECT NEXT VALUE FOR CHSC_CONTACTS_ContactID"))
		{
			// The number is drawn from the sequence when the object is made. A contact that is
			// never saved still uses up its number, and the sequence must return a row.
			res.next();
			set("ContactID", res.getInt(1));
		}
	}

	public String getTableName()
	{
		return "CHSC_CONTACTS";
	}

	public String[] getKeyNames()
	{
		// Both columns form the key: the same ContactID can exist under another DBID.
		return new String[] { "DBID", "ContactID" };
	}

	public String getDBID() { return getString("DBID"); }
	public int getContactID() { return getInt("ContactID"); }
	public String getDistributorID() { return getString("DistributorID"); }
	public void setDistributorID(String str) { set("DistributorID", str); }
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public void setManufacturerID(String str) { set("ManufacturerID", str); }
	public String getRepresentativeID() { return getString("RepresentativeID"); }
	public void setRepresentativeID(String str) { set("RepresentativeID", str); }
	public String getTitle() { return getString("Title"); }
	public String getFirstName() { return getString("FirstName"); }
	public void setFirstName(String str) { set("FirstName", str); }
	public String getMiddleName() { return getString("MiddleName"); }
	public String getLastName() { return getString("LastName"); }
	public void setLastName(String str) { set("LastName", str); }
	public String getDepartment() { return getString("Department"); }
	public void setDepartment(String str) { set("Department", str); }
	public String getJobPosition() { return getString("JobPosition"); }
	public void setJobPosition(String str) { set("JobPosition", str); }
	public boolean isWorkSameAsBusiness() { return isY("WorkSameAsBusiness"); }
	public String getWorkLine1() { return getString("WorkLine1"); }
	public String getWorkLine2() { return getString("WorkLine2"); }
	public String getWorkCity() { return getString("WorkCity"); }
	public String getWorkState() { return getString("WorkState"); }
	public String getWorkZip() { return getString("WorkZip"); }
	public String getWorkCounty() { return getString("WorkCounty"); }
	public String getWorkCountry() { return getString("WorkCountry"); }
	public String getPhoneNumber() { return getString("PhoneNumber"); }
	public String getPhoneNumberExt() { return getString("PhoneNumberExt"); }
	public String getFAX() { return getString("FAX"); }
	public String getMobile() { return getString("Mobile"); }
	public String getEMail() { return getString("EMail"); }
	public String getWebUserID() { return getString("WebUserID"); }
	public void setWebUserID(String str) { set("WebUserID", str); }
	public String getWebPassword() { return getString("WebPassword"); }
	public void setWebPassword(String str) { set("WebPassword", str); }
	public Date getWebExpiresOn() { return getDate("WebExpiresOn"); }
	public void setWebExpiresOn(Date date) { set("WebExpiresOn", date); }
	public String getRole() { return getString("Role"); }
	public void setRole(String str) { set("Role", str); }
	public String getSalesUserID() { return getString("SalesUserID"); }

	/** the contact's own sales influence, -1 when none is set (its rank and role decide then) */
	public int getInfluence()
	{
		// A null column reads as -1 instead of going through getInt.
		return getString("Influence") == null ? -1 : getInt("Influence");
	}

	/** sets a phone number or the e-mail address by its kind (PHONE, FAX, EMAIL, PHONE_EXT, MOBILE) */
	public void set(int nKind, String str)
	{
		// An unknown kind throws rather than being ignored.
		switch (nKind)
		{
			case PHONE: set("PhoneNumber", str); break;
			case FAX: set("FAX", str); break;
			case EMAIL: set("EMail", str); break;
			case PHONE_EXT: set("PhoneNumberExt", str); break;
			case MOBILE: set("Mobile", str); break;
			default: throw new IllegalArgumentException("No contact phone kind " + nKind);
		}
	}

	public String getFullName()
	{
		StringBuilder sb = new StringBuilder();
		// Blank parts are skipped and the rest trimmed and joined by single spaces. First "A",
		// middle " ", last " B " give "A B"; all blank gives "".
		for (String str : new String[] { getFirstName(), getMiddleName(), getLastName() })
			if (!StringExtras.isBlankNULL(str))
				sb.append(sb.length() > 0 ? " " : "").append(str.trim());
		return sb.toString();
	}

	/** a row with neither name, phone nor e-mail */
	public boolean isBlank()
	{
		// Title, middle name, fax, extension and department do not count.
		for (String str : new String[] { getFirstName(), getLastName(), getPhoneNumber(), getMobile(), getEMail() })
			if (!StringExtras.isBlankNULL(str))
				return false;
		return true;
	}

	/** the name of the company the contact works for: its own CompanyName, else its customer's, manufacturer's or representative's */
	public String getCompanyName() throws SQLException
	{
		// Fallbacks in order: each is only looked up when the name so far is blank and its ID is
		// set. The result may be null or blank when all are empty.
		String str = getString("CompanyName");
		if (StringExtras.isBlankNULL(str) && !StringExtras.isBlankNULL(getDistributorID()))
			str = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributorName(getContext(), getDistributorID());
		if (StringExtras.isBlankNULL(str) && !StringExtras.isBlankNULL(getManufacturerID()))
			str = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturerName(getContext(), getManufacturerID());
		if (StringExtras.isBlankNULL(str) && !StringExtras.isBlankNULL(getRepresentativeID()))
			str = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentativeName(getContext(), getRepresentativeID());
		return str;
	}

	/** the customer the contact belongs to, or null */
	public CHSC_DISTRIBUTORS getDistributor(UserContext context) throws SQLException
	{
		// A blank ID gives null without a lookup.
		if (StringExtras.isBlankNULL(getDistributorID()))
			return null;
		return CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, getDistributorID());
	}

	/** the representative the contact belongs to, or null */
	public CHSC_REPRESENTATIVES getRepresentative(UserContext context) throws SQLException
	{
		if (StringExtras.isBlankNULL(getRepresentativeID()))
			return null;
		return CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentative(context, getRepresentativeID());
	}

	/** saves and lets the factory forget the contacts it holds */
	public void save(Connection conn) throws SQLException
	{
		super.save(conn);
		// The cache is cleared only after the save succeeds; a failing save throws first and
		// leaves the cache as it was.
		CHSC_CONTACTS_Factory.getInstance().clearCache();
	}

	public void delete(Connection conn) throws SQLException
	{
		super.delete(conn);
		// As with save, the cache is cleared only after the delete succeeds.
		CHSC_CONTACTS_Factory.getInstance().clearCache();
	}
}
