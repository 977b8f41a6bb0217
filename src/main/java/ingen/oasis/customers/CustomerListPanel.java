/*
 * Shows customer records (CHSC_DISTRIBUTORS objects) in a listing panel and handles its open,
 * find, delete, print and refresh commands. Every setData call wraps the rows in a
 * CustomerListPanel_TableModel. The three-argument setData and setView also keep the SQL behind
 * the rows in strLastQuery, and getView turns that SQL and the column preferences into a saveable
 * XML view. Refresh and the optional preload in the constructor both run through the Refresh
 * implementation of the registered find feature. Delete removes all selected customers in one
 * transaction and then refreshes.
 */
package ingen.oasis.customers;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.core.PanelListing;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.IndividualCustomerPrint;
import istad.chs.swing.QuickPrint;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.StringExtras;

import java.util.Hashtable;

public class CustomerListPanel extends PanelListing
{
    /**
     * SQL behind the rows on display, or null when the rows came without a known query; getView
     * builds a view only when this is not blank.
     */
    String strLastQuery;

    public CustomerListPanel()
    {
        super("CustomerListPanel_Configuration.xml");
        // The action is named LoadCusts but goes to the same Refresh implementation that
        // CMDRefresh uses. Preloading runs unless the PRELOAD_BUSINESS_ENTITY preference holds
        // something other than Y, because Y is also the default when the preference is unset.
        FeatureAction action = new FeatureAction(null, this, this, "LoadCusts");
        if (CHSC_PREFERENCES.getPreference("PRELOAD_BUSINESS_ENTITY", "Y").equals("Y"))
            FeatureRegistry.getInstance().getFeature("ingen.oasis.customers.feature.Find").getImplementation("Refresh").action(action);
    }
    
    /**
     * Sets the data and remembers the query so the view can be saved
     * @param dbos
     * @param strContent
     * @param str
     */
    @SuppressWarnings("nls")
	public void setData(DBObject[] dbos, String strContent, String str)
    {
        // Kept so that getView can later save this result set as a view.
        strLastQuery = str;
        setData(new CustomerListPanel_TableModel(getContext(), dbos), strContent);
    }

    public void setData(DBObject[] dbos, String strContent)
    {
        // Rows with no known query cannot be saved as a view, so any older query is dropped and
        // getView then returns null.
        strLastQuery = null;
        setData(new CustomerListPanel_TableModel(getContext(), dbos), strContent);
    }

    public void CMDOpen()
    {
        Frame.setWaitCursor();
        DBObject[] dbos = getSelected();
        // Only the first selected row is opened, and only if it is a customer record; otherwise
        // the command only changes the cursor.
        if (dbos != null && dbos.length > 0 && dbos[0] instanceof CHSC_DISTRIBUTORS)
        {
            CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbos[0];
            ingen.oasis.interapp.supervisor.CustomerEditor.getInstance().editCustomer(this, dist.getDistributorID());
        }
        Frame.setDefaultCursor();
    }

    public void CMDFind()
    {
        // Goes through the two-argument setData, so search results carry no query and cannot be
        // saved as a view.
        setData(CustomerFind.activate(this), "Showing search results"); //$NON-NLS-1$
    }

