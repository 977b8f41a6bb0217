package ingen.oasis.accounting;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

/**
 * Registers the Sales Accounts application: its name, display name, icon, a permission check on
 * the user's context deciding visibility, and a fresh list panel created on every getPanel call.
 */
public class SalesAccounts_Application implements IApplication{

    @Override
    public String toString() {
        // The display name doubles as the text shown wherever the application object is printed.
        return getDisplayName();
    }

    @Override
    public String getName() {
        return "SalesAccounts";
    }

    @Override
    public String getDisplayName() {
        return "Sales Accounts";
    }

    @Override
    public boolean isBold() {
        return false;
    }

    @Override
    public boolean hasSecurity(UserContext context) {
        return context.hasAccess(2097152, 32);
    }

    @Override
    public ImageIcon getIcon(int size) {
        return Icon.getIcon(size, "o5a:SalesAccountsApp");
    }

    @Override
    public Panel getPanel() {
        return new SalesAccountsListPanel();
    }
    
}
