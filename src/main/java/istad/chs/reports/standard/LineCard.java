/*
 * Builds one document with a page per workgroup: its output header, the title, its description (or
 * its ID when it has none), a table of its manufacturers, then its footer. The document goes to
 * the printer given to the constructor. With a workgroup ID, only that workgroup is printed, even
 * when it has no manufacturers. Without one, every workgroup with an empty manufacturer list is
 * skipped.
 */
package istad.chs.reports.standard;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.swing.PrinterJob;
import istad.print.templates.Document;

import java.sql.SQLException;

/**
 * The line card: the active manufacturers a workgroup carries, with their products, phone
 * and web address, under the workgroup's output header. For no workgroup, a card for each
 * workgroup that carries any, one a page.
 */
public class LineCard
{
	/**
	 * Fractions of the page width for Manufacturer, Products, Phone and Web; they add up to 1.0.
	 */
	static final float[] afWidths = { 0.3f, 0.3f, 0.15f, 0.25f };

	UserContext context;
	String strTitle;
	String strPrinter;
	String strTerritoryID;

	public LineCard(UserContext context, String strTitle, String strPrinter, String strTerritoryID)
	{
		this.context = context;
		this.strTitle = strTitle;
		this.strPrinter = strPrinter;
		this.strTerritoryID = strTerritoryID;
	}

	public void print() throws Exception
	{
		PrinterJob.print(strPrinter, getDocument(), null, strTitle, false);
	}

	Document getDocument() throws SQLException
	{
		CHSC_TERRITORY[] trtys = strTerritoryID == null ? CHSC_TERRITORY.getAllRows(context)
			: new CHSC_TERRITORY[] { CHSC_TERRITORY.getTerritory(context, strTerritoryID) };
		Document doc = new Document();
		for (CHSC_TERRITORY trty : trtys)
		{
			// Null entries are skipped, so a single requested workgroup that comes back null gives
			// an empty document.
			if (trty == null)
				continue;
			CHSC_MANUFACTURERS[] mfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturers(context, trty.getTerritoryID(), null, true);
			if (mfgs.length == 0 && strTerritoryID == null)
				continue;
			// Each workgroup starts with a page mark, so each card begins on its own page.
			doc.add("page", "");
			doc.add("text", trty.getOutputHeader());
			doc.add("title", strTitle);
			doc.add("heading", trty.getDescription() != null ? trty.getDescription() : trty.getTerritoryID());
			doc.addRow(true, afWidths, "Manufacturer", "Products", "Phone", "Web");
			for (CHSC_MANUFACTURERS mfg : mfgs)
				doc.addRow(false, afWidths, mfg.getManufacturerName(), mfg.get("ProductDescription"), mfg.getPhoneNumber(), mfg.getWWW());
			doc.add("text", trty.getOutputFooter());
		}
		return doc;
	}
}
