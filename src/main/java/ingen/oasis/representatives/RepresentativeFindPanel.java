/*
 * Searches for representatives: doFind turns the panel's query over CHSC_REPRESENTATIVES, aliased
 * "rep", into an ID subquery and loads the matching rows sorted by RepresentativeName.
 */
package ingen.oasis.representatives;

import ingen.oasis.core.FindPanel;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.sql.DBObject;

import java.sql.SQLException;

/**
 * The fields of the representative find dialog and the search they make.
 */
public class RepresentativeFindPanel extends FindPanel
{
	public RepresentativeFindPanel()
	{
		super("RepresentativeFindPanel_Configuration.xml", new RepresentativeFindPanelComponents());
	}

	public DBObject[] doFind(UserContext context) throws SQLException
	{
		String strQuery = getQuery(context);
		// The subquery text is pasted into the IN list, so it must select exactly one column of
		// representative IDs.
		return CHSC_REPRESENTATIVES_Factory.getInstance().loadObjects(context,
			"WHERE RepresentativeID IN (" + strQuery + ") ORDER BY RepresentativeName");
	}

	public String getSelectList(UserContext context, String strAlias)
	{
		// DISTINCT returns each ID once even when joined rows repeat it.
		return " DISTINCT " + strAlias + ".RepresentativeID ";
	}

	public String getQuery(UserContext context) throws SQLException
	{
		return getQuery(context, "CHSC_REPRESENTATIVES", "rep").getQuery();
	}

	public String getSecurityFilter(UserContext context, String strCorrelation, String strConjunction, String strQuery)
		throws SQLException
	{
		// No security filter text is given for representatives.
		return null;
	}
}
