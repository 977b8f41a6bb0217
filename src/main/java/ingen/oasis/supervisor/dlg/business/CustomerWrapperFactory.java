/*
 * Builds SQL queries over the CHSC_DISTRIBUTORS table and turns the resulting rows into
 * CustomerWrapper arrays. The queries filter by territory, active status, resell or commission
 * flag and role. getBaseQuery supplies the shared SELECT, joins and WHERE clauses. searchInitial,
 * searchFor and searchAction append role and search clauses to it, then pass the text to
 * loadObjects. loadObjects caches each result array under its final query text. The strRole field
 * is shared state: searchAction overwrites it, which changes what getFilter,
 * getSearchInitialDisplay and later searchFor calls see.
 */
package ingen.oasis.supervisor.dlg.business;

import ingen.oasis.main.Cache;

import istad.chs.UserContext;
import istad.chs.projects.CHSC_PROJECTROLE;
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

public class CustomerWrapperFactory extends WrapperFactory {

	UserContext		context;
	String			strTerritoryID;
	String			strRole;
	boolean			bShowActiveOnly;
	boolean			bWithParentShown;
	CHSC_MANUFACTURERS	mfg;
	
	/**
	 * Static, so every instance shares it; any call that produces the same query text gets back
	 * the same array without touching the database.
	 */
	static Cache<CustomerWrapper[]> cache = new Cache(CustomerWrapperFactory.class);

	/**
	 * Values other than 1 or 2 add no clause.
	 */
	int nResellOrCommissioned;
	
	public CustomerWrapperFactory( 	UserContext context,
									String strTerritoryID, 
									String strRole, 
									boolean bShowActiveOnly,
									boolean bWithParentShown,
									CHSC_MANUFACTURERS mfg,
									int nRS_C )
	{
		this.context = context;
		this.strTerritoryID = strTerritoryID;
		this.strRole = strRole;
		this.bShowActiveOnly = bShowActiveOnly;
		this.bWithParentShown = bWithParentShown;
		this.mfg = mfg;
		nResellOrCommissioned = nRS_C;
	}
	
	/**
	 * ORDER BY is appended before the cache lookup, so the cache key includes the ordering. On a
	 * miss, it reads every row inside a linguistic-compare session, commits the context, copies
	 * the list to an array and stores it.
	 */
	public static CustomerWrapper[] loadObjects( UserContext context, String strQuery )
	throws SQLException
	{
		strQuery = strQuery + " ORDER BY a.DISTRIBUTORNAME ";
		
		CustomerWrapper[] results = cache.get( strQuery );
		if ( results == null )
		{
			Connection conn = context.getAnyConnection();
			Quote q = Quote.getInstance(conn);
			// The finally block below ends the linguistic session even if the query or a wrapper
			// constructor throws.
			q.startLiguisticCompare(conn);
			
			ArrayList list = new ArrayList();
			try( Statement stmt = context.getAnyConnection().createStatement();
				 ResultSet res = stmt.executeQuery( strQuery ) )
			{
				while( res.next() )
					list.add( new CustomerWrapper( context, res ) );
			}
			finally
			{
				q.endLiguisticCompare(conn);
			}
			// Runs only on a cache miss; a cache hit neither queries nor commits.
			context.commit();
			
			results = new CustomerWrapper[ list.size() ];
			for( int nIndex = 0; nIndex < list.size(); nIndex++ )
			{
				results[ nIndex ] = (CustomerWrapper)list.get( nIndex );
			}
			cache.put( strQuery, results );
		}
		return results;
	}

	@Override
	public String[] getSearchCategories() throws SQLException
	{
		// "Show All" is always entry 0, followed by one entry per project role in the order getAll
		// returns them.
		List<String> categories = new ArrayList<String>();
		categories.add("Show All");
		for( CHSC_PROJECTROLE role : CHSC_PROJECTROLE.getAll( context.getAnyConnection() ))
		{
			categories.add( role.getRole() );
		}

		String[] strs = new String[ categories.size() ];
		for( int nIndex = 0; nIndex < strs.length; nIndex++ )
			strs[ nIndex ] = categories.get( nIndex );
		return strs;

	}
	
