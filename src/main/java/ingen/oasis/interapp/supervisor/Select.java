package ingen.oasis.interapp.supervisor;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.sql.DBObject;

import java.awt.Component;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The business selection dialogs other modules open (customers, manufacturers,
 * representatives and their contacts); ingen.oasis.supervisor.dlg.business.Select is
 * registered at boot. The arrays are null when the user cancels.
 *
 * strTerritoryID limits the choice to a workgroup (null: all), strRole to customers of a
 * role, bActive to active businesses; nRS_C is the kinds of business the search covers.
 */
public abstract class Select
{
	static Select instance;

	public static Select getInstance()
	{
		return instance;
	}

	public static void setFactory(Select select)
	{
		instance = select;
	}

	/** one of the given businesses, or (bSelectContact) one of their contacts */
	public abstract DBObject selectFromBusinesses(UserContext context, Component dlg, Vector vItems, boolean bSelectContact)
		throws SQLException;

	public abstract CHSC_DISTRIBUTORS[] selectDistributors(UserContext context, Component dlg, String strTerritoryID,
		CHSC_MANUFACTURERS mfg, String strRole, boolean bActive, int nRS_C) throws SQLException;

	/** a customer (CHSC_DISTRIBUTORS) or one of its contacts (CHSC_CONTACTS) */
	public abstract DBObject selectDistributorOrContact(UserContext context, Component dlg, String strTerritoryID,
		CHSC_MANUFACTURERS mfg, String strRole, boolean bActive, int nRS_C) throws SQLException;

	public abstract CHSC_MANUFACTURERS[] selectManufacturers(UserContext context, Component dlg, boolean bActive,
		boolean bParentShownOnly, String strTerritoryID, int nRS_C) throws SQLException;

	public abstract CHSC_REPRESENTATIVES[] selectRepresentatives(UserContext context, Component dlg, String strTerritoryID,
		boolean bActive) throws SQLException;

	/** representatives (CHSC_REPRESENTATIVES) or their contacts (CHSC_CONTACTS) */
	public abstract DBObject[] selectRepresentativesOrContacts(UserContext context, Component dlg, String strTerritoryID,
		boolean bActive) throws SQLException;
}
