package ingen.oasis.representatives.feature;

import ingen.oasis.core.IPanelListing;
import ingen.oasis.representatives.RepresentativeFind;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.Component;

/**
 * Runs one representative search off the calling thread and hands the resulting rows and a caption
 * to the listing panel.
 */
public class Find_Thread
            implements Runnable
{
  public static final int SRCH_NONE=-1;                 // No search
  public static final int SRCH_FIND=0;                  // Search on rep name
  public static final int SRCH_SHOWALL=1;               // Show all reps 


  /**
   * The search runs in its own thread so the panel is not blocked while it is running.
   */
  Thread th;

  IPanelListing pnl;

  Find find;

  int nSearch;

  public void stop()
  {
  }

  public Find_Thread(Find find,IPanelListing pnl,int nSearch)
  {
    this.find=find;
    this.pnl=pnl;
    this.nSearch=nSearch;
  }

  /**
   * Starts the thread.  Checks if the thread is already running
   */
  public void start()
  {
    // A start while the previous search thread is still alive is ignored, so one instance never
    // runs two searches at once.
    if(isRunning()==false)
    {
      th=new Thread(this);
      th.start();
    }
  }

  public boolean isRunning()
  {
    if(th!=null)
      return th.isAlive();
    else
      return false;
  }

  String strSearchQuery=null;

  CHSC_REPRESENTATIVES[] find()
  {
    return RepresentativeFind.activate((Component)pnl);
  }

  /**
   * This is the core of the find here. 
   * <br>
   * It depends on the 'nSearch' being set to indicate whether it is searching on
   * the rep name or showing all reps.
   */
  public void run()
  {
    try (UserContext context=UserLogin.getContext((Component)pnl,128,2).startTransaction())
    {
      find.lblStatus.setCaption("*** Searching ***");
      find.lblStatus.setShowActive(true);
      DBObject dbos[]=null;
      String strContent=null;
      switch(nSearch)
      {
        case SRCH_FIND:
        	
          if(StringExtras.isBlankNULL(find.tfName.getValue())==false)
          {

          }
          String strName=StringExtras.blankNULL(find.tfName.getValue());
          
          // Example: "smi*th" becomes "%smi%th%". A typed '*' turns into the SQL wildcard, and
          // non-empty input is wrapped so it matches anywhere in the name. Empty input stays
          // empty.
          strName=strName.replace('*','%');
          if(strName.length()>0)
            strName='%'+strName+'%';
          dbos=CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentatives(context,strName,false);
          strContent="Showing search results";
          break;
        case SRCH_SHOWALL:
        	dbos = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentatives(context, find.chActiveOnly.isSelected());
            // Stores the active-only checkbox state under a key named after the Find class.
            Preferences.set(Find.class.getName()+".chActiveOnly", find.chActiveOnly.isSelected());  
          strContent="Showing: All Reps";
          break;
        // Any other mode, including SRCH_NONE, gives an empty list.
        default:
          dbos=new CHSC_REPRESENTATIVES[0];
          strContent="Showing search results";
      }
      // The commit runs before the panel is updated, so a failing commit goes to the catch and the
      // panel keeps its old rows.
      context.commit();
      // A null result from the factory shows an empty table captioned "Error" instead of failing.
      if(dbos==null)
      {
        dbos=new CHSC_REPRESENTATIVES[0];
        pnl.setData(dbos,"Error");
      }
      else 
      {
        pnl.setData(dbos,strContent);
        find.lblStatus.setCaption(strContent);
      }
      find.lblStatus.setShowActive(false);
    }
    catch(Exception ex)
    {
      // Any failure, including getting the context, is reported in a dialog; the label is reset
      // only when it exists.
      Message.msg((Component)pnl,"Representative Search Error",ex);
      if(find.lblStatus!=null)
      {
        find.lblStatus.setCaption("Search Error");
        find.lblStatus.setShowActive(false);
      }
    }
  }
}
