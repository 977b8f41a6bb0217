/*
 * Listing panel for manufacturers, with open, find, delete, print, refresh and saved-view
 * commands. Rows come either from the find dialog or from the Refresh implementation of the Find
 * feature. The constructor also runs that Refresh when the PRELOAD_BUSINESS_ENTITY preference is
 * Y. strLastQuery remembers the SQL behind the current rows, so getView can save it with the
 * column preferences and setView can reload it. Report and admin access checks go through the
 * panel's user context.
 */
package ingen.oasis.manufacturers;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.core.PanelListing;
import ingen.oasis.core.PanelListingDropTarget;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.IndividualManufacturerPrint;
import istad.chs.swing.QuickPrint;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.StringExtras;

import java.util.Hashtable;

public class ManufacturerListPanel extends PanelListing
{
	/**
	 * Last query executed.
	 */
	String strLastQuery;

	public ManufacturerListPanel()
	{
		super("ManufacturerListPanel_Configuration.xml");

		// preload the listing if the preference allows it
		FeatureAction action = new FeatureAction(null, this, this, "LoadMFGs");
		// A missing preference counts as Y, so preloading happens unless the preference is set to
		// something else.
		if (CHSC_PREFERENCES.getPreference("PRELOAD_BUSINESS_ENTITY","Y").equals("Y"))
		{
			FeatureRegistry.getInstance().getFeature("ingen.oasis.manufacturers.feature.Find").getImplementation("Refresh").action(action);
		}

		new PanelListingDropTarget(this);
	}

	/**
	 * Find results
	 *
	 * @param dbos Results
	 * @param strContent message
	 * @param str Last find SQL
	 */
	public void setData(DBObject[] dbos, String strContent, String str)
	{
		strLastQuery = str;
		setData(new ManufacturerListPanel_TableModel(getContext(), dbos), strContent);
	}

	/**
	 * Sets data without a saved query.
	 *
	 * @param dbos
	 * @param strContent
	 */
	@Override
	public void setData(DBObject[] dbos, String strContent)
	{
		// Rows set this way have no query behind them, so getView returns null until a query is
		// recorded again.
		strLastQuery = null;
		setData(new ManufacturerListPanel_TableModel(getContext(), dbos), strContent);
	}

	public void CMDOpen()
	{
		Frame.setWaitCursor();
		DBObject[] dbos = getSelected();
		// Only the first selected row is opened, and only if it is a manufacturer.
		if ((dbos != null) && (dbos.length > 0) && (dbos[0]  instanceof CHSC_MANUFACTURERS))
		{
			CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbos[0];
			ingen.oasis.interapp.supervisor.ManufacturerEditor.getInstance().editManufacturer(this, mfg.getManufacturerID());
		}
		Frame.setDefaultCursor();
	}

	public void CMDFind()
	{
		// When the search is cancelled, activate yields null, and that value is passed on to
		// setData as the row array.
		setData(ManufacturerFind.activate(this), "Showing search results");
	}

	public void CMDDelete()
	{
		try
		{
			DBObject[] dbos = getSelected();
			if ((dbos != null) && (dbos.length > 0))
			{
				String strList = null;  // create list
				for(int nIndex = 0; nIndex < dbos.length; nIndex++)
				{
					// Every selected row is cast to CHSC_MANUFACTURERS, so any other row type ends
					// in the catch block's error message.
					CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbos[nIndex];
					String str = "Manufacturer "+mfg.getCompanyName();
					if (strList == null)
						strList = str;
					else
						strList += ", "+str;
				}
				String strRC = Question.question(this, "Delete the following mfg(s)?",
												 "Ok to delete: "+strList,
												 "Cancel", "Delete");
				// Only an explicit Delete answer goes ahead; Cancel or null does nothing.
				if ((strRC != null) && strRC.equals("Delete"))
				{
					UserContext context = UserLogin.getContext(this, 64, 8);
					// All deletes share one context and are committed together after the loop. An
					// exception partway through skips both the commit and the refresh.
					for(int nIndex = 0; nIndex < dbos.length; nIndex++)
					{
						CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbos[nIndex];
						mfg.delete(context.getAnyConnection());
					}
					context.commit();
					CMDRefresh();
				}
			}
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error deleting manufactuers", ex);
		}
	}

	public void CMDPrint()
	{
		DBObject[] dbos = getSelected();
		if (dbos.length > 0 && dbos[0] instanceof CHSC_MANUFACTURERS)
		{
			//get printers and then execute
			String strPrinter = QuickPrint.activate(this, "Individual Manufacturer Print");

			try
			{
				IndividualManufacturerPrint imp = new IndividualManufacturerPrint(dbos, strPrinter);
				imp.print();
			}
			catch (Exception e)
			{
				Message.msg(this, "Error printing manufacturer", e);
			}

		}
	}

	/**
	 * Do refresh
	 */
	public void CMDRefresh()
	{
		FeatureAction action = new FeatureAction(null, this, this, "Refresh");
		FeatureRegistry.getInstance().getFeature("ingen.oasis.manufacturers.feature.Find").getImplementation("Refresh").action(action);

	}

	/**
	 * @return View definition
	 */
	public String getView()
	{
		// Without a recorded query there is nothing to save as a view.
		if (!StringExtras.isBlankNULL(strLastQuery))
		{
			Hashtable h = new Hashtable();   // store columns and query as hashtable
			h.put("COLS", getColumnPreferences());
			h.put("SQL", strLastQuery);
			return istad.util.Hashtable.getXML(h);
		}
		return null;
	}

	/**
	 * Set view.
	 * @param strXML
	 */
	public void setView(String strXML)
	{
		try
		{
			Hashtable h = new Hashtable();
			istad.util.Hashtable.getXML(h, strXML);   // parse xml
			String strCols = (String)h.get("COLS");   // columns if any
			String strFilter = (String)h.get("SQL");  // saved query
			String strQuery = "";
			if (strFilter != null)
			{
				// A saved filter is used as the load query only if it starts with SELECT.
				// Otherwise strQuery stays empty, but the filter is still stored back in
				// strLastQuery after loading.
				if (strFilter.trim().startsWith("SELECT"))
				{ strQuery = strFilter; }
			}
			CHSC_MANUFACTURERS[] pos = CHSC_MANUFACTURERS_Factory.getInstance().loadObjects(UserLogin.getContext(), strQuery);

			setData(new ManufacturerListPanel_TableModel(getContext(), pos), "Showing View", strCols);
			strLastQuery = strFilter;
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error getting view", ex);
		}
	}

	protected boolean hasReportsAccess()
	{
		return getContext().hasAccess(64, 64);
	}

	protected boolean hasAdminAccess()
	{
		return getContext().hasAccess(64, 32);
	}
}
