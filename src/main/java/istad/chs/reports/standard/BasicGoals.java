/*
 * Builds one document with a header row and a row per goal, then prints it on the printer the user
 * picks. Manufacturer and distributor IDs are turned into names through their factories, dates go
 * through the shared Styles date format, and amounts through amount. The document is built only
 * after a printer has been chosen.
 */
package istad.chs.reports.standard;

import istad.chs.UserContext;
import istad.chs.payments.CHSC_GOALS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.swing.PrinterJob;
import istad.chs.swing.QuickPrint;
import istad.print.Styles;
import istad.print.templates.Document;

import java.awt.Component;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DecimalFormat;

/**
 * Prints goals, one a line: name, manufacturer, customer, period, source, sales and earnings,
 * on the printer the user chooses.
 */
public class BasicGoals
{
	/**
	 * Fractions of the page width for the eight columns, shared by the header and every goal row;
	 * they add up to 1.0 (3 × 0.16 + 3 × 0.1 + 2 × 0.11).
	 */
	static final float[] afWidths = { 0.16f, 0.16f, 0.16f, 0.1f, 0.1f, 0.1f, 0.11f, 0.11f };

	Component cmp;
	UserContext context;
	CHSC_GOALS[] goals;

	public BasicGoals(Component cmp, UserContext context, CHSC_GOALS[] goals)
	{
		this.cmp = cmp;
		this.context = context;
		this.goals = goals;
	}

	public void print() throws Exception
	{
		String strPrinter = QuickPrint.activate(cmp, "Goals");
		// A null printer means the choice was cancelled, so nothing is built or printed.
		if (strPrinter != null)
			PrinterJob.print(strPrinter, getDocument(), null, "Goals", false);
	}

	Document getDocument() throws SQLException
	{
		Styles styles = Styles.getInstance();
		Document doc = new Document();
		doc.add("title", "Goals");
		doc.addRow(true, afWidths, "Goal", "Manufacturer", "Customer", "From", "To", "Source", "Sales", "Earnings");
		for (CHSC_GOALS goal : goals)
		{
			String strMfgID = goal.get("ManufacturerID");
			String strDistID = goal.get("DistributorID");
			// A goal with no manufacturer or distributor ID gets an empty cell, and its factory
			// lookup is not called.
			doc.addRow(false, afWidths, goal.get("Name"),
				strMfgID == null ? null : CHSC_MANUFACTURERS_Factory.getInstance().getManufacturerName(context, strMfgID),
				strDistID == null ? null : CHSC_DISTRIBUTORS_Factory.getInstance().getDistributorName(context, strDistID),
				styles.DFormat(goal.getDate("StartDate")), styles.DFormat(goal.getDate("EndDate")), (String)goal.getField(-1),
				amount(goal.getBigDecimal("SalesAmount")), amount(goal.getBigDecimal("EarnAmount")));
		}
		return doc;
	}

	/**
	 * Uses grouping and two decimals in the default locale, e.g. 1234567.5 becomes "1,234,567.50".
	 * A null amount prints as an empty cell rather than "0.00".
	 */
	static String amount(BigDecimal bd)
	{
		return bd == null ? "" : new DecimalFormat("#,##0.00").format(bd);
	}
}
