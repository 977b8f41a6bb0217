/*
 * Carries out one search for `Find` on a background thread. `run` opens a transactional user
 * context, loads rows for the search kind, commits, then pushes the rows into the listing and
 * updates `Find`'s status label. The context is closed in a `finally` block. Failures are shown in
 * a message box and as "Search Error" on the label.
 */
package ingen.oasis.taxes.feature;

import ingen.oasis.core.IPanelListing;
import ingen.oasis.taxes.TAX_ACCOUNT;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;

public class Find_Thread implements Runnable
{
  /**
   * Search kind codes; `SRCH_NONE` marks that no search has run yet.
   */
  public static final int SRCH_NONE      =  -1;
  public static final int SRCH_FIND      =   0;
  public static final int SRCH_TAX         =   2;
  public static final int SRCH_SHOWALLTAX  =   4;
  
  Thread th;
  IPanelListing pnl;
  Find find;
  int nSearch;
  String strSearchQuery = null;
  public Find_Thread(Find find, IPanelListing pnl, int nSearch)
  {
    this.find = find;
    this.pnl = pnl;
    this.nSearch = nSearch;
  }
  public void stop()
  {
  }
  public void start()
  {
    // Starts a fresh thread only when the thread this object last started is not alive.
    if (!isRunning())
    {
      th = new Thread(this);
      th.start();
    }
  }
  public boolean isRunning()
  {
    if (th != null)
    {
      return th.isAlive();
    }
    else
    {
      return false;
    }
  }
  public void run()
  {
    try
    {
	  // `startTransaction` opens the transaction that the `commit` below ends; if obtaining the
	  // context throws, the outer catch reports it.
	  UserContext context = UserLogin.getContext((Component) pnl, 2097152, 2).startTransaction();
	  try
	  {
        find.lblStatus.setCaption("*** Searching ***");
        find.lblStatus.setShowActive(true);
        // switch  for each type of search
        DBObject[] dbos = null;
        String strContent = null;

        // Only `SRCH_SHOWALLTAX` queries the database. Every other kind, `SRCH_TAX` included,
        // falls to the default and shows an empty list.
        switch (nSearch) {
			case Find_Thread.SRCH_SHOWALLTAX: {
				dbos = TAX_ACCOUNT.getAllAccounts(context.getAnyConnection(), find.cbActiveOnly.isSelected());
				strContent = "Showing Tax Accounts";
				break;
			}
			default:
				dbos = new TAX_ACCOUNT[0];
				strContent = "Showing search results";
				break;
        }

		context.commit();

        // A null query result is shown as an empty list with content "Error". The label keeps "***
        // Searching ***" as its caption but loses its active indicator.
        if (dbos == null)
		{
          dbos = new TAX_ACCOUNT[0];
          pnl.setData(dbos, "Error");
        }
		else
		{
          pnl.setData(dbos, strContent);
          find.lblStatus.setCaption(strContent);
		}
        find.lblStatus.setShowActive(false);
	  }
	  finally {
	    // Runs whether the search succeeded or threw, before the outer catch reports the error.
	    if (context != null)
	      context.close();
      }
	}
    catch(Exception ex)
	{
	  Message.msg((Component) pnl,"Account Search Error", ex);
      find.lblStatus.setCaption("Search Error");
      find.lblStatus.setShowActive(false);
	}
  }
}
