/*
 * Runs one manufacturer search off the caller's thread for Find. Inside a transaction it reads the
 * name, workgroup and active-only widgets of the Find instance, queries manufacturers through the
 * factory, commits, and hands the rows to the listing while updating Find's status label. The
 * search kind given at construction picks the query: SRCH_FIND turns the typed name into a LIKE
 * pattern, and SRCH_MYMFGS filters by workgroup and saves the widget choices as preferences.
 * Errors go to a message and to the status label.
 */
package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.IPanelListing;
import ingen.oasis.manufacturers.ManufacturerFind;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.Component;

public class Find_Thread implements Runnable
{        
  /**
   * SRCH_NONE marks that no search has started yet; if run, it falls to the default branch and
   * shows an empty list.
   */
  public static final int SRCH_NONE = -1;
  public static final int SRCH_FIND = 0;
  public static final int SRCH_MYMFGS = 1;
  
  public void stop()
  {
  }
  
  /**
   * Set only by start(); Find wraps this runnable in its own Thread, so isRunning reflects only
   * starts made through start().
   */
  Thread th;
  IPanelListing pnl;
  Find find;
  int nSearch;
  String strSearchQuery = null;

  public Find_Thread(Find find, IPanelListing pnl, int nSearch)
  { this.find   = find;
    this.pnl    = pnl;
    this.nSearch = nSearch;
  }

  public void start()
  { if (!isRunning())
    { th = new Thread(this);
      th.start();
    }
  }
  
  public boolean isRunning()
  { if (th != null)
    { return th.isAlive();
    }
    return false;
  }

  /**
   * Opens the manufacturer find dialog at the listing, which must be a Component, as the casts in
   * run also require.
   */
  CHSC_MANUFACTURERS[] find()
  {   return ManufacturerFind.activate((Component)pnl);
  }
  
  public void run()
  {
      // The context is closed on every path by try-with-resources; nothing is searched until
      // Find.init has built the widgets and lblStatus exists.
      try ( UserContext context = UserLogin.getContext((Component)pnl, 64, 2).startTransaction())
      { if (find != null && find.lblStatus != null)
        { find.lblStatus.setCaption("*** Searching ***");
          find.lblStatus.setShowActive(true);
          DBObject[] dbos = null;
          String strContent = null;
          switch(nSearch)
          { case SRCH_FIND:
                if (!StringExtras.isBlankNULL(find.tfName.getValue()))
                { 
                }
                // Worked patterns: "acme" becomes "%acme%", "[acme" becomes "acme%", "ac*me]"
                // becomes "%ac%me", and "[acme]" matches exactly; a blank name is passed as "".
                String strName = StringExtras.blankNULL(find.tfName.getValue());
                strName = strName.replace('*', '%');    // Changes the user entered field for the database
                // '[' anchors the start and ']' the end; otherwise the name matches anywhere
                if (strName.length() > 0)
                { if (strName.startsWith("["))
                  { strName = strName.substring(1, strName.length());
                  } else
                  { strName = "%" + strName;
                  }
                  if (strName.endsWith("]"))
                  { strName = strName.substring(0, strName.length() - 1);
                  } else
                  { strName = strName + "%";
                  } 
                }
                dbos = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturers(context, null, strName, find.chActiveOnly.isSelected());
                strContent = "Showing search results";
                break;
            case SRCH_MYMFGS:
              // "all" is passed as a null territory, and any other item is passed as its territory
              // ID.
              dbos = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturers(context, ((find.cbWorkgroup.getSelectedItem().toString().equals("all")) ? null : find.cbWorkgroup.getSelectedItem().toString()), null, find.chActiveOnly.isSelected());
              // Saves the workgroup and active-only choice; Find.init reads the active-only key
              // back when it builds the checkbox.
              Preferences.set("ingen.oasis.manufacturer.feature.Find.cbWorkgroup", find.cbWorkgroup.getSelectedItem().toString());
              Preferences.set("ingen.oasis.manufacturers.feature.Find.chActiveOnly", find.chActiveOnly.isSelected());
              strContent = "Showing: My MFGs";
              break;
            default:
                // Any unknown search kind yields an empty result rather than a query.
                dbos = new CHSC_MANUFACTURERS[0];
                strContent = "Showing search results";
                break;
          }
          // Commits before the listing is updated, so the rows shown come from a finished
          // transaction.
          context.commit();
          // A null result shows an empty list captioned "Error"; the status label keeps "***
          // Searching ***" but stops showing active.
          if (dbos == null) 
          { dbos = new CHSC_MANUFACTURERS[0];
            pnl.setData(dbos, "Error");
          } else
          { pnl.setData(dbos, strContent);
            find.lblStatus.setCaption(strContent);
          }
          find.lblStatus.setShowActive(false);
        }
      } catch (Exception ex)
      { Message.msg((Component) pnl, "Manufacturer Search Error", ex);
        // The status label is touched only if init created it.
        if (find.lblStatus != null)
        { find.lblStatus.setCaption("Search Error");
          find.lblStatus.setShowActive(false);
        }
      }
  }
}
