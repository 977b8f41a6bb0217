/*
 * Builds SQL that lists distributor rows, runs it, and turns each row into a CustomerWrapper. The
 * arrays are cached in a static cache keyed by the final query text. The constructor fixes the
 * filters: territory, role, active-only, parent display and resell mode. Each search method starts
 * from getBaseQuery, appends its own conditions and hands the text to loadObjects, which adds the
 * ORDER BY and checks the cache. searchAction overwrites the stored role, so later calls to
 * getFilter, getSearchInitialDisplay or searchFor see the role picked last.
 */
package ingen.oasis.supervisor.dlg.business;

import ingen.oasis.main.Cache;

import istad.chs.UserContext;
import istad.chs.projects.CHSC_PROJECTROLE;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.util.StringExtras;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import norian.sql.Quote;

public class ParentCustomerWrapperFactory extends WrapperFactory {
	UserContext context;
	String strTerritoryID;
	String strRole;
	boolean bShowActiveOnly;
	boolean bWithParentShown;
	CHSC_MANUFACTURERS mfg;
	/**
	 * Shared by every instance and keyed by the full SQL string, so two factories with identical
	 * filters get the same array back.
	 */
	static Cache<CustomerWrapper[]> cache = new Cache(ParentCustomerWrapperFactory.class);
	/**
	 * A value of 1 keeps only rows with BuySellOk = 'Y' and 2 keeps rows where it is not 'Y'; any
	 * other value adds no condition.
	 */
	int nResellOrCommissioned;
	
	public ParentCustomerWrapperFactory(UserContext context, String strTerritoryID, String strRole, boolean bShowActiveOnly, boolean bWithParentShown, CHSC_MANUFACTURERS mfg, int nResellOrCommissioned) {
		this.context = context;
		this.strTerritoryID = strTerritoryID;
		this.strRole = strRole;
		this.bShowActiveOnly = bShowActiveOnly;
		this.bWithParentShown = bWithParentShown;
		this.mfg = mfg;
		this.nResellOrCommissioned = nResellOrCommissioned;
	}

