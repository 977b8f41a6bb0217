/*
 * Builds the category list and SQL text for a business search that can return customers,
 * manufacturers, representatives or company territories, then hands each query to the matching
 * wrapper factory to load results. searchAction handles picking a category and stores it in
 * strRole, and searchFor later reads strRole to decide which table a typed search runs against, so
 * the category chosen earlier shapes every following text search. When a territory ID is given,
 * customers and manufacturers are limited to those linked to it. Representative and company text
 * searches are delegated to their own factories.
 */
package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;
import istad.chs.projects.CHSC_PROJECTROLE;
import istad.sql.DBObject;
import istad.util.StringExtras;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import norian.sql.Quote;

public class AnyWrapperFactory extends WrapperFactory
{
	UserContext context;
	/**
	 * When set, limits customer and manufacturer queries to rows linked to this territory; a blank
	 * or null value turns the territory join and constraint off.
	 */
	String strTerritoryID;
	/**
	 * Holds the current category or a customer role name; null makes searchFor treat the search as
	 * covering all customers, and makes getFilter report "none".
	 */
	String strRole;

	/**
	 * Category labels, compared by exact text against strRole in searchFor and searchAction.
	 */
	static final String ALL_CUSTOMERS       = "All Customers";
	static final String ALL_MANUFACTURERS   = "All Manufacturers";
	static final String ALL_REPRESENTATIVES = "All Representatives";
	static final String ALL_COMPANY         = "Company";
	static final String RECENT              = "Recent";

	public AnyWrapperFactory(UserContext context, String strTerritoryID, String strRole)
	{
		this.context = context;
		this.strTerritoryID = strTerritoryID;
		this.strRole = strRole;
	}

	@Override
	public String[] getSearchCategories ()
		throws SQLException
	{
		List<String> categories = new ArrayList<String>();

		// Display order is Recent, the two fixed lists, each project role read from the database,
		// then representatives and the company.
		categories.add(RECENT);
		categories.add(ALL_MANUFACTURERS);
		categories.add(ALL_CUSTOMERS);
		for (CHSC_PROJECTROLE role:CHSC_PROJECTROLE.getAll(context.getAnyConnection()))
		{
			categories.add(role.getRole());
		}
		categories.add(ALL_REPRESENTATIVES);
		categories.add(ALL_COMPANY);

		String[] strs = new String[categories.size()];
		for (int nIndex = 0; nIndex < strs.length; nIndex++)
		{
			strs[nIndex] = categories.get(nIndex);
		}

		return strs;
	}

	// get the primary query for customers
	String getBaseCustomerQuery (boolean bJoinAlias)
	{
		// DISTINCT is needed because the repped-by and alias joins can yield several rows for one
		// distributor; only distributors with ACTIVE 'Y' or 'S' are returned.
		String strQuery =
		"SELECT DISTINCT " + DBObject.aliasSelectList(CustomerWrapper.getSelectListS(), "a")
		+ " FROM CHSC_DISTRIBUTORS a ";

		// join by territory
		if ( ! StringExtras.isBlankNULL(strTerritoryID))
		{
			// The join is added under the same condition as the b.TERRITORYID constraint below, so
			// alias b exists whenever it is referenced.
			strQuery += " JOIN CHSC_DISTRIBUTORS_REPPED_BY b  ON a.DISTRIBUTORID = b.DISTRIBUTORID  ";
		}

		if (bJoinAlias)
		{
			// A left outer join keeps distributors that have no alias row, so the alias name can
			// be searched without dropping them.
			strQuery += " LEFT OUTER JOIN CHSC_DISTRIBUTORS_ALIAS alias  ON a.DISTRIBUTORID = alias.DISTRIBUTORID  ";
		}

		// start the where clause
		strQuery += " WHERE a.ACTIVE IN (" + DBObject.quote("Y") + "," + DBObject.quote("S") +")";

		// add constraints
		if ( ! StringExtras.isBlankNULL(strTerritoryID))
		{
			strQuery += " AND b.TERRITORYID = " + DBObject.quote(strTerritoryID);
		}

		return strQuery;
	}

	// get the primary query for manufacturers
	String getManufacturerQuery (String strFilter)
	{
		// The inner join with the reped-at table means only manufacturers with at least one
		// reped-at row appear.
		String strQuery =
		"SELECT DISTINCT " + DBObject.aliasSelectList(ManufacturerWrapper.getSelectListS(), "a")
		+ " FROM CHSC_MANUFACTURERS a, CHSC_Manufacturer_Reped_At b "
		+ " WHERE a.MANUFACTURERID = b.MANUFACTURERID  "
		+ " AND a.ACTIVE IN (" + DBObject.quote("Y") + "," + DBObject.quote("S") +")";

		// add constraints
		if ( ! StringExtras.isBlankNULL(strTerritoryID))
		{
			strQuery += " AND b.TERRITORYID = " + DBObject.quote(strTerritoryID);
		}
		if ( ! StringExtras.isBlankNULL(strFilter))
		{
			// The filter is appended as given, after the WHERE clause, so it has to begin with its
			// own AND.
			strQuery += " " + strFilter + " ";
		}

		return strQuery;
	}

	// get the primary query for representatives
	String getRepresentativeQuery (String strFilter)
	{
		// Unlike customers and manufacturers, representatives are not limited by territory and
		// only ACTIVE 'Y' counts.
		String strQuery =
		"SELECT DISTINCT " + DBObject.aliasSelectList(RepresentativeWrapper.getSelectListS(), "a")
		+ " FROM CHSC_REPRESENTATIVES a "
		+ " WHERE a.ACTIVE IN (" + DBObject.quote("Y") + ")";

		// add constraints
		if ( ! StringExtras.isBlankNULL(strFilter))
		{
			strQuery += " " + strFilter + " ";
		}

		return strQuery;
	}

