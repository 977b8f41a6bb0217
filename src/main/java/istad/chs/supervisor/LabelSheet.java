package istad.chs.supervisor;

import istad.chs.swing.PrinterJob;
import istad.util.StringExtras;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Address labels on letter sheets of 3 across and 10 down (1" x 2 5/8", like Avery 5160),
 * one label for each set of lines, for PrintDistributorLabels, PrintManufacturerLabels and PrintAgencyLabels.
 */
class LabelSheet implements Printable
{
	static final int ACROSS = 3;
	static final int DOWN = 10;
	// in points: the sheet's margins, the distance from one label to the next, the space inside a label
	static final float LEFT = 13.5f, TOP = 36f, PITCH_X = 198f, PITCH_Y = 72f, WIDTH = 189f, INSET = 9f;
	static final Font fnt = new Font("SansSerif", Font.PLAIN, 9);

	List<String[]> labels = new ArrayList<String[]>();

	void add(String... astrLines)
	{
		labels.add(astrLines);
	}

	/** the lines of an address: name, street lines, "City, State Zip" and country, blank ones left out */
	static String[] address(String strName, String strLine1, String strLine2, String strCity, String strState, String strZip, String strCountry)
	{
		String strCityLine = join(", ", strCity, join(" ", strState, strZip));
		List<String> lines = new ArrayList<String>();
		for (String str : new String[] { strName, strLine1, strLine2, strCityLine, strCountry })
			if (!StringExtras.isBlankNULL(str))
				lines.add(str.trim());
		return lines.toArray(new String[lines.size()]);
	}

	static String join(String strSep, String... astr)
	{
		StringBuilder sb = new StringBuilder();
		for (String str : astr)
			if (!StringExtras.isBlankNULL(str))
				sb.append(sb.length() > 0 ? strSep : "").append(str.trim());
		return sb.toString();
	}

	/** prints the labels on the printer, on the whole sheet */
	void print(String strPrinter, String strJobName) throws PrinterException
	{
		PageFormat pf = new PageFormat();
		Paper paper = new Paper();
		paper.setSize(612, 792);
		paper.setImageableArea(0, 0, 612, 792);
		pf.setPaper(paper);
		PrinterJob.print(strPrinter, this, pf, strJobName, false);
	}

	public int print(Graphics g, PageFormat pf, int nPage)
	{
		int nFirst = nPage * ACROSS * DOWN;
		if (nFirst >= labels.size())
			return NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor(Color.BLACK);
		g2.setFont(fnt);
		FontMetrics fm = g2.getFontMetrics();
		for (int nLabel = nFirst; nLabel < Math.min(labels.size(), nFirst + ACROSS * DOWN); nLabel++)
		{
			float fX = LEFT + ((nLabel - nFirst) % ACROSS) * PITCH_X + INSET;
			float fY = TOP + ((nLabel - nFirst) / ACROSS) * PITCH_Y + INSET / 2 + fm.getAscent();
			for (String str : labels.get(nLabel))
			{
				while (str.length() > 1 && fm.stringWidth(str) > WIDTH - 2 * INSET)
					str = str.substring(0, str.length() - 1);
				g2.drawString(str, fX, fY);
				fY += fm.getHeight();
			}
		}
		return PAGE_EXISTS;
	}
}
