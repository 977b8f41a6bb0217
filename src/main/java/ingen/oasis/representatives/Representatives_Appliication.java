/*
 * Describes the Representatives application to the host: a fixed name and display name, an icon
 * looked up by key and size, an access check delegated to UserContext.hasAccess, and a new
 * RepresentativesListPanel for every getPanel call.
 */
package ingen.oasis.representatives;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

public class Representatives_Appliication implements IApplication
{

	@Override
	public String toString()
	{
		return getDisplayName();
	}

	public String getName()
	{
		return "Representatives";
	}

	public String getDisplayName()
	{
		return "Representatives";
	}

	public boolean isBold()
	{
		return false;
	}

	public boolean hasSecurity(UserContext user)
	{
		return user.hasAccess(128, -1);
	}

	public ImageIcon getIcon(int iconSizes)
	{
		return Icon.getIcon(iconSizes, "o5a:RepresentativesApp");
	}

	public Panel getPanel()
	{
		return new RepresentativesListPanel();
	}

}
