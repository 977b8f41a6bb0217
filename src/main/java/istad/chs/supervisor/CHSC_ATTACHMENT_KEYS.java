package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A tag name (search key) of customers, manufacturers or contacts (table CHSC_ATTACHMENT_KEYS,
 * KeyType 3, 4 or 5). A record's value for a tag is its tag attachment with TagKey = KeyName.
 */
public class CHSC_ATTACHMENT_KEYS extends DBObject
{
	public static final int CUSTOMER = 3;
	public static final int MANUFACTURER = 4;
	public static final int CONTACT = 5;

	public CHSC_ATTACHMENT_KEYS()
	{
	}

	public String getTableName()
	{
		return "CHSC_ATTACHMENT_KEYS";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public String getKeyName() { return getString("KeyName"); }

	static CHSC_ATTACHMENT_KEYS[] getKeys(Connection conn, int nKeyType) throws SQLException
	{
		return load(conn, CHSC_ATTACHMENT_KEYS.class, "SELECT * FROM CHSC_ATTACHMENT_KEYS WHERE KeyType = ? ORDER BY KeyName", nKeyType);
	}

	public static CHSC_ATTACHMENT_KEYS[] getCustomerKeys(Connection conn) throws SQLException
	{
		return getKeys(conn, CUSTOMER);
	}

	public static CHSC_ATTACHMENT_KEYS[] getManufacturerKeys(Connection conn) throws SQLException
	{
		return getKeys(conn, MANUFACTURER);
	}

	public static CHSC_ATTACHMENT_KEYS[] getContactKeys(Connection conn) throws SQLException
	{
		return getKeys(conn, CONTACT);
	}
}
