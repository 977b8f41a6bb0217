package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBObjectCache;

import java.sql.SQLException;

/**
 * Loads and caches the customers (CHSC_DISTRIBUTORS).
 */
public class CHSC_DISTRIBUTORS_Factory extends DBObjectCache<CHSC_DISTRIBUTORS>
{
	/** getDistributors(context, territory, nWhich): the parent companies */
	public static final int PARENTS = 2;
	/** getDistributors(context, territory, nWhich): the customers on credit hold */
	public static final int CREDIT_HOLD = 3;

	/**
	 * The one cache that customer rows clear after a save or delete; a second factory would not be
	 * cleared.
	 */
	static final CHSC_DISTRIBUTORS_Factory instance = new CHSC_DISTRIBUTORS_Factory();

	CHSC_DISTRIBUTORS_Factory()
	{
		super(CHSC_DISTRIBUTORS.class, "CHSC_DISTRIBUTORS");
	}

	public static CHSC_DISTRIBUTORS_Factory getInstance()
	{
		return instance;
	}

	/** a new customer, active, of unknown tax status, without credit hold */
	public CHSC_DISTRIBUTORS newCHSC_DISTRIBUTORS(UserContext context)
	{
		CHSC_DISTRIBUTORS dist = new CHSC_DISTRIBUTORS(context);
		// SendRawData N sends nothing.
		dist.setByName("Active", "Y");
		dist.setByName("TaxStatus", "U");
		dist.setByName("CreditHold", "N");
		dist.setByName("SendRawData", "N");
		return dist;
	}

	/** the customer with this ID, or null */
	public CHSC_DISTRIBUTORS getDistributor(UserContext context, String strDistributorID) throws SQLException
	{
		// A null ID returns null without a query.
		if (strDistributorID == null)
			return null;
		return loadOne(context, "WHERE DistributorID = " + DBObject.quote(strDistributorID));
	}

	/** the customer with this customer ID (DisplayID), or null */
	public CHSC_DISTRIBUTORS getDistributorByDisplayID(UserContext context, String strDisplayID) throws SQLException
	{
		if (strDisplayID == null)
			return null;
		return loadOne(context, "WHERE DisplayID = " + DBObject.quote(strDisplayID));
	}

	/** the customer's name, or null when there is no such customer */
	public String getDistributorName(UserContext context, String strDistributorID) throws SQLException
	{
		CHSC_DISTRIBUTORS dist = getDistributor(context, strDistributorID);
		return dist == null ? null : dist.getDistributorName();
	}

	/**
	 * Customers sold by a workgroup (any for null) playing a role, as main or alternate role
	 * (any for null), whose name, customer ID or alias is like the pattern (any for null), by name.
	 */
	public CHSC_DISTRIBUTORS[] getDistributors(UserContext context, String strTerritoryID, String strRole,
		String strNameLike, boolean bActiveOnly) throws SQLException
	{
		// WHERE 1=1 lets every condition below begin with AND.
		String strWhere = "WHERE 1=1" + getTerritoryCondition(strTerritoryID);
		// The role matches the main role or any alternate role.
		if (strRole != null)
			strWhere += " AND (Role = " + DBObject.quote(strRole)
				+ " OR DistributorID IN (SELECT DistributorID FROM CHSC_DISTRIBUTORS_ALTERNATEROLE WHERE Role = "
				+ DBObject.quote(strRole) + "))";
		// The pattern goes to LIKE unchanged, so the caller adds the wildcards, as in Acme%.
		if (strNameLike != null)
			strWhere += " AND (DistributorName LIKE " + DBObject.quote(strNameLike) + " OR DisplayID LIKE " + DBObject.quote(strNameLike)
				+ " OR DistributorID IN (SELECT DistributorID FROM CHSC_DISTRIBUTORS_ALIAS WHERE DistributorName LIKE "
				+ DBObject.quote(strNameLike) + "))";
		if (bActiveOnly)
			strWhere += " AND ISNULL(Active,'Y') IN ('Y','S')";
		return loadObjects(context, strWhere + " ORDER BY DistributorName");
	}

	/** customers of a workgroup (any for null): the PARENTS companies or those on CREDIT_HOLD, by name */
	public CHSC_DISTRIBUTORS[] getDistributors(UserContext context, String strTerritoryID, int nWhich) throws SQLException
	{
		String strWhere = "WHERE 1=1" + getTerritoryCondition(strTerritoryID);
		// Any other nWhich adds no condition and returns all customers of the workgroup.
		if (nWhich == PARENTS)
			strWhere += " AND Active IN ('P','S')";
		else if (nWhich == CREDIT_HOLD)
			strWhere += " AND CreditHold IN ('M','Y')";
		return loadObjects(context, strWhere + " ORDER BY DistributorName");
	}

	String getTerritoryCondition(String strTerritoryID)
	{
		// A null workgroup adds no condition.
		if (strTerritoryID == null)
			return "";
		return " AND DistributorID IN (SELECT DistributorID FROM CHSC_DISTRIBUTORS_REPPED_BY WHERE TerritoryID = "
			+ DBObject.quote(strTerritoryID) + ")";
	}

	/** the customers whose IDs a query selects */
	public CHSC_DISTRIBUTORS[] loadObjectsFromID(UserContext context, String strIDQuery) throws SQLException
	{
		return loadObjectsFromID(context, "DistributorID", strIDQuery);
	}
}
