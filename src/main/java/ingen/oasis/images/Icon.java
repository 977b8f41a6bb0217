package ingen.oasis.images;

import javax.swing.ImageIcon;

/**
 * OASIS icons by name ("o5a:CustomersApp" ...); hands on to norian.swing.images.Icon.
 */
public class Icon
{
	public static ImageIcon getIcon(int nSize, String strName)
	{
		return norian.swing.images.Icon.getIcon(nSize, strName);
	}
}
