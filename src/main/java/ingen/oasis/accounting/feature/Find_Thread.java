/*
 * Runs one account search off the UI thread for `Find`. `run` opens a transaction context and
 * shows a busy status on `Find`'s label. It picks a factory query by search kind, commits, then
 * loads the resulting array and a caption into the listing panel. Errors are reported as a message
 * and a "Search Error" status.
 */
package ingen.oasis.accounting.feature;

import ingen.oasis.core.IPanelListing;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;

//-----------------------------------------------------------------------------
public class Find_Thread implements Runnable
{
	/**
	 * Search kind codes passed in by `Find`; `SRCH_NONE` marks that no search has started yet.
	 */
	public static final int SRCH_NONE = -1;
	public static final int SRCH_FIND = 0;	
	public static final int SRCH_ACCOUNT = 1;
	public static final int SRCH_TAX = 2;
	public static final int SRCH_SHOWALLACCOUNT = 3;
	public static final int SRCH_SHOWALLTAX = 4;
	
	Thread th;
	IPanelListing pnl;
	Find find;
	int nSearch;
	String strSearchQuery = null;


//-----------------------------------------------------------------------------
public void stop()
{
}
//-----------------------------------------------------------------------------
public Find_Thread(Find find, IPanelListing pnl, int nSearch)
{
	this.find = find;
	this.pnl = pnl;
	this.nSearch = nSearch;
}
//-----------------------------------------------------------------------------
public void start()
{
	if (this.isRunning() == true)
		return;
	
	th = new Thread(this);
	th.start();
}
//-----------------------------------------------------------------------------
public boolean isRunning()
{
	if ( th != null)
		return th.isAlive();
	return false;
}
//-----------------------------------------------------------------------------
/**
 * Runs the selected search and loads the results into the panel.
 */
public void run()
{
	DBObject[] dbos = null;
	String strContent = null;
	
	// Each run opens its own transaction context, which try-with-resources closes whether the
	// search succeeds or fails.
	try ( UserContext context = UserLogin.getContext((Component) pnl, 2097152, 2).startTransaction())
	{
		find.lblStatus.setCaption("*** Searching ***");
		find.lblStatus.setShowActive(true);
		
		// Only the two show-all kinds query the account factory, passing the Active Only checkbox
		// state. Every other kind, `SRCH_ACCOUNT` and `SRCH_TAX` included, yields an empty array
		// with the caption "Showing search results".
		switch (nSearch)
		{
			case SRCH_SHOWALLACCOUNT:
				dbos = CHSC_ACCOUNT_Factory.getInstance().getSalesAccounts(context, find.cbActiveOnly.isSelected());

				strContent = "Showing Sales Accounts";
				break;
			case SRCH_SHOWALLTAX:
				dbos = CHSC_ACCOUNT_Factory.getInstance().getTaxAccounts_OLD(context, find.cbActiveOnly.isSelected());
				
				strContent = "Showing Tax Accounts";
				break;

			case SRCH_FIND:
				dbos = new CHSC_ACCOUNT[0];
				
				strContent = "Showing search results";
				break;
			default:
				dbos = new CHSC_ACCOUNT[0];
				strContent = "Showing search results";
		}
		
		context.commit();

		// A null factory result becomes an empty array shown with content "Error". The status
		// label keeps "*** Searching ***" and only loses its active flag.
		if ( dbos == null )
		{
			dbos = new CHSC_ACCOUNT[0];
			pnl.setData( dbos, "Error");
		}
		else
		{
			pnl.setData( dbos, strContent );
			find.lblStatus.setCaption(strContent);
		}
		find.lblStatus.setShowActive(false);
	}
	catch ( Exception ex )
	{
		// On any failure a message appears and the status label reads "Search Error", no longer
		// active.
		Message.msg( (Component) pnl, "Account Search Error", ex);
		find.lblStatus.setCaption("Search Error");
		find.lblStatus.setShowActive(false);
	}
}

//-----------------------------------------------------------------------------
}
