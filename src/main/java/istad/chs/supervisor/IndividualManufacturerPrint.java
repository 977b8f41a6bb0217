/*
 * Builds one Document for all the given rows and prints it as the job "Manufacturers". Each
 * manufacturer gets a new page and title, its mail, ship and remit addresses, phones, the listed
 * columns under Details and a contacts table. It reuses IndividualCustomerPrint's static helpers,
 * so labels and value formatting match the customer print.
 */
package istad.chs.supervisor;

import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.swing.PrinterJob;
import istad.print.templates.Document;
import istad.sql.DBObject;

import java.sql.SQLException;

/**
 * Prints all of each manufacturer, one a page: its addresses, phones, every other field and its contacts.
 */
public class IndividualManufacturerPrint
{
	/** the fields printed under Details, by column; the addresses and phones print before them */
	static final String[] astrColumns = { "DisplayID", "ManufacturerName", "ParentCompany", "Active", "Role", "ProductType",
		"ProductDescription", "Specialization", "Currency", "FormCode", "AccountRequired", "AllowanceType", "AllowanceWeight",
		"AllowanceAmount", "MinWeight", "MinAmount", "MinPartsAmount", "StdCommission", "StdWhseCommission", "StdLanding",
		"OverageSplit", "OverageCap", "QuoteSellFormula", "QuoteLevel1Formula", "QuoteLevel2Formula", "QuoteLevel3Formula",
		"FixtureTypeLength", "MarkingsLength", "FreightClass", "RecapChangeOrders", "RollupTypes", "CombineBrands", "CutSheetWarning",
		"CutSheetArchive", "ProjectLeadTime", "StockLeadTime", "StockedAtAgency", "StockedAtAgencyForResell", "GiveBackCommission",
		"BuySellOk", "BuySellAccountNumber", "ResaleOnly", "CustomerPORequired", "AgentNumber", "InvoiceAgeTrigger", "InvoiceCommTrig",
		"InvoiceCommTrigPD", "POSaleTrig", "POSaleTrigPD", "POCommTrig", "POCommTrigPD", "RMALowTrig", "RMALowTrigPD", "RMAHighTrig",
		"RMAHighTrigPD", "SampleProjectDays", "SampleNotification", "WebAdvertise", "DontShowEarnings", "EngServices",
		"ShippingFMInvoice", "AgencyHoldsOnly", "WatchManufacturer", "NonShipping", "NoTransmit", "SendRawData", "IngenID", "TermText",
		"MFGInstructions", "CustomerCopyTerms", "QuotedTerms", "PriceSheetTerms", "OrderEntryNotes", "InternalNotes", "CreateUserID",
		"CreateDate", "UpdateUserID", "UpdateDate" };

	/**
	 * May hold any DBObject; only the CHSC_MANUFACTURERS among them are printed.
	 */
	DBObject[] dbos;
	String strPrinter;

	/** the rows that are not manufacturers are left out */
	public IndividualManufacturerPrint(DBObject[] dbos, String strPrinter)
	{
		this.dbos = dbos;
		this.strPrinter = strPrinter;
	}

	public void print() throws Exception
	{
		PrinterJob.print(strPrinter, getDocument(), null, "Manufacturers", false);
	}

	Document getDocument() throws SQLException
	{
		Document doc = new Document();
		for (DBObject dbo : dbos)
		{
			// Rows of other types are skipped silently, so a mixed array prints just its
			// manufacturers and an array with none gives an empty document.
			if (!(dbo instanceof CHSC_MANUFACTURERS))
				continue;
			CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbo;
			// The page entry placed before each title gives every manufacturer its own page.
			doc.add("page", "");
			doc.add("title", mfg.getManufacturerName());
			doc.add("heading", "Addresses");
			// The addresses pass no name, so each shows only the street lines, "City, State Zip"
			// and country; the ship and remit parts are read by column name.
			doc.addField("Mail to", String.join("\n", LabelSheet.address(null, mfg.getMailLine1(), mfg.getMailLine2(), mfg.getMailCity(),
				mfg.getMailState(), mfg.getMailZip(), mfg.getMailCountry())));
			doc.addField("Ship to", String.join("\n", LabelSheet.address(null, mfg.get("ShipLine1"), mfg.get("ShipLine2"),
				mfg.get("ShipCity"), mfg.get("ShipState"), mfg.get("ShipZip"), mfg.get("ShipCountry"))));
			doc.addField("Remit to", String.join("\n", LabelSheet.address(null, mfg.get("RemitLine1"), mfg.get("RemitLine2"),
				mfg.get("RemitCity"), mfg.get("RemitState"), mfg.get("RemitZip"), mfg.get("RemitCountry"))));
			doc.addField("Phone", mfg.getPhoneNumber());
			doc.addField("FAX", mfg.getFAXNumber());
			doc.addField("E-Mail", mfg.getEMail());
			doc.addField("Web", mfg.getWWW());
			// Details uses this class's column list with the customer print's formatting: dates
			// through Styles, decimals in plain form and labels split at capitals.
			IndividualCustomerPrint.addFields(doc, mfg, astrColumns);
			// Without a context no contacts are fetched and the Contacts section is left out.
			if (mfg.getContext() != null)
				IndividualCustomerPrint.addContacts(doc,
					CHSC_CONTACTS_Factory.getInstance().getManufacturerContacts(mfg.getContext(), mfg.getManufacturerID(), false));
		}
		return doc;
	}
}
