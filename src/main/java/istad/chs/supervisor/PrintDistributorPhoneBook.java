package istad.chs.supervisor;

import istad.chs.swing.PrinterJob;
import istad.chs.swing.QuickPrint;
import istad.print.templates.Document;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;
import java.sql.SQLException;

/**
 * Prints a phone book of the customers: name, phone and FAX number, one customer a line.
 */
public class PrintDistributorPhoneBook
{
	static final float[] afWidths = { 0.5f, 0.25f, 0.25f };

	public static void activate(Component cmp, DBObject[] dbos)
	{
		String strPrinter = QuickPrint.activate(cmp, "Customer Phone Book");
		if (strPrinter == null)
			return;
		try
		{
			PrinterJob.print(strPrinter, getDocument(dbos), null, "Customer Phone Book", false);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error printing the phone book", ex);
		}
	}

	static Document getDocument(DBObject[] dbos) throws SQLException
	{
		Document doc = newPhoneBook("Customer Phone Book");
		for (DBObject dbo : dbos)
		{
			CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
			doc.addRow(false, afWidths, dist.getDistributorName(), dist.getPhoneNumber(), dist.getFAX());
		}
		return doc;
	}

	/** a phone book with its title and column headers */
	static Document newPhoneBook(String strTitle)
	{
		Document doc = new Document();
		doc.add("title", strTitle);
		doc.addRow(true, afWidths, "Name", "Phone", "FAX");
		return doc;
	}
}
