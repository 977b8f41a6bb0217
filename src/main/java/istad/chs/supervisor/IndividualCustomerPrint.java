/*
 * Builds a Document for one customer and prints it as a single job. The document holds a title
 * with the name, the sold-to, bill-to and ship-to addresses, phone, FAX, e-mail and web, then the
 * listed columns under Details, then a table of contacts. addFields and addContacts are static, so
 * the manufacturer print reuses them with its own column list.
 */
package istad.chs.supervisor;

import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.swing.PrinterJob;
import istad.print.Styles;
import istad.print.templates.Document;
import istad.sql.DBObject;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;

/**
 * Prints all of a customer: its addresses, phones, every other field and its contacts.
 */
public class IndividualCustomerPrint
{
	/** the fields printed under Details, by column; the addresses and phones print before them */
	static final String[] astrColumns = { "DisplayID", "DistributorName", "ParentCompany", "Active", "Role", "CustomerRank",
		"CreditHold", "CreditHoldAmount", "TaxStatus", "TaxID", "SalesUserID", "CSRUserID", "RepresentativeID", "OutOfTerritory",
		"PreferredCustomer", "BuySellOk", "ResaleSourceThrough", "AutoMatchPONumber", "EMailConfirmingCopies", "EMailScheduleChanges",
		"AllOrdersOnWeb", "SendRawData", "TermText", "InvoiceTermText", "OrderEntryNotes", "InternalNotes", "CreateUserID", "CreateDate",
		"UpdateUserID", "UpdateDate" };
	/**
	 * Relative widths of the four contact columns, which sum to 1 (0.3 + 0.25 + 0.2 + 0.25).
	 */
	static final float[] afContactWidths = { 0.3f, 0.25f, 0.2f, 0.25f };

	CHSC_DISTRIBUTORS dist;
	String strPrinter;

	public IndividualCustomerPrint(CHSC_DISTRIBUTORS dist, String strPrinter)
	{
		this.dist = dist;
		this.strPrinter = strPrinter;
	}

	public void print() throws Exception
	{
		PrinterJob.print(strPrinter, getDocument(), null, "Customer " + dist.getDistributorName(), false);
	}

	Document getDocument() throws SQLException
	{
		Document doc = new Document();
		doc.add("title", dist.getDistributorName());
		doc.add("heading", "Addresses");
		doc.addField("Sold to", String.join("\n", LabelSheet.address(dist.getSoldName(), dist.getSoldLine1(), dist.getSoldLine2(),
			dist.getSoldCity(), dist.getSoldState(), dist.getSoldZip(), dist.getSoldCountry())));
		// Each address is built the same way with its name line first; the bill-to parts are read
		// by column name.
		doc.addField("Bill to", String.join("\n", LabelSheet.address(dist.get("BillName"), dist.get("BillLine1"), dist.get("BillLine2"),
			dist.get("BillCity"), dist.get("BillState"), dist.get("BillZip"), dist.get("BillCountry"))));
		doc.addField("Ship to", String.join("\n", LabelSheet.address(dist.getShipName(), dist.getShipLine1(), dist.getShipLine2(),
			dist.getShipCity(), dist.getShipState(), dist.getShipZip(), dist.getShipCountry())));
		doc.addField("Phone", dist.getPhoneNumber());
		doc.addField("FAX", dist.getFAX());
		doc.addField("E-Mail", dist.getEMail());
		doc.addField("Web", dist.getWWW());
		addFields(doc, dist, astrColumns);
		// Contacts are fetched through the record's context, so a record without a context gets no
		// Contacts section at all.
		if (dist.getContext() != null)
			addContacts(doc, CHSC_CONTACTS_Factory.getInstance().getCustomerContacts(dist.getContext(), dist.getDistributorID(), false));
		return doc;
	}

	/** the columns' values that are not blank, each under a label made of the column's name ("SalesUserID": "Sales User ID") */
	static void addFields(Document doc, DBObject dbo, String[] astrColumns)
	{
		doc.add("heading", "Details");
		for (String strColumn : astrColumns)
		{
			Object value = dbo.getObject(strColumn);
			// Dates go through the shared Styles date format and BigDecimals through
			// toPlainString, so 1E+3 prints as 1000; any other value is passed as it is.
			if (value instanceof Date)
				value = Styles.getInstance().DFormat((Date)value);
			else if (value instanceof BigDecimal)
				value = ((BigDecimal)value).toPlainString();
			// The regex puts a space between a lower-case letter or digit and a capital, and
			// before the last capital of a run that is followed by lower case: "CreditHoldAmount"
			// becomes "Credit Hold Amount" and "CSRUserID" becomes "CSR User ID".
			doc.addField(strColumn.replaceAll("(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", " "), value);
		}
	}

	/** a table of the contacts: name, position, phone, e-mail */
	static void addContacts(Document doc, CHSC_CONTACTS[] contacts)
	{
		doc.add("heading", "Contacts");
		// A header row comes first, so an empty contact array leaves only the heading and the
		// header.
		doc.addRow(true, afContactWidths, "Name", "Position", "Phone", "E-Mail");
		for (CHSC_CONTACTS contact : contacts)
			doc.addRow(false, afContactWidths, contact.getFullName(), contact.getJobPosition(), contact.getPhoneNumber(), contact.getEMail());
	}
}
