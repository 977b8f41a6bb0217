/*
 * Shows tax accounts in a list panel built from an XML configuration, and wraps every loaded array
 * in a TaxAccountsListPanel_TableModel through the setData overload. The constructor and
 * CMDRefresh load the same way, with the same context arguments, so a refresh rebuilds the whole
 * model. CMDOpen and CMDDelete act only on the first selected row, and only when it is a
 * CHSC_ACCOUNT. A delete that goes through reloads the list, and load or delete failures are shown
 * in a message dialog rather than thrown.
 */
package ingen.oasis.accounting;

import ingen.oasis.core.PanelListing;

import istad.chs.DBLogin;
import istad.chs.Frame;
import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.swing.QuickPrint;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;

import java.sql.SQLException;

public class TaxAccountsListPanel extends PanelListing
{
    //----------------------------------------------------------------------
    
    public TaxAccountsListPanel()
    {
        super("TaxAccountsListPanel_Configuration.xml");
        try
        {
            // Any exception from getting the context or loading the accounts falls into the catch
            // below, so a failed load leaves the panel open with no data set and an error message
            // shown.
            UserContext context = UserLogin.getContext(this, 2097152, 2);
            setData(CHSC_ACCOUNT_Factory.getInstance().getTaxAccounts_OLD(context,  true), ""); //$NON-NLS-1$
        }
        catch (Exception ex)
        {
            Message.msg(this, "Error loading tax accounts", ex); //$NON-NLS-1$
        }
    }

    //----------------------------------------------------------------------

    public void setData(DBObject[] dbos, String strContent)
    {
        // Each call builds a new table model bound to the panel's current context, and strContent
        // is passed on unchanged.
        setData(new TaxAccountsListPanel_TableModel(getContext(), dbos), strContent);
    }
    
    //----------------------------------------------------------------------
    
    public void CMDOpen()
    {
        Frame.setWaitCursor();
        DBObject[] dbos = getSelected();
        // Only the first selected row is opened, even when several rows are selected.
        if (dbos[0] instanceof CHSC_ACCOUNT) {
            CHSC_ACCOUNT acct = (CHSC_ACCOUNT)dbos[0];
            TaxAccountEditor.edit(this, acct);
        }        
        Frame.setDefaultCursor();
    }
    
    public void CMDFind()
    {
    }
    
    public void CMDDelete()
    {
        try
        {
            Object o = getSelected()[0]; 
            if (o instanceof CHSC_ACCOUNT) 
            {
                CHSC_ACCOUNT acct = (CHSC_ACCOUNT)o;
                int nReturn = Question.question(this,"About to delete account '" + acct.getAccountID().trim() + "'.","Deleting an account with transactions booked against it may adversely affect reports showing historical data. Ok to delete anyway?",14);
                // The delete runs only when the dialog returns 2, and any other answer leaves the
                // account as it is.
                if (nReturn == 2)
                {
                    // CMDRefresh runs only after delete returns, so a failed delete skips the
                    // reload and goes to the matching catch.
                    acct.delete(DBLogin.getConnection(this,16384,8));
                    CMDRefresh();
                }    
            }           
        }
        catch (SQLException ex)
        {
            Message.msg(this,"Error deleting account.",ex);
        } catch (NoAccessException nae) 
        {
            Message.msg(this,"Error deleting account.",nae);
        } 
        
            
    }
    
    public void CMDRefresh()
    {
        try
        {
            UserContext context = UserLogin.getContext(this, 2097152, 2);
            setData(CHSC_ACCOUNT_Factory.getInstance().getTaxAccounts_OLD(context, true),""); //$NON-NLS-1$
        }
        catch (Exception ex)
        {
            Message.msg(this, "Error loading tax accounts", ex); //$NON-NLS-1$
        }
    }
    
    public void CMDPrint()
    {
        // Printing works from the table's projection model rather than from the loaded account
        // array.
        QuickPrint.activate(this, "Tax Accounts", getTable().getProjectionModel());
    }

    //----------------------------------------------------------------------
    
    protected boolean hasReportsAccess()
    {
        return getContext().hasAccess(1048576, 64);
    }

    protected boolean hasAdminAccess()
    {
        return getContext().hasAccess(1048576, 32);
    }
    
    

}
