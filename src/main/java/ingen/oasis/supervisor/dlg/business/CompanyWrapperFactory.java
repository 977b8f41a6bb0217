/*
 * Reads rows from CHSC_TERRITORY into CompanyWrapper arrays for the search dialog. Each search
 * entry point (searchInitial, searchFor, searchAction) builds an optional WHERE filter and passes
 * it through getQuery, which prefixes the aliased SELECT. The finished SQL then goes to
 * loadObjects, which adds the ordering and looks the full text up in a static cache shared by
 * every instance. Repeated identical searches therefore skip the database until clearCache is
 * called.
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

public class CompanyWrapperFactory extends WrapperFactory {
	/**
	 *====================================================================
	 * CONSTRUCTOR
	 *====================================================================
	 */

	public CompanyWrapperFactory(UserContext context, String strTerritoryID, boolean bShowActiveOnly){
		this.context = context;
		this.strTerritoryID = strTerritoryID;
		this.bShowActiveOnly = bShowActiveOnly;
	}

	/**
	 *====================================================================
	 * MEMBERS
	 *====================================================================
	 */
	// the user context
	UserContext context;
	// territory to use
	String strTerritoryID;
	// show active companies
	boolean bShowActiveOnly;
	// the cache for companies
	static Cache<CompanyWrapper[]> cache = new Cache<CompanyWrapper[]>(CompanyWrapperFactory.class);
	/**
	 *====================================================================
	 * INITIALIZING FUNCTIONS
	 *====================================================================
	 */
	/**
	 * Clear the cache of all companies
	 */
	public static void clearCache(){
		// Empties the static cache shared by every factory, so the next loadObjects call for any
		// query reads the database again.
		cache.clear();
	}
	/**
	 * Loads the companies for a query, using the cache when possible
	 */
	public static CompanyWrapper[] loadObjects(UserContext context, String strQuery) throws Exception{
		try(UserContext contextL = context.startTransaction()){
			// The ordering is added before the lookup, so the cache key is the full SQL text, and
			// filters that differ only in spacing get separate entries.
			strQuery += " ORDER BY a.DESCRIPTION ";
			// Null means a miss; a query that matched no rows caches an empty array, which later
			// calls return without touching the database.
			CompanyWrapper[] result = cache.get(strQuery);
			if (result == null){
				Connection conn = contextL.getAnyConnection();
				Quote q = Quote.getInstance(conn);
				// Linguistic comparison is on only around the query; the finally block turns it
				// off even if reading a row throws.
				q.startLiguisticCompare(conn);
				List<CompanyWrapper> items = new ArrayList<CompanyWrapper>();
				try(Statement stmt = conn.createStatement(); ResultSet res = stmt.executeQuery(strQuery)) {
					while(res.next()) {
						items.add(new CompanyWrapper(context, res));
					}
				}finally{
					q.endLiguisticCompare(conn);
				}
				result = new CompanyWrapper[items.size()];
				for(int nIndex = 0; nIndex < items.size(); nIndex++) result[nIndex] = items.get(nIndex);
				// The array is stored only after every row is read, so a failing query leaves no
				// cache entry.
				cache.put(strQuery, result);
			}
			return result;
		}
	}
	/*
	 *(non-Javadoc)
	 *@see ingen.oasis.supervisor.dlg.business.WrapperFactory#getFilter()
	 */
	@Override
	public String getFilter(){
		return "";
	}
	/**
	 * Get the search categories
	 */
	@Override
	public String[] getSearchCategories() throws SQLException{
		ArrayList<String> categories = new ArrayList<String>();
		categories.add("Show All");
		String[] arr = new String[categories.size()];
		for(int nIndex = 0; nIndex < arr.length; nIndex++) arr[nIndex] = categories.get(nIndex);
		return arr;
	}
	/**
	 *====================================================================
	 * OVERRIDE
	 *====================================================================
	 */

	/**
	 * Builds the select query with an optional filter
	 */
	String getQuery(String strFilter) {
		// Every column carries alias a, which the ORDER BY a.DESCRIPTION added by loadObjects
		// relies on.
		String strQuery = "SELECT " + DBObject.aliasSelectList(CompanyWrapper.getSelectListS(), "a") + " FROM CHSC_TERRITORY a ";
		if(!StringExtras.isBlankNULL(strFilter)){
			strQuery += " " + strFilter + " ";
		}
		return strQuery;
	}
	/*
	 *(non-Javadoc)
	 *@see ingen.oasis.supervisor.dlg.business.WrapperFactory#getSearchInitialDisplay()
	 */
	@Override
	public String getSearchInitialDisplay(){
		return "Show Workgroups";
	}
	/*
	 *(non-Javadoc)
	 *@see ingen.oasis.supervisor.dlg.business.WrapperFactory#searchInitial()
	 */
	@Override
	public Wrapper[] searchInitial() throws Exception{
		String strFilter = "";
		return loadObjects(context, getQuery(strFilter));
	}
	/**
	 * Search company list for entered text
	 */
	@Override
	public Wrapper[] searchFor(String str) throws Exception{
		String strFilter = "";
		Quote q = Quote.getInstance(context.getAnyConnection());
		if(!StringExtras.isBlankNULL(str)){
			// The quoted text is matched against TerritoryID and Description with the dialect's
			// LIKE operator; a blank string adds no WHERE clause, so all rows come back.
			strFilter += " WHERE (TerritoryID " + q.getLIKE() + q.quote(str) + " OR Description " + q.getLIKE() + q.quote(str) + ")";
		}
		try{
			return loadObjects(context,getQuery(strFilter));
		}finally{
			q.endLiguisticCompare(context.getAnyConnection());
		}
	}
	@Override
	public Wrapper[] searchAction(String strRole) throws Exception{
		String strFilter = "";
		// The "Show All" category from getSearchCategories means no filter, and so does a blank
		// role.
		if(!StringExtras.isBlankNULL(strRole) && !strRole.equals("Show All")){
			strFilter += " WHERE ROLE = " + DBObject.quote(context.getAnyConnection(), strRole);
		}
		return loadObjects(context, getQuery(strFilter));
	}

}