	/**
	 * Table b is joined in exactly the cases where a later clause filters on b.TERRITORYID: a
	 * territory is set, show-all mode is on, or the user lacks access (128,16). DISTINCT collapses
	 * the extra rows a distributor gets from several repped territories or aliases.
	 */
	String getBaseQuery( boolean bJoinAlias, boolean bShowAllAccess )
	{
		String strQuery = "SELECT DISTINCT " + DBObject.aliasSelectList( CustomerWrapper.getSelectListS(), "a" );

		strQuery +=		" FROM CHSC_DISTRIBUTORS a ";
		if ( !StringExtras.isBlankNULL(strTerritoryID) ||
			 bShowAllAccess == true ||
			 !context.hasAccess( 128,16 ) )
			strQuery +=	" LEFT OUTER JOIN CHSC_DISTRIBUTORS_REPPED_BY b " + 
					 	" ON a.DISTRIBUTORID = b.DISTRIBUTORID  ";
		if ( bJoinAlias )
		{
			strQuery += " LEFT OUTER JOIN CHSC_DISTRIBUTORS_ALIAS alias " +
						" ON a.DISTRIBUTORID = alias.DISTRIBUTORID  ";
			
		}
		// Statuses Y and S are always included; P is added only when bWithParentShown is set.
		strQuery +=		" WHERE a.ACTIVE IN (" + DBObject.quote( "Y" ) + 
										"," + DBObject.quote( "S" ) ;
		if ( bWithParentShown )
			strQuery+=			    "," + DBObject.quote( "P" ) ;

		strQuery +=				")";
		// 1: resell only, 2: commissioned only
		switch (nResellOrCommissioned)
		{
			case 1:
				strQuery +=		" AND BuySellOk = 'Y' ";
				break;
			case 2:
				strQuery +=		" AND BuySellOk <> 'Y' ";
				break;
			default:
				break;
		}
		// Trace with territory "T1": in show-all mode a user without access (128,16) gets their
		// access list plus 'T1', and a user with that access gets no territory clause at all.
		// Outside show-all mode the result is "b.TERRITORYID = 'T1'". With no territory set, only
		// a user lacking access falls back to the access list.
		if ( bShowAllAccess == true )
		{
			if ( !context.hasAccess( 128,16 ) )
			{
				strQuery +=		" AND b.TERRITORYID IN (" + context.getTerritoryIDAccessList();
				if ( !StringExtras.isBlankNULL(strTerritoryID) )
					strQuery +=	"," + DBObject.quote( strTerritoryID );
				strQuery +=		")";				 			 		
			}
		}
		else if ( !StringExtras.isBlankNULL(strTerritoryID) )
			strQuery +=			" AND b.TERRITORYID = " + DBObject.quote( strTerritoryID );
		else if ( !context.hasAccess( 128,16 ) )
		   strQuery +=			" AND b.TERRITORYID IN (" + context.getTerritoryIDAccessList() + ")";
		return strQuery;
	}
	
	@Override
	public String getSearchInitialDisplay()
	{
		// A blank or null role is shown as "Show All", the same value getFilter returns.
		if ( !StringExtras.isBlankNULL(strRole) )
			return strRole;
		else 
			return "Show All";
	}

	@Override
	public String getFilter()
	{
			if ( !StringExtras.isBlankNULL(strRole) )
				return strRole;
			else 
				return "Show All";
	}

