/*
 * Registers the Resell application in the shell. It is shown as "Resell" in a normal (non-bold)
 * font with the o5a:ResellApp icon, and each call to getPanel builds a new ResellListPanel.
 */
package ingen.oasis.resell;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

public class Resell_Application
            implements IApplication
{
  public String toString()
  {
    return getDisplayName();
  }

  public String getName()
  {
    return "Resell";
  }

  public String getDisplayName()
  {
    return "Resell";
  }

  public boolean isBold()
  {
    return false;
  }

  public boolean hasSecurity(UserContext context)
  {
    // Whether the application is available depends on this single check. Both numbers are passed
    // unchanged to UserContext.hasAccess.
    return context.hasAccess(2097152,32);
  }

  public ImageIcon getIcon(int nSize)
  {
    return Icon.getIcon(nSize,"o5a:ResellApp");
  }

  public Panel getPanel()
  {
    return new ResellListPanel();
  }
}
