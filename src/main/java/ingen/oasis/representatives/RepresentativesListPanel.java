/*
 * Representatives listing with its commands. Open shows the first selected row in the editor, and
 * Find runs the RepresentativeFind dialog. Delete removes the selection after a confirmation.
 * Refresh reruns a search. Loading all rows at start and refreshing both go through
 * implementations of the feature registered under FIND, called with this panel.
 */
package ingen.oasis.representatives;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.core.PanelListing;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;

/**
 * The representatives listing of the Representatives application.
 */
public class RepresentativesListPanel extends PanelListing
{
	/**
	 * Registry key of the feature whose ShowAll and Refresh implementations fill this listing.
	 */
	static final String FIND = "ingen.oasis.representatives.feature.Find";

	public RepresentativesListPanel()
	{
		super("RepresentativesListPanel_Configuration.xml");
		// preload all representatives if the preference allows it
		if (CHSC_PREFERENCES.getPreference("PRELOAD_BUSINESS_ENTITY", "Y").equals("Y"))
			FeatureRegistry.getInstance().getFeature(FIND).getImplementation("ShowAll").action(new FeatureAction(null, this, this, "ShowAll"));
	}

	public void setData(DBObject[] dbos, String strContent)
	{
		// A null array, as a cancelled search returns, leaves the rows already shown.
		if (dbos != null)
			setData(new RepresentativesListPanel_TableModel(getContext(), dbos), strContent);
	}

	public void CMDOpen()
	{
		Frame.setWaitCursor();
		DBObject[] dbos = getSelected();
		// Only the first selected row is opened, and only when it is a representative.
		if (dbos != null && dbos.length > 0 && dbos[0] instanceof CHSC_REPRESENTATIVES)
		{
			CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES)dbos[0];
			new RepresentativeEditor().editRepresentative(this, rep.getRepresentativeID());
		}
		// Reached even when nothing was opened. editRepresentative catches its own exceptions, so
		// the wait cursor is always reset.
		Frame.setDefaultCursor();
	}

	public void CMDFind()
	{
		setData(RepresentativeFind.activate(this), "Showing search results");
	}

	public void CMDDelete()
	{
		try
		{
			DBObject[] dbos = getSelected();
			if (dbos != null && dbos.length > 0)
			{
				UserContext context = UserLogin.getContext(this, 128, 8);
				String strList = null;
				for (int nIndex = 0; nIndex < dbos.length; nIndex++)
				{
					String str = "Representative " + ((CHSC_REPRESENTATIVES)dbos[nIndex]).getRepresentativeName();
					// Builds one text for the question, e.g. "Representative A, Representative B".
					strList = (strList == null) ? str : strList + ", " + str;
				}
				String strRC = Question.question(this, "Delete the following representative(s)?", "Ok to delete: " + strList, "Cancel", "Delete");
				// Any answer other than "Delete", null included, deletes nothing.
				if (strRC != null && strRC.equals("Delete"))
				{
					for (int nIndex = 0; nIndex < dbos.length; nIndex++)
						dbos[nIndex].delete(context.getAnyConnection());
					context.commit();
					// The factory cache is cleared so later lookups don't return deleted
					// representatives; the listing then reruns its search.
					CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
					CMDRefresh();
				}
			}
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error deleting representatives", ex);
		}
	}

	// Runs the find feature's last search again
	public void CMDRefresh()
	{
		FeatureRegistry.getInstance().getFeature(FIND).getImplementation("Refresh").action(new FeatureAction(null, this, this, "Refresh"));
	}

	protected boolean hasReportsAccess()
	{
		return getContext().hasAccess(128, 64);
	}

	protected boolean hasAdminAccess()
	{
		return getContext().hasAccess(128, 32);
	}
}
