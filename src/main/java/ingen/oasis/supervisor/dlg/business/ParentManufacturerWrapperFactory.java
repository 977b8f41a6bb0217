/*
 * Lists manufacturer rows the same way. getQuery assembles the SELECT, joining the representation
 * table when a territory is known, and appends the extra filter string each search method
 * supplies. loadObjects orders by manufacturer name, caches the ManufacturerWrapper arrays in a
 * static cache keyed by query text, and passes the territory to each wrapper. clearCache empties
 * that cache for all instances.
 */
package ingen.oasis.supervisor.dlg.business;

import ingen.oasis.main.Cache;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.util.StringExtras;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import norian.sql.Quote;

public class ParentManufacturerWrapperFactory extends WrapperFactory {
	UserContext context;
	String strTerritoryID;
	boolean bShowActiveOnly;
	boolean bParentShownOnly;
	static Cache<ManufacturerWrapper[]> cache = new Cache(ParentManufacturerWrapperFactory.class);
	int nResellOrCommissioned;
	
	public ParentManufacturerWrapperFactory(UserContext context, String strTerritoryID, boolean bShowActiveOnly, boolean bParentShownOnly, int nResellOrCommissioned) {
		this.context = context;
		this.strTerritoryID = strTerritoryID;
		this.bShowActiveOnly = bShowActiveOnly;
		this.bParentShownOnly = bParentShownOnly;
		this.nResellOrCommissioned = nResellOrCommissioned;
	}

	/**
	 * Empties the cache shared by every instance, so the next call for each query text reads the
	 * database again.
	 */
	public static void clearCache() {
		cache.clear();
	}
	/**
	 * strTerritoryID is passed to each wrapper but is not part of the cache key itself. A cached
	 * array built earlier is returned for any call with the same query text.
	 */
	public static ManufacturerWrapper[] loadObjects(UserContext context, String strQuery, String strTerritoryID) throws SQLException {
		strQuery += " ORDER BY a.MANUFACTURERNAME ";
		ManufacturerWrapper[] result = cache.get(strQuery);
		if(result == null) {
			Connection conn = context.getAnyConnection();
			Quote q = Quote.getInstance(conn);
			q.startLiguisticCompare(conn);
			List list = new ArrayList();
			try (Statement stmt = context.getAnyConnection().createStatement(); ResultSet res = stmt.executeQuery(strQuery)) {
				while (res.next()) {
					list.add(new ManufacturerWrapper(context, res, strTerritoryID));
				}
			}
			finally {
				q.endLiguisticCompare(conn);
			}
			context.commit();
			result = new ManufacturerWrapper[list.size()];
			for (int nIndex = 0; nIndex < list.size(); nIndex++) {
				result[nIndex] = (ManufacturerWrapper) list.get(nIndex);
			}
			cache.put(strQuery, result);
		}
		return result;
	}
	public String getFilter() {
		return "";
	}
	/**
	 * Always a single "Show All" entry.
	 */
	public String[] getSearchCategories() throws SQLException {
		List<String> vs = new ArrayList<String>();
		vs.add("Show All");
		String[] strs = new String[vs.size()];
		for (int nIndex = 0; nIndex < strs.length; nIndex++) {
			strs[nIndex] = vs.get(nIndex);
		}
		return strs;
	}
	String getQuery(String strFilter) {
		// For users without right (64, 16), the assigned territory is written into the field.
		// Later calls, and the wrappers loadObjects builds in the same call, therefore use it too,
		// because arguments are evaluated left to right after getQuery.
		if((strTerritoryID == null) && ! context.hasAccess(64, 16)) {
			strTerritoryID = context.getAssignedTerritoryID();
		}
		String strQuery;
		// With no territory, every manufacturer of the listed ACTIVE values is selected. With one,
		// the join to b limits rows to manufacturers represented in that territory.
		if(strTerritoryID == null) {
			strQuery = "SELECT "
			+ DBObject.aliasSelectList(ManufacturerWrapper.getSelectListS(), "a")
			+ " FROM CHSC_MANUFACTURERS a "
			+ " WHERE a.ACTIVE IN (" + DBObject.quote("P") + ',' + DBObject.quote("S") ;
			if(! bParentShownOnly) {
				strQuery += "," + DBObject.quote("P");
			}
			strQuery += ")";
		}
		else {
			strQuery = "SELECT "
			+ DBObject.aliasSelectList(ManufacturerWrapper.getSelectListS(), "a")
			+ " FROM CHSC_MANUFACTURERS a, CHSC_Manufacturer_Reped_At b "
			+ " WHERE a.MANUFACTURERID = b.MANUFACTURERID "
			+ "  AND b.TERRITORYID = " + DBObject.quote(strTerritoryID) 
			+ " AND a.ACTIVE IN (" + DBObject.quote("P") + ',' + DBObject.quote("S");
			if(! bParentShownOnly) {
				strQuery += "," + DBObject.quote("P");
			}
			strQuery += ")";
		}
		switch(nResellOrCommissioned) {
		case 1:
			strQuery += " AND BuySellOk = 'Y' ";
			break;
		case 2:
			strQuery += " AND ResaleOnly <> 'Y' ";
			break;
		}
		
		// Appended as-is, so the filter must begin with AND, as every caller in this class builds
		// it.
		if(!StringExtras.isBlankNULL(strFilter)) {
			strQuery += " " + strFilter + " ";
		}
		return strQuery;
	}
	public String getSearchInitialDisplay() {
		return "Show Active";
	}
	public Wrapper[] searchInitial() throws SQLException {
		String strFilter = "";
		
		if(bShowActiveOnly) {
			strFilter += " AND a.ACTIVE IN ('Y', 'S') ";
		}
		return loadObjects(context, getQuery(strFilter), strTerritoryID);
	}
	/**
	 * Text matches manufacturer name or display ID. The linguistic mode stays on while the query
	 * runs and is ended in finally.
	 */
	public Wrapper[] searchFor(String str) throws SQLException {
		String strFilter = "";
		Quote q = Quote.getInstance(context.getAnyConnection());
		q.startLiguisticCompare(context.getAnyConnection());
		
		if(!StringExtras.isBlankNULL(str)) {
			strFilter += " AND (MANUFACTURERName " + q.getLIKE() + q.quote(str) 
			+ " OR DisplayID " + q.getLIKE() + q.quote(str) + ")";
		}
		try {
			return loadObjects(context, getQuery(strFilter), strTerritoryID);
		}
		finally {
			q.endLiguisticCompare(context.getAnyConnection());
		}
	}
	/**
	 * "Show All" and blank roles add no filter; any other role must equal ROLE exactly.
	 */
	public Wrapper[] searchAction(String strRole) throws SQLException {
		String strFilter = "";
		if(!StringExtras.isBlankNULL(strRole)) {
			if(! strRole.equals("Show All")) {
				strFilter += " AND ROLE = " + DBObject.quote(context.getAnyConnection(), strRole);
			}
		}
		return loadObjects(context, getQuery(strFilter), strTerritoryID);
	}
}
