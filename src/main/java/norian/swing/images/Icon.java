package norian.swing.images;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Named icons. The icon images are not shipped: every name gives a blank
 * (transparent) placeholder of the asked size.
 */
public class Icon
{
	public static ImageIcon getIcon(int nSize, String strName)
	{
		ImageIcon icon = new ImageIcon(new BufferedImage(nSize, nSize, BufferedImage.TYPE_INT_ARGB));
		icon.setDescription(strName);
		return icon;
	}
}
