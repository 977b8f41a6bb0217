/*
 * Prints the manufacturers as a phone book of name, phone and FAX, one row per record. getDocument
 * starts from the titled, headed layout of the customer phone book and uses its column widths, so
 * both books share one look.
 */
package istad.chs.supervisor;

import istad.chs.swing.PrinterJob;
import istad.chs.swing.QuickPrint;
import istad.print.templates.Document;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;
import java.sql.SQLException;

/**
 * Prints a phone book of the manufacturers: name, phone and FAX number, one manufacturer a line.
 */
public class PrintManufacturerPhoneBook
{
	public static void activate(Component cmp, DBObject[] dbos)
	{
		String strPrinter = QuickPrint.activate(cmp, "Manufacturer Phone Book");
		if (strPrinter == null)
			return;
		try
		{
			// The SQLException that getDocument declares is caught here along with printing
			// errors.
			PrinterJob.print(strPrinter, getDocument(dbos), null, "Manufacturer Phone Book", false);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error printing the phone book", ex);
		}
	}

	static Document getDocument(DBObject[] dbos) throws SQLException
	{
		Document doc = PrintDistributorPhoneBook.newPhoneBook("Manufacturer Phone Book");
		for (DBObject dbo : dbos)
		{
			CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbo;
			// Same widths as the header row, so each value sits under its heading.
			doc.addRow(false, PrintDistributorPhoneBook.afWidths, mfg.getManufacturerName(), mfg.getPhoneNumber(), mfg.getFAXNumber());
		}
		return doc;
	}
}
