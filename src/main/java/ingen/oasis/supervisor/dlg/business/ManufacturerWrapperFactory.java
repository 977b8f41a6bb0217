/*
 * Builds manufacturer queries and turns their rows into ManufacturerWrapper arrays through a
 * static cache keyed by query text. getQuery composes the SELECT: either every manufacturer, or
 * only those repped at one territory. It adds active-status and resell/commission clauses, then
 * appends a caller-built filter. searchInitial, searchFor and searchAction each build only that
 * filter fragment. getQuery may fill strTerritoryID on its first call, and the value then persists
 * on the instance.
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

public class ManufacturerWrapperFactory extends WrapperFactory {

	UserContext context;
	String		strTerritoryID;
	boolean		bShowActiveOnly;
	boolean		bParentShownOnly;
	static Cache<ManufacturerWrapper[]> cache = new Cache(ManufacturerWrapperFactory.class);
	int nResellOrCommissioned;

	public ManufacturerWrapperFactory( UserContext context, 
										String strTerritoryID, 
										boolean bShowActiveOnly,
										boolean bParentShownOnly,
										int nRS_C )
	{
		this.context = context;
		this.strTerritoryID = strTerritoryID;
		this.bShowActiveOnly = bShowActiveOnly;
		this.bParentShownOnly = bParentShownOnly;
		nResellOrCommissioned = nRS_C;
	}
	
	/**
	 * Empties the cache shared by all instances, so the next loadObjects call reads from the
	 * database.
	 */
	public static void clearCache()
	{
		cache.clear();
	}
	/**
	 * The territory is handed to each new wrapper but is not part of the cache key; the key is the
	 * query text with ORDER BY appended.
	 */
	public static ManufacturerWrapper[] loadObjects( UserContext context,
														String strQuery,
														String strTerritoryID )
	throws SQLException
	{
		strQuery = strQuery + " ORDER BY a.MANUFACTURERNAME ";
		
		ManufacturerWrapper[] results = cache.get( strQuery );
		if ( results == null )
		{
			Connection conn = context.getAnyConnection();
			Quote q = Quote.getInstance(conn);
			q.startLiguisticCompare(conn);
			
			List list = new ArrayList();
			try( Statement stmt = context.getAnyConnection().createStatement();
				 ResultSet res = stmt.executeQuery( strQuery ) )
			{
				while( res.next() )
					list.add( new ManufacturerWrapper( context, res, strTerritoryID ) );
			}
			finally
			{
				// The finally block ends the linguistic session even when reading fails. The
				// commit below runs only on a cache miss.
				q.endLiguisticCompare(conn);
			}
			context.commit();
			
			results = new ManufacturerWrapper[ list.size() ];
			for( int nIndex = 0; nIndex < list.size(); nIndex++ )
			{
				results[ nIndex ] = (ManufacturerWrapper)list.get( nIndex );
			}
			cache.put( strQuery, results );
		}
		return results;
	}

	@Override
	public String getFilter() 
	{
		// The filter is always empty.
		return "";
	}

	@Override
	public String[] getSearchCategories() throws SQLException 
	{
		List<String> categories = new ArrayList<String>();
		// "Show All" is the only category.
		categories.add("Show All");

		String[] strs = new String[ categories.size() ];
		for( int nIndex = 0; nIndex < strs.length; nIndex++ )
			strs[ nIndex ] = categories.get( nIndex );
		return strs;
	}
	
	String getQuery( String strFilter )
	{
		// For a user lacking access (64,16) with no territory set, the assigned territory is
		// stored in the field. Later calls and the wrappers then use it.
		if ( strTerritoryID == null &&
			 !context.hasAccess( 64, 16 ))
			strTerritoryID = context.getAssignedTerritoryID();
		String strQuery;
		// With no territory every manufacturer is eligible; otherwise the join keeps only
		// manufacturers with a CHSC_Manufacturer_Reped_At row for that territory.
		if ( strTerritoryID == null )
		{
			strQuery =  "SELECT " + DBObject.aliasSelectList( ManufacturerWrapper.getSelectListS(), "a" ) + 
						" FROM CHSC_MANUFACTURERS a " + 
						" WHERE a.ACTIVE IN (" + DBObject.quote( "Y" ) + 
												"," + DBObject.quote( "S" ) ;
			// P is included when bParentShownOnly is false.
			if ( !bParentShownOnly )
				strQuery+=		    		"," + DBObject.quote( "P" ) ;
			strQuery +=				")";
			
		}
		else
		{
			strQuery =  "SELECT " + DBObject.aliasSelectList( ManufacturerWrapper.getSelectListS(), "a" ) + 
					" FROM CHSC_MANUFACTURERS a, CHSC_Manufacturer_Reped_At b " + 
					" WHERE a.MANUFACTURERID = b.MANUFACTURERID  " +
					 " AND b.TERRITORYID = " + DBObject.quote( strTerritoryID ) +
					" AND a.ACTIVE IN (" + DBObject.quote( "Y" ) + 
					 					"," + DBObject.quote( "S" ) ;
			if ( !bParentShownOnly )
				strQuery+=		    		"," + DBObject.quote( "P" ) ;
			strQuery +=				")";
		}
		
		
		// 1: resell only, 2: commissioned only
		switch (nResellOrCommissioned)
		{
			// Case 1 keeps BuySellOk 'Y'; case 2 drops rows whose ResaleOnly is 'Y'.
			case 1:
				strQuery +=		" AND BuySellOk = 'Y' ";
				break;
			case 2:
				strQuery +=		" AND ResaleOnly <> 'Y' ";
				break;
			default:
				break;
		}
		// The fragment is appended as is, so callers start it with " AND".
		if ( !StringExtras.isBlankNULL(strFilter) )
			strQuery +=		" " + strFilter + " ";
		return strQuery;
	}

	@Override
	public String getSearchInitialDisplay() 
	{
			return "Show Active";
	}
	
	@Override
	public Wrapper[] searchInitial() throws SQLException 
	{
		String strFilter = "";
		// Repeats the Y and S test, removing any P rows the base query admitted.
		if ( bShowActiveOnly )		
			strFilter +=			" AND a.ACTIVE IN ('Y', 'S') ";
		return loadObjects( context, getQuery( strFilter ), strTerritoryID );
	}

	@Override
	public Wrapper[] searchFor( String strSearch) throws SQLException 
	{
		String strFilter = "";
		Quote q = Quote.getInstance(context.getAnyConnection());
		// The session is ended in the finally block after loadObjects returns or throws. The
		// search term is matched against the name or the DisplayID.
		q.startLiguisticCompare(context.getAnyConnection());
		if ( !StringExtras.isBlankNULL(strSearch ))
			strFilter += " AND (MANUFACTURERName " + q.getLIKE() + q.quote(strSearch) + 
					" OR DisplayID " + q.getLIKE() + q.quote(strSearch) + ")";
		try
		{
			return loadObjects( context, getQuery( strFilter ), strTerritoryID );
		}
		finally
		{
			q.endLiguisticCompare(context.getAnyConnection());
		}
	}

	@Override
	public Wrapper[] searchAction(String strRole) throws SQLException 
	{
		String strFilter = "";
		// A blank role or "Show All" adds no filter. Unlike the customer factory, this method does
		// not store the role.
		if (!StringExtras.isBlankNULL( strRole ) &&
			 !strRole.equals("Show All") )
			strFilter +=	" AND ROLE = " + DBObject.quote( context.getAnyConnection(), strRole );
		return loadObjects( context, getQuery(strFilter), strTerritoryID );
	}


}
