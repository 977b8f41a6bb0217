/*
 * Search panel for manufacturers. It builds SQL over CHSC_MANUFACTURERS, aliased mfg, from the
 * fields in ManufacturerFindPanelComponents and selects distinct ManufacturerID values. It then
 * loads the matching records by those ids. No security filter is added.
 */
package ingen.oasis.manufacturers;

import ingen.oasis.core.FindPanel;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.sql.DBObject;

import java.sql.SQLException;

public class ManufacturerFindPanel extends FindPanel
{
	public ManufacturerFindPanel()
	{
		super("ManufacturerFindPanel_Configuration.xml", new ManufacturerFindPanelComponents());
	}

	public DBObject[] doFind(UserContext context) throws SQLException
	{
		// The query is rebuilt on every call, so each search reflects the panel's current field
		// values.
		String strQuery = getQuery(context);
		return CHSC_MANUFACTURERS_Factory.getInstance().loadObjectsFromID(context, strQuery);
	}

	public String getSelectList(UserContext context, String strAlias)
	{
		return " DISTINCT "+strAlias+".ManufacturerID ";
	}

	public String getQuery(UserContext context) throws SQLException
	{
		return getQuery(context, "CHSC_MANUFACTURERS", "mfg").getQuery();
	}

	public String getSecurityFilter(UserContext context, String strCorrelation, String strConjunction, String strQuery) throws SQLException
	{
		return null;
	}
}
