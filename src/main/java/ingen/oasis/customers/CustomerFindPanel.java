/*
 * Customer search panel: the layout comes from `CustomerFindPanel_Configuration.xml` and the
 * criteria from `CustomerFindPanelComponents`. `getQuery` builds the search against
 * `CHSC_DISTRIBUTORS` under alias "dist". `doFind` passes that query text to the distributor
 * factory, which loads distributor objects from the IDs it selects.
 */
package ingen.oasis.customers;

import ingen.oasis.core.FindPanel;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.sql.DBObject;

import java.sql.SQLException;

public class CustomerFindPanel extends FindPanel
{
//------------------------------------------------------------------------------------------------------------
public CustomerFindPanel()
{
	super("CustomerFindPanel_Configuration.xml", new CustomerFindPanelComponents());
}
//------------------------------------------------------------------------------------------------------------
public DBObject[] doFind( UserContext context ) throws SQLException
{
	String strQuery = getQuery(context);
	
	return CHSC_DISTRIBUTORS_Factory.getInstance().loadObjectsFromID(context, strQuery);
}
//------------------------------------------------------------------------------------------------------------
public String getSelectList(UserContext context, String strAlias )
{
	// With alias "dist" this returns " DISTINCT dist.DistributorID ", so each matching distributor
	// ID appears once.
	return " DISTINCT " + strAlias + ".DistributorID ";
}
//------------------------------------------------------------------------------------------------------------
public String getQuery( UserContext context ) throws java.sql.SQLException
{
	return getQuery(context, "CHSC_DISTRIBUTORS", "dist").getQuery();
}
//------------------------------------------------------------------------------------------------------------
public String getSecurityFilter( UserContext context, String strCorrelation, String strConjunction, String strQuery )
	throws SQLException
{
	// Returns null for every call, whatever the correlation, conjunction or query.
	return null;
}
}
