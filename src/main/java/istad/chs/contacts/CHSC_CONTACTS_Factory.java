package istad.chs.contacts;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBObjectCache;

import java.sql.SQLException;

/**
 * Finds contacts (CHSC_CONTACTS). Single contacts are cached until a contact
 * is saved or deleted; the lists of a company are read fresh, since the
 * contact grids edit the rows they get.
 */
public class CHSC_CONTACTS_Factory extends DBObjectCache<CHSC_CONTACTS>
{
	static final CHSC_CONTACTS_Factory factory = new CHSC_CONTACTS_Factory();

	CHSC_CONTACTS_Factory()
	{
		super(CHSC_CONTACTS.class, "CHSC_CONTACTS");
	}

	public static CHSC_CONTACTS_Factory getInstance()
	{
		return factory;
	}

	public CHSC_CONTACTS getContact(UserContext context, String strDBID, int nContactID) throws SQLException
	{
		return loadOne(context, "WHERE DBID = " + DBObject.quote(strDBID) + " AND ContactID = " + nContactID);
	}

	/** the contacts of a customer, with those of its parent company and subsidiaries when bRelated */
	public CHSC_CONTACTS[] getCustomerContacts(UserContext context, String strDistributorID, boolean bRelated)
		throws SQLException
	{
		return find(context, "DistributorID", "CHSC_DISTRIBUTORS", strDistributorID, bRelated);
	}

	/** the contacts of a manufacturer, with those of its parent company and subsidiaries when bRelated */
	public CHSC_CONTACTS[] getManufacturerContacts(UserContext context, String strManufacturerID, boolean bRelated)
		throws SQLException
	{
		return find(context, "ManufacturerID", "CHSC_MANUFACTURERS", strManufacturerID, bRelated);
	}

	public CHSC_CONTACTS[] getRepresentativeContacts(UserContext context, String strRepresentativeID) throws SQLException
	{
		return find(context, "RepresentativeID", null, strRepresentativeID, false);
	}

	CHSC_CONTACTS[] find(UserContext context, String strColumn, String strCompanies, String strID, boolean bRelated)
		throws SQLException
	{
		String strWhere = strColumn + " = ?";
		if (bRelated)
			strWhere += " OR " + strColumn + " IN (SELECT " + strColumn + " FROM " + strCompanies + " WHERE ParentCompany = ?)"
				+ " OR " + strColumn + " IN (SELECT ParentCompany FROM " + strCompanies + " WHERE " + strColumn + " = ?)";
		Object[] params = bRelated ? new Object[] { strID, strID, strID } : new Object[] { strID };
		return DBObject.load(context, context.getAnyConnection(), CHSC_CONTACTS.class,
			"SELECT * FROM CHSC_CONTACTS WHERE " + strWhere + " ORDER BY LastName, FirstName", params);
	}
}