	String getCompanyQuery (String strFilter)
	{
		// No WHERE clause is built, so any filter passed in follows the FROM directly; every
		// caller in this class passes an empty string.
		String strQuery =
		"SELECT DISTINCT " + DBObject.aliasSelectList(CompanyWrapper.getSelectListS(), "a")
		+ " FROM CHSC_TERRITORY a ";

		// add constraints
		if ( ! StringExtras.isBlankNULL(strFilter))
		{
			strQuery += " " + strFilter + " ";
		}

		return strQuery;
	}

	@Override
	public String getSearchInitialDisplay ()
	{
		return RECENT;
	}

	@Override
	public String getFilter ()
	{
		if ( ! StringExtras.isBlankNULL(strRole))
		{
			return strRole;
		}
		else
		{
			return "none";
		}
	}

	@Override
	public Wrapper[] searchInitial ()
		throws SQLException
	{
		// Returns the inherited recent list, passing the same flags as searchAction's Recent case.
		return recent.getList(context, true, true, true);
	}

	@Override
	public Wrapper[] searchFor (String strSearch)
		throws Exception
	{
		Connection conn = context.getAnyConnection();
		Quote quoter = Quote.getInstance(conn);
		// The linguistic compare stays on for the query built below; the manufacturer and customer
		// branches end it in finally, so it ends even when loading throws.
		quoter.startLiguisticCompare(conn);

		if (StringExtras.isEqualNULL(strRole, ALL_MANUFACTURERS))
		{
			String strFilter = "";
			// A blank search leaves the filter empty, returning every active manufacturer for the
			// territory.
			if ( ! StringExtras.isBlankNULL(strSearch))
			{
				strFilter += " AND (MANUFACTURERName " + quoter.getLIKE() + quoter.quote(strSearch)
									+ " OR DisplayID " + quoter.getLIKE() + quoter.quote(strSearch)
								    + ")";
			}

			try
			{
				return ManufacturerWrapperFactory.loadObjects(context, getManufacturerQuery(strFilter), strTerritoryID);
			}
			finally
			{
				quoter.endLiguisticCompare(conn);
			}
		}
		else if (StringExtras.isEqualNULL(strRole, ALL_REPRESENTATIVES)) // their searches end the linguistic compare
		{
			return new RepresentativeWrapperFactory(context, strTerritoryID, true).searchFor(strSearch);
		}
		else if (StringExtras.isEqualNULL(strRole, ALL_COMPANY))
		{
			return new CompanyWrapperFactory(context, strTerritoryID, true).searchFor(strSearch);
		}
		else
		{
			// Covers All Customers, each project role name and a null strRole.
			String strQuery = getBaseCustomerQuery(true);
			// add constraints for search string
			if ( ! StringExtras.isBlankNULL(strSearch))
			{
				// Matching on alias.DistributorName relies on the alias join requested by
				// getBaseCustomerQuery(true).
				strQuery +=     " AND (a.DistributorName " + quoter.getLIKE() + quoter.quote(strSearch)
											+ " OR a.DisplayID " + quoter.getLIKE() + quoter.quote(strSearch)
											+ " OR alias.DistributorName " + quoter.getLIKE() + quoter.quote(strSearch)
											+ ")";
			}
			// add constraints for the role of the contacts
			if (strRole != null && ! StringExtras.isEqualNULL(strRole, ALL_CUSTOMERS))
			{
				strQuery += " AND ROLE = " + quoter.quote(strRole);
			}

			try
			{
				return CustomerWrapperFactory.loadObjects(context, strQuery);
			}
			finally
			{
				quoter.endLiguisticCompare(conn);
			}
		}
	}

	@Override
	public Wrapper[] searchAction (String strRole)
		throws Exception
	{
		// Picking Recent leaves strRole unchanged, so a later searchFor keeps using the previous
		// category.
		if (StringExtras.isEqualNULL(strRole, RECENT))
		{
			return recent.getList(context, true, true, true);
		}
		else
		{
			// Stored before the branches so later searchFor calls and getFilter see the chosen
			// category.
			this.strRole = strRole;
			// select the list of customers depending on the role chosen
			if (StringExtras.isEqualNULL(strRole, ALL_MANUFACTURERS)) // manufacturer
			{
				String strFilter = "";
				return ManufacturerWrapperFactory.loadObjects(context, getManufacturerQuery(strFilter), strTerritoryID);
			}
			else if (StringExtras.isEqualNULL(strRole, ALL_REPRESENTATIVES)) // representative
			{
				String strFilter = "";
				return RepresentativeWrapperFactory.loadObjects(context, getRepresentativeQuery(strFilter));
			}
			else if (StringExtras.isEqualNULL(strRole, ALL_COMPANY)) // company
			{
				String strFilter = "";
				return CompanyWrapperFactory.loadObjects(context, getCompanyQuery(strFilter));
			}
			else
			{
				// No text search follows, so the alias join is not requested.
				String strQuery = getBaseCustomerQuery(false);

				this.strRole = strRole;
				// constrain by role
				if ( ! StringExtras.isEqualNULL(strRole, ALL_CUSTOMERS))
				{
					strQuery +=
					" AND ROLE = " + DBObject.quote(context.getAnyConnection(), strRole);
				}
				else
				{
					// Clearing strRole makes searchFor skip the role constraint and getFilter
					// return "none".
					this.strRole = null;
				}

				return CustomerWrapperFactory.loadObjects(context, strQuery);
			}
		}
	}
}
