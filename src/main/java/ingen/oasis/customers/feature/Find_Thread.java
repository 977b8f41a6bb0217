/*
 * Worker that runs one customer search and puts the results into a listing panel. It reads its
 * inputs straight from the owning Find (name field, workgroup combo, active-only box and
 * strRoleSelected) and reports progress through Find's lblStatus. All queries run inside one
 * user-context transaction, which is committed before any result is shown. nSearch selects the
 * query. The ALL, ROLE and CREDIT_HOLD searches also store the workgroup and active-only choices
 * as preferences.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.IPanelListing;
import ingen.oasis.customers.CustomerFind;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.Component;

public class Find_Thread implements Runnable
    {
    /**
     * Search kinds, which Find passes in. SRCH_NONE and any unknown value fall to the default
     * branch, which shows an empty list.
     */
    public static final int SRCH_NONE = -1;
    public static final int SRCH_FIND = 0;
    public static final int SRCH_ALL = 1;
    public static final int SRCH_ROLE = 2;
    public static final int SRCH_CREDIT_HOLD = 3;
    /**
     * Set only by start(); Find wraps this object in its own Thread instead.
     */
    Thread th;
    IPanelListing pnl;
    Find find;
    int nSearch;
    
    String strSearchQuery = null;
    
    public void stop()
        {
        }
    
    public Find_Thread(Find find, IPanelListing pnl, int nSearch)
        {
        this.find = find;
        this.pnl = pnl;
        this.nSearch = nSearch;
        }
    
    /**
     * Starts a thread only if none started by this object is alive, so repeated calls on one
     * instance never run two searches at once.
     */
    public void start()
        {
        if (!isRunning())
            {
            th = new Thread(this);
            th.start();
            }
        }
    
    public boolean isRunning()
        {
        if (th != null)
            return th.isAlive();
        else
            return false;
        }
   
    CHSC_DISTRIBUTORS[] find()
        {
        return  CustomerFind.activate((Component)pnl);
        }

    @Override
    public void run()
        {
        // The context is obtained with try-with-resources, so it is closed on every exit,
        // including the early return and any exception. pnl must be a Component for the cast to
        // work.
        try (UserContext context = UserLogin.getContext((Component)pnl, 128, 2).startTransaction())
            {
            // Without a Find or a built status text there is nothing to report to, so the search
            // is skipped.
            if ((find == null) || (find.lblStatus == null))
                return;
            find.lblStatus.setCaption("*** Searching ***");
            find.lblStatus.setShowActive(true);
            
            DBObject[] dbos = null;
            
            
            String strContent = null;
            switch (nSearch)
                {
                case SRCH_FIND: //=====================================
                    if (!StringExtras.isBlankNULL(find.tfName.getValue()))
                            ;

                    // The user types * as a wildcard, and it is turned into %.
                    String strName = StringExtras.blankNULL(find.tfName.getValue());

                    strName = strName.replace('*', '%');
                    // a leading "[" or trailing "]" anchors the name, otherwise a wildcard is added on that side
                    if (strName.length() > 0)
                        {
                        // Examples: Smi*th gives %Smi%th%, [Smith gives Smith%, and [Smith] gives
                        // Smith.
                        if (strName.startsWith("["))
                            strName = strName.substring(1, strName.length());
                        else
                            strName = '%' + strName;

                        if (strName.endsWith("]"))
                            strName = strName.substring(0, strName.length() - 1);
                        else
                            strName = strName + '%';
                        dbos = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributors(context, null, null, strName, find.chActiveOnly.isSelected());
                        }
                    // This is also reached for an empty name. In that case dbos stays null and the
                    // listing goes through the Error path below.
                    strContent = "Showing search results";
                    break;
                case SRCH_ALL:   //=====================================
                    // The all entry is passed as null and any other entry as its text. The role
                    // and name arguments are null.
                    dbos = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributors(context,
                        (find.cbWorkgroup.getSelectedItem().toString().equals("all")) ? null : find.cbWorkgroup.getSelectedItem().toString()
                        , null , null, find.chActiveOnly.isSelected()
                        );
                    Preferences.set("ingen.oasis.customer.feature.Find.cbWorkgroup", find.cbWorkgroup.getSelectedItem().toString());     
                    // This key matches the one init reads as the starting value of the active-only
                    // box.
                    Preferences.set("ingen.oasis.customers.feature.Find.chActiveOnly", find.chActiveOnly.isSelected());

                    strContent = "Showing search results";
                    break;
                case SRCH_ROLE: //======================================
                    dbos = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributors(context,
                        (find.cbWorkgroup.getSelectedItem().toString().equals("all")) ? null : find.cbWorkgroup.getSelectedItem().toString()
                        , find.strRoleSelected
                        , null, find.chActiveOnly.isSelected()
                        );
                    Preferences.set("ingen.oasis.customer.feature.Find.cbWorkgroup", find.cbWorkgroup.getSelectedItem().toString());     
                    Preferences.set("ingen.oasis.customers.feature.Find.chActiveOnly", find.chActiveOnly.isSelected());

                    // The role comes from Find, where a role link or LoadCusts stored it.
                    strContent = "Showing role: " + find.strRoleSelected;
                    break;
                case SRCH_CREDIT_HOLD: //==============================
                    // Credit holds use the three-argument call with the CREDIT_HOLD constant and
                    // ignore the workgroup, role, name and active-only controls. Those controls
                    // are still saved as preferences.
                    dbos = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributors(context, null, CHSC_DISTRIBUTORS_Factory.CREDIT_HOLD);
                    Preferences.set("ingen.oasis.customer.feature.Find.cbWorkgroup", find.cbWorkgroup.getSelectedItem().toString());     
                    Preferences.set("ingen.oasis.customers.feature.Find.chActiveOnly", find.chActiveOnly.isSelected());
                    strContent = "Showing credit holds";
                    break;
                default:
                    // Unknown kinds, including SRCH_NONE, show an empty list.
                    dbos = new CHSC_DISTRIBUTORS[0];
                    strContent = "Showing search results";
                }

            // Commits before the panel is touched, so a failing commit goes to the catch and no
            // results are shown.
            context.commit();
            // A null result becomes an empty array labelled Error. The status caption is left
            // unchanged in this case.
            if (dbos == null)
                {
                dbos = new CHSC_DISTRIBUTORS[0];
                pnl.setData(dbos, "Error");
                }
            else
                {
                pnl.setData(dbos, strContent);
                find.lblStatus.setCaption(strContent);
                }
            find.lblStatus.setShowActive(false);
            
            }
        catch (Exception ex)
            {
            // Any failure, including one from the context or the commit, is shown as a message,
            // and the status is set to Search Error and made inactive.
            Message.msg((Component)pnl, "Customer Search Error", ex);
            find.lblStatus.setCaption("Search Error");
            find.lblStatus.setShowActive(false);
            }
        }
        
    }