    public void CMDDelete()
    {
        try
        {
            DBObject[] dbos = getSelected();
            if (dbos != null && dbos.length > 0)
            {
                // This context is fetched before the user is asked, and its transaction is used
                // for the deletes below.
                UserContext context = UserLogin.getContext(this, 128, 8);
                String strList = null;
                // Builds the confirmation text; for example, rows named Acme and Zenith give
                // "Customer Acme, Customer Zenith".
                for (int nIndex = 0; nIndex < dbos.length; nIndex++)
                {
                    CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbos[nIndex];
                    String str = "Customer " + dist.getCompanyName(); //$NON-NLS-1$
                    if (strList == null)
                        strList = str;
                    else
                        strList += ", " + str; //$NON-NLS-1$
                }
                String strRC = Question.question(this, "Delete the following customer(s)?", "Ok to delete: " + strList, "Cancel", "Delete"); //$NON-NLS-1$
                // Only the Delete answer goes on; any other answer, including null, leaves the
                // data untouched.
                if (strRC != null && strRC.equals("Delete")) //$NON-NLS-1$
                {
                    // All selected customers are deleted on one transaction connection and
                    // committed together after the loop. An exception from any delete skips the
                    // commit and is reported by the catch below.
                    try (UserContext contextL = context.startTransaction())
                    {
                        for (int nIndex = 0; nIndex < dbos.length; nIndex++)
                        {
                            CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbos[nIndex];
                            dist.delete(contextL.getAnyConnection());
                        }
                        contextL.commit();
                    }
                    // Reloads the list so the deleted rows disappear.
                    CMDRefresh();
                }
            }
        }
        catch (Exception ex)
        {
            Message.msg(this, "Error deleting customers ", ex); //$NON-NLS-1$
        }
    }

    public void CMDPrint()
    {
        Frame.setWaitCursor();
        DBObject[] dbos = getSelected();
        // Picks the first selected row, or null. instanceof is false for null, so an empty
        // selection prints nothing.
        Object o = (dbos != null && dbos.length > 0) ? dbos[0] : null;
        if (o instanceof CHSC_DISTRIBUTORS)
        {
            CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)o;
            String strPrinter = QuickPrint.activate(this, "Individual Customer Print");
            try
            {
                IndividualCustomerPrint imp = new IndividualCustomerPrint(dist, strPrinter);
                imp.print();
            }
            catch (Exception e)
            {
                Message.msg(this, "Error printing customer", e); //$NON-NLS-1$
            }
        }
        Frame.setDefaultCursor();
    }

    // Runs the find feature's refresh action
    public void CMDRefresh()
    {
        FeatureAction action = new FeatureAction(null, this, this, "Refresh");
        FeatureRegistry.getInstance().getFeature("ingen.oasis.customers.feature.Find").getImplementation("Refresh").action(action);
    }

    public String getView()
    {
        // For example, after setData(rows, text, "SELECT ...") this returns XML holding COLS and
        // SQL; after the two-argument setData or a find it returns null.
        if (!StringExtras.isBlankNULL(strLastQuery))
        {
            Hashtable h = new Hashtable();
            h.put("COLS", getColumnPreferences());
            h.put("SQL", strLastQuery);
            return istad.util.Hashtable.getXML(h);
        }
        return null;
    }

    public void setView(String strXML)
    {
        try
        {
            Hashtable h = new Hashtable();
            istad.util.Hashtable.getXML(h, strXML);
            String strCols = (String)h.get("COLS"); //$NON-NLS-1$
            String strFilter = (String)h.get("SQL"); //$NON-NLS-1$
            String strQuery = ""; //$NON-NLS-1$
            // The stored SQL is used to load rows only if it starts with SELECT after trimming;
            // any other value leaves the query string empty.
            if (strFilter != null && strFilter.trim().startsWith("SELECT")) //$NON-NLS-1$
            {
                strQuery = strFilter;
            }
            CHSC_DISTRIBUTORS[] dists = CHSC_DISTRIBUTORS_Factory.getInstance().loadObjects(UserLogin.getContext(), strQuery);
            // This overload takes the table model plus the saved COLS value, so the saved column
            // layout is applied along with the rows.
            setData(new CustomerListPanel_TableModel(getContext(), dists), "Showing View", strCols); //$NON-NLS-1$
            // Keeps the stored filter as it was read, so saving the view again writes back the
            // same SQL.
            strLastQuery = strFilter;
        }
        catch (Exception ex)
        {
            Message.msg(this, "Error getting view", ex); //$NON-NLS-1$
        }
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
