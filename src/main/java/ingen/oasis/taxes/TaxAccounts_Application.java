/*
 * Registers the tax accounts list as an application entry whose panel is a new
 * TaxAccountsListPanel, shown only to users who pass the check in hasSecurity.
 */
package ingen.oasis.taxes;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

public class TaxAccounts_Application
implements IApplication {
    public String toString() {
        return this.getDisplayName();
    }

    public String getName() {
        return "TaxAccounts2";
    }

    public String getDisplayName() {
        return "Tax Accounts2";
    }

    public boolean isBold() {
        return false;
    }

    public boolean hasSecurity(UserContext context) {
        // The access check runs only when the tax account table passes the probe in Available,
        // which runs once and caches its result, and the USE_TAXES2 preference check also passes.
        if (Available.getInstance().isAvailable(context.getAnyConnection()) && CHSC_PREFERENCES.getPreference("USE_TAXES2", false)) {
            return context.hasAccess(2097152, 32);
        }
        return false;
    }

    public ImageIcon getIcon(int nSize) {
        return Icon.getIcon(nSize, "o5a:TaxAccountApp");
    }

    public Panel getPanel() {
        return new TaxAccountsListPanel();
    }
}
