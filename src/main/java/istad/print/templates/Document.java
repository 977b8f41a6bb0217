package istad.print.templates;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A printable document: parts (title, heading, text, rows of cells, tables, page breaks) laid out
 * down the pages of the paper it is printed on, with the page number at the foot of each page.
 * Text read from a template may name data fields as {name}: setData gives their values (none: blank).
 * A table part prints the DynamicTable, or each DynamicTable of the collection, that its data
 * field holds, after the part's own parts (a heading ...), in which the table's fields come first.
 * A template is XML read by Document(InputStream):
 * &lt;document&gt; with &lt;title&gt;, &lt;heading&gt;, &lt;text&gt;, &lt;table data="name"&gt;parts&lt;/table&gt; and &lt;page/&gt;.
 */
public class Document implements Printable
{
	static final Font fntTitle = new Font("SansSerif", Font.BOLD, 14);
	static final Font fntHeading = new Font("SansSerif", Font.BOLD, 11);
	static final Font fntText = new Font("SansSerif", Font.PLAIN, 9);
	static final Font fntBold = fntText.deriveFont(Font.BOLD);
	static final Pattern patField = Pattern.compile("\\{([^{}]+)\\}");

	/** kind: title, heading, text, row, header (a row in bold), table, page; cells: the text, or the table's data name */
	static class Part
	{
		String strKind;
		boolean bTemplate;
		String[] astrCells;
		float[] afWidths;
		List<Part> parts = new ArrayList<Part>();

		Part(String strKind, float[] afWidths, String... astrCells)
		{
			this.strKind = strKind;
			this.afWidths = afWidths;
			this.astrCells = astrCells;
		}
	}

	/** a string drawn at x, y (baseline) */
	static class Text
	{
		String str;
		Font fnt;
		float fX, fY;

		Text(String str, Font fnt, float fX, float fY)
		{
			this.str = str;
			this.fnt = fnt;
			this.fX = fX;
			this.fY = fY;
		}
	}

	List<Part> parts = new ArrayList<Part>();
	Map<String, Object> data = new HashMap<String, Object>();

	// the layout of the last printing: the texts of each page; while laying out, the graphics measured on
	List<List<Text>> pages;
	Graphics2D g2;
	float fLeft, fTop, fWidth, fBottom, fY;

	public Document()
	{
	}

