/*
 * Describes the Customers application to the launcher: its name, icon and access check, and it
 * builds a fresh CustomerListPanel each time getPanel is called.
 */
package ingen.oasis.customers;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

public class Customers_Application implements IApplication
{
  public String toString()
  {
    return getDisplayName();
  }

  public String getName()
  {
    return "Customers";
  }

  public String getDisplayName()
  {
    return "Customers";
  }

  public boolean isBold()
  {
    return false;
  }

  public boolean hasSecurity(UserContext context)
  {
      return context.hasAccess(128, -1);
  }

  public ImageIcon getIcon(int nSize)
  {
    return Icon.getIcon(nSize, "o5a:CustomersApp");
  }

  public Panel getPanel()
  {
    return new CustomerListPanel();
  }
}
