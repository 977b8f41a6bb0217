/*
 * Builds one Document titled Manufacturers, with a heading and a block of fields for each
 * manufacturer in array order, and prints it on the named printer as the job "Manufacturers".
 */
package istad.chs.supervisor;

import istad.chs.swing.PrinterJob;
import istad.print.templates.Document;

import java.sql.SQLException;

/**
 * Prints a data sheet of the manufacturers, one after the other: name, ID, mail address,
 * phones, products, parent company and whether it is active.
 */
public class ManufacturerPrintRenderer
{
	String strPrinter;
	CHSC_MANUFACTURERS[] mfgs;

	public ManufacturerPrintRenderer(String strPrinter, CHSC_MANUFACTURERS[] mfgs)
	{
		this.strPrinter = strPrinter;
		this.mfgs = mfgs;
	}

	public void print() throws Exception
	{
		PrinterJob.print(strPrinter, getDocument(), null, "Manufacturers", false);
	}

	Document getDocument() throws SQLException
	{
		Document doc = new Document();
		doc.add("title", "Manufacturers");
		for (CHSC_MANUFACTURERS mfg : mfgs)
		{
			doc.add("heading", mfg.getManufacturerName());
			doc.addField("ID", mfg.getDisplayID());
			// Only the mail address is shown, without a name line; blank parts are dropped and the
			// lines are joined by newlines into one field.
			doc.addField("Address", String.join("\n", LabelSheet.address(null, mfg.getMailLine1(), mfg.getMailLine2(), mfg.getMailCity(),
				mfg.getMailState(), mfg.getMailZip(), mfg.getMailCountry())));
			doc.addField("Phone", mfg.getPhoneNumber());
			doc.addField("FAX", mfg.getFAXNumber());
			doc.addField("E-Mail", mfg.getEMail());
			doc.addField("Web", mfg.getWWW());
			// The product description is read by column name.
			doc.addField("Products", mfg.get("ProductDescription"));
			doc.addField("Parent company", mfg.getParentCompany());
			doc.addField("Active", mfg.isActive() ? "Yes" : "No");
		}
		return doc;
	}
}
