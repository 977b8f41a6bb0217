package istad.chs.swing;

import istad.chs.UserContext;
import istad.print.templates.Document;

import java.awt.Component;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * Prints through java.awt.print on a printer named as javax.print names it (QuickPrint,
 * PrinterSelector); without a printer name the print dialog asks for one.
 */
public class PrinterJob
{
	/** prints the document for the user on the printer; bDialog shows the print dialog first */
	public static void print(UserContext context, Component cmp, String strPrinter, Document doc, boolean bDialog) throws PrinterException
	{
		print(strPrinter, doc, null, "OASIS " + context.getUserID(), bDialog);
	}

	/**
	 * Prints the pages on the printer, on its default page or on pf (fitted to the printer);
	 * the dialog, shown when bDialog or there is no printer name, may change the printer or cancel.
	 */
	public static void print(String strPrinter, Printable printable, PageFormat pf, String strJobName, boolean bDialog) throws PrinterException
	{
		java.awt.print.PrinterJob job = java.awt.print.PrinterJob.getPrinterJob();
		job.setJobName(strJobName);
		if (strPrinter != null)
			job.setPrintService(getPrintService(strPrinter));
		job.setPrintable(printable, pf == null ? job.defaultPage() : job.validatePage(pf));
		if ((bDialog || strPrinter == null) && !job.printDialog())
			return;
		job.print();
	}

	static PrintService getPrintService(String strPrinter) throws PrinterException
	{
		for (PrintService ps : PrintServiceLookup.lookupPrintServices(null, null))
			if (ps.getName().equals(strPrinter))
				return ps;
		throw new PrinterException("There is no printer named " + strPrinter);
	}
}
