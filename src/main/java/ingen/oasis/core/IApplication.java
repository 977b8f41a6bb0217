package ingen.oasis.core;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

/**
 * An application the main window lists (named in Boot.xml); getPanel() is what it shows.
 */
public interface IApplication
{
	public String getName();

	public String getDisplayName();

	/** shown in bold in the list */
	public boolean isBold();

	/** true when the user may use the application */
	public boolean hasSecurity(UserContext context);

	public ImageIcon getIcon(int nSize);

	public Panel getPanel();
}