	/** reads a template */
	public Document(InputStream in) throws Exception
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		read(root, parts);
	}

	void read(Element element, List<Part> list)
	{
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Element)
			{
				Element child = (Element)node;
				boolean bTable = child.getTagName().equals("table");
				Part part = new Part(child.getTagName(), null, bTable ? child.getAttribute("data") : child.getTextContent().trim());
				part.bTemplate = true;
				if (bTable)
					read(child, part.parts);
				list.add(part);
			}
		}
	}

	public void setData(String strName, Object value)
	{
		data.put(strName, value);
	}

	/** adds a part: kind title, heading, text, table (text: the data name) or page */
	public void add(String strKind, String strText)
	{
		parts.add(new Part(strKind, null, strText));
	}

	/** adds a row of cells, each as wide as its share of the page (null: all alike) */
	public void addRow(boolean bBold, float[] afWidths, String... astrCells)
	{
		parts.add(new Part(bBold ? "header" : "row", afWidths, astrCells));
	}

	/** adds a row "label  value", unless the value is blank */
	public void addField(String strLabel, Object value)
	{
		if (value != null && value.toString().trim().length() > 0)
			addRow(false, new float[] { 0.25f, 0.75f }, strLabel, value.toString());
	}

	/** the document's data, template and tables as text, written to the debug log */
	public String dumpAndShow()
	{
		StringBuilder sb = new StringBuilder("Document");
		for (Map.Entry<String, Object> entry : data.entrySet())
		{
			sb.append("\n").append(entry.getKey()).append(" = ");
			for (Object o : asList(entry.getValue()))
			{
				if (o instanceof DynamicTable)
				{
					DynamicTable dt = (DynamicTable)o;
					sb.append("\n  table ").append(dt.data).append("\n    ").append(String.join(" | ", dt.astrHeaders));
					for (String[] astrRow : dt.rows)
						sb.append("\n    ").append(String.join(" | ", astrRow));
				}
				else
					sb.append(o);
			}
		}
		for (Part part : parts)
			sb.append("\n[").append(part.strKind).append("] ").append(String.join(" | ", part.astrCells));
		norian.util.Debug.getInstance().log(sb.toString());
		return sb.toString();
	}

	static Collection<?> asList(Object o)
	{
		return o instanceof Collection ? (Collection<?>)o : Collections.singletonList(o);
	}

	//--------------------------------------------------------------------- printing
	public int print(Graphics g, PageFormat pf, int nPage)
	{
		if (pages == null || nPage == 0)
			layout((Graphics2D)g, pf);
		if (nPage >= pages.size())
			return NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor(Color.BLACK);
		for (Text text : pages.get(nPage))
		{
			g2.setFont(text.fnt);
			g2.drawString(text.str, text.fX, text.fY);
		}
		return PAGE_EXISTS;
	}

	/** breaks the parts into the pages of the paper, with "Page n of m" at the foot */
	void layout(Graphics2D g2, PageFormat pf)
	{
		this.g2 = g2;
		pages = new ArrayList<List<Text>>();
		fLeft = (float)pf.getImageableX();
		fTop = (float)pf.getImageableY();
		fWidth = (float)pf.getImageableWidth();
		fBottom = fTop + (float)pf.getImageableHeight() - 2 * g2.getFontMetrics(fntText).getHeight();
		newPage();
		for (Part part : parts)
			layout(part, Collections.emptyMap());
		FontMetrics fm = g2.getFontMetrics(fntText);
		for (int nPage = 0; nPage < pages.size(); nPage++)
		{
			String str = "Page " + (nPage + 1) + " of " + pages.size();
			pages.get(nPage).add(new Text(str, fntText, fLeft + fWidth - fm.stringWidth(str), fTop + (float)pf.getImageableHeight() - fm.getDescent()));
		}
		this.g2 = null;
	}

	void newPage()
	{
		pages.add(new ArrayList<Text>());
		fY = fTop;
	}

	void layout(Part part, Map<String, Object> fields)
	{
		switch (part.strKind)
		{
			case "page":
				if (!pages.get(pages.size() - 1).isEmpty())
					newPage();
				break;
			case "table":
				for (Object o : asList(data.get(part.astrCells[0])))
				{
					if (o instanceof DynamicTable)
						layout(part, (DynamicTable)o);
				}
				break;
			case "row":
			case "header":
				String[] astr = new String[part.astrCells.length];
				for (int nCell = 0; nCell < astr.length; nCell++)
					astr[nCell] = fill(part, part.astrCells[nCell], fields);
				layoutRow(part.strKind.equals("header") ? fntBold : fntText, part.afWidths, astr);
				break;
			default:
				String str = fill(part, part.astrCells[0], fields);
				Font fnt = part.strKind.equals("title") ? fntTitle : part.strKind.equals("heading") ? fntHeading : fntText;
				if (str.trim().length() > 0)
				{
					if (fnt != fntText && fY > fTop)
						fY += g2.getFontMetrics(fnt).getHeight() / 2f;
					layoutRow(fnt, null, str);
				}
		}
	}

	/** a table: its parts, its header and its rows, in the columns that print */
	void layout(Part part, DynamicTable dt)
	{
		for (Part partInner : part.parts)
			layout(partInner, dt.data);
		List<Integer> cols = new ArrayList<Integer>();
		for (int nCol = 0; nCol < dt.astrHeaders.length; nCol++)
			if (dt.isShown(nCol))
				cols.add(nCol);
		String[] astr = new String[cols.size()];
		for (int nIndex = 0; nIndex < astr.length; nIndex++)
			astr[nIndex] = dt.astrHeaders[cols.get(nIndex)];
		layoutRow(fntBold, null, astr);
		for (String[] astrRow : dt.rows)
		{
			boolean bBlank = true;
			for (int nIndex = 0; nIndex < astr.length; nIndex++)
			{
				astr[nIndex] = astrRow[cols.get(nIndex)];
				bBlank &= astr[nIndex] == null || astr[nIndex].trim().length() == 0;
			}
			if (!bBlank)
				layoutRow(fntText, null, astr);
		}
	}

	/** cells side by side, each wrapped in its width; a row that does not fit goes on the next page */
	void layoutRow(Font fnt, float[] afWidths, String... astrCells)
	{
		FontMetrics fm = g2.getFontMetrics(fnt);
		List<List<String>> cells = new ArrayList<List<String>>();
		int nLines = 1;
		for (int nCell = 0; nCell < astrCells.length; nCell++)
		{
			cells.add(wrap(astrCells[nCell], fm, getWidth(afWidths, astrCells.length, nCell) - 4));
			nLines = Math.max(nLines, cells.get(nCell).size());
		}
		if (fY + nLines * fm.getHeight() > fBottom && fY > fTop)
			newPage();
		for (int nLine = 0; nLine < nLines; nLine++)
		{
			if (fY + fm.getHeight() > fBottom && fY > fTop)
				newPage();
			float fX = fLeft;
			for (int nCell = 0; nCell < astrCells.length; nCell++)
			{
				if (nLine < cells.get(nCell).size() && cells.get(nCell).get(nLine).length() > 0)
					pages.get(pages.size() - 1).add(new Text(cells.get(nCell).get(nLine), fnt, fX, fY + fm.getAscent()));
				fX += getWidth(afWidths, astrCells.length, nCell);
			}
			fY += fm.getHeight();
		}
	}

	float getWidth(float[] afWidths, int nCells, int nCell)
	{
		return fWidth * (afWidths == null ? 1f / nCells : afWidths[nCell]);
	}

	/** the text in lines no wider than the width: broken at spaces and line ends, long words cut */
	static List<String> wrap(String str, FontMetrics fm, float fMax)
	{
		List<String> lines = new ArrayList<String>();
		for (String strPara : (str == null ? "" : str).split("\r?\n"))
		{
			String strLine = "";
			for (String strWord : strPara.split(" "))
			{
				String strTry = strLine.length() == 0 ? strWord : strLine + " " + strWord;
				if (strLine.length() > 0 && fm.stringWidth(strTry) > fMax)
				{
					lines.add(strLine);
					strTry = strWord;
				}
				strLine = strTry;
				while (strLine.length() > 1 && fm.stringWidth(strLine) > fMax)
				{
					int nFit = strLine.length() - 1;
					while (nFit > 1 && fm.stringWidth(strLine.substring(0, nFit)) > fMax)
						nFit--;
					lines.add(strLine.substring(0, nFit));
					strLine = strLine.substring(nFit);
				}
			}
			lines.add(strLine);
		}
		return lines;
	}

	/** the text of a template part with each {name} replaced by the value of the field (the first map's, else the document's) */
	String fill(Part part, String str, Map<String, Object> fields)
	{
		if (str == null)
			return "";
		if (!part.bTemplate)
			return str;
		Matcher m = patField.matcher(str);
		StringBuilder sb = new StringBuilder();
		while (m.find())
		{
			String strName = m.group(1);
			Object value = fields.containsKey(strName) ? fields.get(strName) : data.get(strName);
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
