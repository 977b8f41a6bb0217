/*
 * Registers the tax accounts application with its name, display name, icon and list panel, and
 * getPanel creates a new TaxAccountsListPanel on each call.
 */
package ingen.oasis.accounting;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

public class TaxAccounts_Application implements IApplication
{
    public String toString()
    { return getDisplayName(); }
       
    public String getName()
    { return "TaxAccounts"; }
    
    public String getDisplayName()
    { return "Tax Accounts"; }
    
    public boolean isBold()
    { return false; }
    
    public boolean hasSecurity(UserContext context)
    { return context.hasAccess(2097152, 32)
    && !CHSC_PREFERENCES.getPreference("USE_TAXES2", false); }
    
    public ImageIcon getIcon(int nSize)
    { return Icon.getIcon(nSize,"o5a:TaxAccountApp"); }
    
    public Panel getPanel()
    { return new TaxAccountsListPanel(); }
}