	/**
	 * The distributor-name ordering is appended before the cache lookup, so it is part of the key.
	 * On a miss, every row is read inside a linguistic-compare block, the context is committed,
	 * and the array is stored. A hit returns the cached array without querying.
	 */
	public static CustomerWrapper[] loadObjects(UserContext context, String strQuery) throws SQLException {
		strQuery += " ORDER BY a.DISTRIBUTORNAME ";
		CustomerWrapper[] result = cache.get(strQuery);
		if(result == null) {
			Connection conn = context.getAnyConnection();
			Quote q = Quote.getInstance(conn);
			q.startLiguisticCompare(conn);
			ArrayList list = new ArrayList();
			try (Statement stmt = context.getAnyConnection().createStatement(); ResultSet res = stmt.executeQuery(strQuery)) {
				while (res.next()) {
					list.add(new CustomerWrapper(context, res));
				}
			}
			finally {
				// Runs even when the query throws, so the linguistic mode is switched off on the
				// connection either way.
				q.endLiguisticCompare(conn);
			}
			// Reached only when reading succeeded; an SQLException skips both the commit and the
			// cache put.
			context.commit();
			result = new CustomerWrapper[list.size()];
			for (int nIndex = 0; nIndex < list.size(); nIndex++) {
				result[nIndex] = (CustomerWrapper) list.get(nIndex);
			}
			cache.put(strQuery, result);
		}
		return result;
	}
	/**
	 * "Show All" comes first, followed by each role from the project role table in the order
	 * getAll returns them.
	 */
	public String[] getSearchCategories() throws SQLException {
		List<String> vs = new ArrayList();
		vs.add("Show All");
		for (CHSC_PROJECTROLE role : CHSC_PROJECTROLE.getAll(context.getAnyConnection())) {
			vs.add(role.getRole());
		}
		String[] strs = new String[vs.size()];
		for (int nIndex = 0; nIndex < strs.length; nIndex++) {
			strs[nIndex] = vs.get(nIndex);
		}
		return strs;
	}
	/**
	 * bJoinAlias adds the alias join that searchFor's alias-name match needs. bShowAllAccess
	 * switches territory filtering to the user's whole access list.
	 */
	String getBaseQuery(boolean bJoinAlias, boolean bShowAllAccess) {
		String strQuery = "SELECT DISTINCT "
		+ DBObject.aliasSelectList(CustomerWrapper.getSelectListS(), "a")
		+ " FROM CHSC_DISTRIBUTORS a ";
		
		// Table b is joined whenever a territory is given, all-access mode is on, or the user
		// lacks access right (128, 16); these are the cases in which b.TERRITORYID is referenced
		// below.
		if(!StringExtras.isBlankNULL(strTerritoryID) || bShowAllAccess || !context.hasAccess(128, 16)) {
			strQuery += " LEFT OUTER JOIN CHSC_DISTRIBUTORS_REPPED_BY b "
			+ " ON a.DISTRIBUTORID = b.DISTRIBUTORID "
			+ " ";
		}
		if(bJoinAlias) {
			strQuery += " LEFT OUTER JOIN CHSC_DISTRIBUTORS_ALIAS alias "
			+ " ON a.DISTRIBUTORID = alias.DISTRIBUTORID "
			+ " ";		
		}
		strQuery += " WHERE a.ACTIVE IN (" + DBObject.quote("P") + ',' + DBObject.quote("S");
		if(bWithParentShown) {
			strQuery += "," + DBObject.quote("P");
		}
		strQuery +=	")";
		switch(nResellOrCommissioned) {
				case 1:
					strQuery += " AND BuySellOk = 'Y' ";
					break;
				case 2:
					strQuery += " AND BuySellOk <> 'Y' ";
					break;

		}
		// In all-access mode, users without right (128, 16) are limited to their access list plus
		// the given territory. Otherwise a given territory restricts to exactly that one.
		// Otherwise, users without the right are limited to their access list. Example: all-access
		// off and territory "T1" gives AND b.TERRITORYID = 'T1'.
		if(bShowAllAccess) {
    			if (! context.hasAccess(128, 16)) {
	    			strQuery += " AND b.TERRITORYID IN (" + context.getTerritoryIDAccessList();
	    			if(!StringExtras.isBlankNULL(strTerritoryID)) {
		    			strQuery += "," + DBObject.quote(strTerritoryID);
	    			}
	    			strQuery += ")";
                }
		}
		else if(!StringExtras.isBlankNULL(strTerritoryID)) {
			strQuery += " AND b.TERRITORYID = " + DBObject.quote(strTerritoryID);
		}
		else if (! context.hasAccess(128, 16)) {
			strQuery += " AND b.TERRITORYID IN (" + context.getTerritoryIDAccessList() + ")";
		}
		return strQuery;
	}
	public String getSearchInitialDisplay() {
		if(!StringExtras.isBlankNULL(strRole)) {
			return strRole;
		}
		else {
			return "Show All";
		}
	}
	public String getFilter() {
		if(!StringExtras.isBlankNULL(strRole)) {
			return strRole;
		}
		else {
			return "Show All";
		}
	}
	/**
	 * A role matches either the distributor's own ROLE or any alternate-role row for it. The query
	 * runs on a context from startTransaction, which try-with-resources closes afterwards.
	 */
	public Wrapper[] searchInitial() throws Exception {
		String strQuery = getBaseQuery(false, false);		
		if(!StringExtras.isBlankNULL(strRole)) {
			strQuery += " AND (ROLE = " + DBObject.quote(context.getAnyConnection(), strRole) 
			+ " OR "
			+ " (SELECT COUNT(*) "
			+ "  FROM CHSC_DISTRIBUTORS_ALTERNATEROLE "
			+ "  WHERE CHSC_DISTRIBUTORS_ALTERNATEROLE.DistributorID = a.DistributorID "
			+ " AND CHSC_DISTRIBUTORS_ALTERNATEROLE.Role = " + CHSC_DISTRIBUTORS.quote(strRole) + " ) > 0)";
		}
		if(bShowActiveOnly) {
			strQuery += " AND a.ACTIVE IN ('Y', 'S') ";
		}
		try(UserContext contextL = context.startTransaction()) {
			return loadObjects(contextL, strQuery);
		}
	}
	/**
	 * Search text matches name, display ID or alias name, using the LIKE operator and quoting that
	 * Quote supplies for the connection.
	 */
	public Wrapper[] searchFor(String str) throws SQLException {
		Quote q = Quote.getInstance(context.getAnyConnection());
		q.startLiguisticCompare(context.getAnyConnection());
		// Only a null role turns on all-access territory mode; a blank but non-null role does not.
		String strQuery = getBaseQuery(true, (strRole == null));
		
		if(!StringExtras.isBlankNULL(str)) {
			strQuery += " AND (a.DistributorName " + q.getLIKE() + q.quote(str) 
			+ " OR a.DisplayID " + q.getLIKE() + q.quote(str)
			+ " OR alias.DistributorName " + q.getLIKE() + q.quote(str) + ")";
		}
		if(!StringExtras.isBlankNULL(strRole)) {
			strQuery += " AND (ROLE = " + q.quote(strRole) 
			+ " OR "
			+ " (SELECT COUNT(*) "
			+ "  FROM CHSC_DISTRIBUTORS_ALTERNATEROLE "
			+ "  WHERE CHSC_DISTRIBUTORS_ALTERNATEROLE.DistributorID = a.DistributorID "
			+ " AND CHSC_DISTRIBUTORS_ALTERNATEROLE.Role = " + q.quote(strRole) + " ) > 0)";
		}
		try {
			return loadObjects(context, strQuery);
		}
		finally {
			q.endLiguisticCompare(context.getAnyConnection());
		}
	}
	/**
	 * "Show All" clears the stored role and rebuilds the base query in all-access mode. A blank
	 * role keeps the plain base query and is stored as given.
	 */
	public Wrapper[] searchAction(String strRole) throws SQLException {
		String strQuery = getBaseQuery(false, false);
		this.strRole = strRole;
		
		if(!StringExtras.isBlankNULL(strRole)) {
			if(strRole.equals("Show All")) {
				this.strRole = null;
				strQuery = getBaseQuery(false, true);
			}
			else {
			strQuery += " AND (ROLE = " + DBObject.quote(context.getAnyConnection(), strRole) 
			+ " OR "
			+ " (SELECT COUNT(*) "
			+ "  FROM CHSC_DISTRIBUTORS_ALTERNATEROLE "
			+ "  WHERE CHSC_DISTRIBUTORS_ALTERNATEROLE.DistributorID = a.DistributorID "
			+ " AND CHSC_DISTRIBUTORS_ALTERNATEROLE.Role = " + CHSC_DISTRIBUTORS.quote(strRole) + " ) > 0)";
			}
		}
		return loadObjects(context, strQuery);
	}
}
