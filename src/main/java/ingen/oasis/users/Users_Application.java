/*
 * Registers the Users application: name and display name "Users", not bold, an icon by requested
 * size, access decided by the context's hasAccess check, and a new UserListPanel on every getPanel
 * call.
 */
package ingen.oasis.users;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

public class Users_Application implements IApplication
{
  @Override
  public String toString()
  {
    return getDisplayName();
  }

  @Override
  public String getName()
  {
    return "Users";
  }

  @Override
  public String getDisplayName()
  {
    return "Users";
  }

  @Override
  public boolean isBold()
  {
    return false;
  }

  @Override
  public boolean hasSecurity(UserContext context)
  {
    return context.hasAccess(4,32);
  }

  @Override
  public ImageIcon getIcon(int nSize)
  {
    return Icon.getIcon(nSize,"o5a:UsersApp");
  }

  @Override
  public Panel getPanel()
  {
    return new UserListPanel();
  }
}
