/*
 * Builds one template Document that lists the given customers in array order, then prints it on
 * the named printer as the job "Customers". Each call to print builds the document again through
 * getDocument.
 */
package istad.chs.supervisor;

import istad.chs.swing.PrinterJob;
import istad.print.templates.Document;

import java.awt.Component;
import java.sql.SQLException;

/**
 * Prints a data sheet of the customers, one after the other: name, ID, sold-to address,
 * phones, role, salesman and whether it is active.
 */
public class CustomerPrintRenderer
{
	String strPrinter;
	CHSC_DISTRIBUTORS[] dists;

	public CustomerPrintRenderer(Component cmp, String strPrinter, CHSC_DISTRIBUTORS[] dists)
	{
		this.strPrinter = strPrinter;
		this.dists = dists;
	}

	public void print() throws Exception
	{
		PrinterJob.print(strPrinter, getDocument(), null, "Customers", false);
	}

	Document getDocument() throws SQLException
	{
		Document doc = new Document();
		doc.add("title", "Customers");
		for (CHSC_DISTRIBUTORS dist : dists)
		{
			doc.add("heading", dist.getDistributorName());
			doc.addField("ID", dist.getDisplayID());
			// The sold-to address is passed with no name, so its lines are the street lines,
			// "City, State Zip" and country, with blank ones dropped and the rest joined by
			// newlines into one field.
			doc.addField("Address", String.join("\n", LabelSheet.address(null, dist.getSoldLine1(), dist.getSoldLine2(),
				dist.getSoldCity(), dist.getSoldState(), dist.getSoldZip(), dist.getSoldCountry())));
			doc.addField("Phone", dist.getPhoneNumber());
			doc.addField("FAX", dist.getFAX());
			doc.addField("E-Mail", dist.getEMail());
			doc.addField("Web", dist.getWWW());
			doc.addField("Role", dist.getRole());
			doc.addField("Salesman", dist.getSalesUserID());
			// The active flag prints as Yes or No.
			doc.addField("Active", dist.isActive() ? "Yes" : "No");
		}
		return doc;
	}
}
