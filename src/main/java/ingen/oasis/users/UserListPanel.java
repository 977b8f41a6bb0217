/*
 * Listing panel for user accounts, configured from an XML file. On construction and on Refresh it
 * runs the users Find feature's Refresh implementation, which supplies the rows. `setData` wraps
 * the rows in a user table model. The `CMD` methods handle open, find, delete and refresh
 * commands, and the access checks come from the panel's context.
 */
package ingen.oasis.users;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.core.PanelListing;

import istad.chs.DBLogin;
import istad.chs.Frame;
import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.supervisor.UserEditor;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;

import java.sql.Connection;
import java.sql.SQLException;

public class UserListPanel extends PanelListing
{

	public UserListPanel() {
		super("UserListPanel_Configuration.xml");
		
		// Now do a reload
		FeatureAction action = new FeatureAction(null, this, this, "LoadUsers");
		// The initial load is done by the Find feature's Refresh implementation with parameter
		// "LoadUsers", not by this panel.
		FeatureRegistry.getInstance().getFeature("ingen.oasis.users.feature.Find").getImplementation("Refresh").action(action);
	}
	public void setData(DBObject[] dbos, String strContent)
	{
		// Each data set is wrapped in a new table model built with the panel's current context.
		setData(new UserListPanel_TableModel(getContext(), dbos), strContent);
	}
	public void CMDOpen()
	{
        Frame.setWaitCursor();
		// Only the first selected row is used; if it is not a user, nothing opens but the cursor
		// is still reset.
		DBObject dbo = getSelected()[0];
		if (dbo instanceof CHSC_USERS)
		{
			CHSC_USERS user = (CHSC_USERS) dbo;
			UserEditor.edit(this, user);
		}
        Frame.setDefaultCursor();
	}
	public void CMDFind()
	{
		try
		{
			UserContext context = UserLogin.getContext(this, 4, 2);
			// Loads every user row with no filter, replacing whatever the panel shows.
			DBObject[] dbos = CHSC_USERS.getAllRows(context);

			// Set data to panel, content explanation to panel
			setData(dbos, "Showing search results");
		}
		catch(Exception ex)
		{
			Message.msg(this,"Error searching users", ex);
		}
	}

	public void CMDDelete()
	{
		try
		{
			Object o = getSelected()[0];
			if (o instanceof CHSC_USERS)
			{
				CHSC_USERS user = (CHSC_USERS) o;

				// pop-up confirm
				int nReturn = Question.question(this, "About to delete user '" + user.getUserID().trim() + "'.",
					"Deleting a user will not immediately force them off the system. However, the user will not be able to login later", 14);
				// Only a reply code of 2 goes on to delete; any other answer leaves the user in
				// place.
				if (nReturn == 2)
				{
					Connection conn = DBLogin.getConnection(this, 4, 8);
					user.delete(conn);
					// Commits so the delete persists; the listing is not reloaded here.
					conn.commit();
				}
			}
		}
		catch(SQLException ex)
		{
			Message.msg(this,"Error deleting user.", ex);
		}
		catch(NoAccessException nae)
		{
			Message.msg(this,"Error deleting user.", nae);
		}

	}
	public void CMDPrint()
	{
	}

	public void CMDRefresh()
	{
		// Now do a reload
		FeatureAction action = new FeatureAction(null, this, this, "Refresh");
		FeatureRegistry.getInstance().getFeature("ingen.oasis.users.feature.Find").getImplementation("Refresh").action(action);
	}

	/**
	 * Reports access and admin access (below) check different rights of the same area against the
	 * panel's context.
	 */
	protected boolean hasReportsAccess() {
		return getContext().hasAccess(4, 64);
	}

	protected boolean hasAdminAccess() {
		return getContext().hasAccess(4, 32);
	}
}
