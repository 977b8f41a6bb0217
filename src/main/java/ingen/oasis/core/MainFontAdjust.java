package ingen.oasis.core;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * The workstation's main font adjustment (points added to the standard font size,
 * "MainFontAdjust" in the control file) and the sizes scaled with it.
 */
public class MainFontAdjust
{
	static final int BASE_SIZE = 12;   // the size the adjustment is relative to

	/** points to add to the standard font size (may be negative) */
	public static int getMainFontAdjust()
	{
		try
		{
			return Integer.parseInt(SystemIntalizer.getControlFileKeyValue("MainFontAdjust", "0"));
		}
		catch (NumberFormatException ex)
		{
			return 0;
		}
	}

	/** Enlarges (or shrinks) the component's font by the adjustment. */
	public static void adjustFont(JComponent cmp)
	{
		int nAdjust = getMainFontAdjust();
		if (nAdjust != 0 && cmp.getFont() != null)
			cmp.setFont(cmp.getFont().deriveFont((float)(cmp.getFont().getSize() + nAdjust)));
	}

	/** a size in pixels scaled as the font is */
	public static int getRatio(int n)
	{
		return n * (BASE_SIZE + getMainFontAdjust()) / BASE_SIZE;
	}

	public static Dimension getDimension(int nWidth, int nHeight)
	{
		return new Dimension(getRatio(nWidth), getRatio(nHeight));
	}
}
