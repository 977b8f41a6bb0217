/*
 * Shows every tax account in a listing panel and handles its open, delete and refresh commands.
 * Accounts are loaded through a user context and wrapped in TaxAccountsListPanel_TableModel by the
 * setData override. After a delete, CMDRefresh reloads the list. Opening and deleting act only on
 * the first selected row, and only when that row is a TAX_ACCOUNT.
 */
package ingen.oasis.taxes;

import ingen.oasis.core.PanelListing;
import ingen.oasis.taxes.editor.TaxAccountEditor;

import istad.chs.DBLogin;
import istad.chs.Frame;
import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;

import java.sql.SQLException;

public class TaxAccountsListPanel
extends PanelListing {
    public TaxAccountsListPanel() {
        super("TaxAccountsListPanel_Configuration.xml");
        try {
            // Any failure here, including the context lookup, is caught below and reported, so the
            // panel is still built when loading fails.
            UserContext context = UserLogin.getContext(this, 2097152, 2);
            // The initial load passes true to getAllAccounts, while CMDRefresh passes false.
            setData(TAX_ACCOUNT.getAllAccounts(context.getAnyConnection(), true), "");
        }
        catch (Exception ex) {
            Message.msg(this, "Error loading tax accounts", ex);
        }
    }

    @Override
    public void setData(DBObject[] dbos, String strContent) {
        // Every array passed in, including a refreshed one, is wrapped in a new table model built
        // with the panel's current context, so the columns always come from
        // TaxAccountsListPanel_TableModel.
        setData(new TaxAccountsListPanel_TableModel(getContext(), dbos), strContent);
    }

    public void CMDOpen() {
        Frame.setWaitCursor();
        DBObject[] dbos = this.getSelected();
        if (dbos[0] instanceof TAX_ACCOUNT) {
            TAX_ACCOUNT acct = (TAX_ACCOUNT)dbos[0];
            TaxAccountEditor.edit(this, acct);
        }
        Frame.setDefaultCursor();
    }

    public void CMDFind() {
    }

    public void CMDDelete() {
        try {
            Object o = this.getSelected()[0];
            if (o instanceof TAX_ACCOUNT) {
                TAX_ACCOUNT acct = (TAX_ACCOUNT)o;
                int nReturn = Question.question(this, "About to delete account '" + acct.getTaxAccountID().trim() + "'.", "Deleting an account with transactions booked against it may adversely affect reports showing historical data. Ok to delete anyway?", 14);
                // Only a reply of 2 from the confirmation dialog leads to the delete; any other
                // answer leaves the account untouched.
                if (2 == nReturn) {
                    acct.delete(DBLogin.getConnection(this, 16384, 8));
                    // Reloads the whole list so the deleted row disappears.
                    this.CMDRefresh();
                }
            }
        }
        catch (SQLException ex) {
            Message.msg(this, "Error deleting account.", ex);
        }
        catch (NoAccessException nae) {
            Message.msg(this, "Error deleting account.", nae);
        }
    }

    public void CMDRefresh() {
        try {
            UserContext context = UserLogin.getContext(this, 2097152, 2);
            setData(TAX_ACCOUNT.getAllAccounts(context.getAnyConnection(), false), "");
        }
        catch (Exception ex) {
            Message.msg(this, "Error loading tax accounts", ex);
        }
    }

    public void CMDPrint() {
    }

    protected boolean hasReportsAccess() {
        // Reports and admin access are checked under a different first access value than the one
        // used to load the list.
        return this.getContext().hasAccess(1048576, 64);
    }

    protected boolean hasAdminAccess() {
        return this.getContext().hasAccess(1048576, 32);
    }
}