	@Override
	public Wrapper[] searchInitial() throws Exception
	{
		// The role clause matches a distributor whose ROLE column equals the role, or that has at
		// least one CHSC_DISTRIBUTORS_ALTERNATEROLE row with that role.
		String strQuery = getBaseQuery( false, false );
		if ( !StringExtras.isBlankNULL(strRole) )
			strQuery += 	" AND (ROLE = "  + DBObject.quote( context.getAnyConnection(), strRole ) + 
							" OR  (SELECT COUNT(*)  " +  
	   									" FROM CHSC_DISTRIBUTORS_ALTERNATEROLE  " +
											" WHERE CHSC_DISTRIBUTORS_ALTERNATEROLE.DistributorID = a.DistributorID " +
											" AND CHSC_DISTRIBUTORS_ALTERNATEROLE.Role = "  + DBObject.quote( context.getAnyConnection(), strRole ) + 
						" ) > 0)"; 
		// This repeats the Y and S test, so it removes the P rows that bWithParentShown would
		// otherwise add.
		if ( bShowActiveOnly )		
			strQuery +=			" AND a.ACTIVE IN ('Y', 'S') ";
		
		// The query runs on a separate transaction context, which is closed when the block exits.
		try( UserContext contextL = context.startTransaction() )
		{
			return loadObjects( contextL, strQuery );
		}
	}

	@Override
	public  Wrapper[] searchFor( String strSearch ) throws SQLException
	{
		// Only a null role or "Show All" turns on show-all mode. An empty string leaves it off and
		// also skips the role clause below, because isBlankNULL treats it as blank.
		boolean bShowAllAccess = false;
		if (( strRole == null ) || 
			 StringExtras.isEqualNULL( strRole, "Show All" ))
			bShowAllAccess = true;
		
		// Passing true joins the alias table, so a search term also matches alternate distributor
		// names.
		String strQuery = getBaseQuery( true, bShowAllAccess );
		
		Connection conn = context.getAnyConnection();
		Quote q = Quote.getInstance(conn);
		// The session stays open while the query is built and run. loadObjects also opens and
		// closes its own session on the same connection.
		q.startLiguisticCompare(conn);
		
		if ( !StringExtras.isBlankNULL(strSearch ))
				strQuery += " AND (a.DistributorName" + q.getLIKE() + q.quote(strSearch) + 
									" OR a.DisplayID " + q.getLIKE() + q.quote(strSearch) + 
									" OR alias.DistributorName " + q.getLIKE() + q.quote(strSearch) + ")";
		if ( !StringExtras.isBlankNULL(strRole) && 
			 !StringExtras.isEqualNULL( strRole, "Show All" ))
			strQuery += 	" AND (ROLE = "  + q.quote( strRole ) + 
							" OR  (SELECT COUNT(*)  " +  
	   									" FROM CHSC_DISTRIBUTORS_ALTERNATEROLE  " +
											" WHERE CHSC_DISTRIBUTORS_ALTERNATEROLE.DistributorID = a.DistributorID " +
											" AND CHSC_DISTRIBUTORS_ALTERNATEROLE.Role = "  + q.quote( strRole ) + 
						" ) > 0)"; 
		Wrapper[] ws = loadObjects( context, strQuery );
		q.endLiguisticCompare(conn);
		return ws;
	}
	
	@Override
	public Wrapper[] searchAction( String strRole ) throws SQLException
	{
		// The parameter shadows the field, and the field is updated here so later calls use the
		// new role. "Show All" resets the field to null and rebuilds the base query in show-all
		// mode. A blank role keeps the plain base query with no role clause.
		String strQuery = getBaseQuery( false, false );
		this.strRole = strRole;
		if ( !StringExtras.isBlankNULL(strRole) )
		{
			if ( !strRole.equals("Show All") )
				strQuery +=	" AND (ROLE = "  + DBObject.quote( context.getAnyConnection(), strRole ) + 
								" OR  (SELECT COUNT(*)  " +  
   											" FROM CHSC_DISTRIBUTORS_ALTERNATEROLE  " +
												" WHERE CHSC_DISTRIBUTORS_ALTERNATEROLE.DistributorID = a.DistributorID " +
												" AND CHSC_DISTRIBUTORS_ALTERNATEROLE.Role = "  + DBObject.quote( context.getAnyConnection(), strRole ) + 
							" ) > 0)"; 
			else
			{
				this.strRole = null;
				strQuery = getBaseQuery( false, true );
			}
		}
		
		return loadObjects( context, strQuery );
	}

}
