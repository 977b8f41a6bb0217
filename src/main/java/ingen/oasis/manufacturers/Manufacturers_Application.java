/*
 * Registers the Manufacturers application. It shows a non-bold Manufacturers label with its icon,
 * is available when the user context grants its access, and opens a new ManufacturerListPanel on
 * each getPanel call.
 */
package ingen.oasis.manufacturers;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

public class Manufacturers_Application implements IApplication
{
	@Override
	public String toString() { return getDisplayName(); }
	public String getName() { return "Manufacturers"; }
	public String getDisplayName() { return "Manufacturers"; }
	public boolean isBold() { return false; }

	public boolean hasSecurity(UserContext context)
	{
		return context.hasAccess(64, -1);
	}

	public ImageIcon getIcon(int nSize)
	{
		return Icon.getIcon(nSize, "o5a:ManufacturersApp");
	}

	public Panel getPanel() { return new ManufacturerListPanel(); }
}
