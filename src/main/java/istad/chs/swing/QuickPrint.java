package istad.chs.swing;

import istad.print.Styles;
import istad.print.templates.Document;
import istad.print.templates.DynamicTable;
import istad.swing.Message;

import java.awt.Component;
import java.util.Date;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 * Asks which printer to print on (the printers javax.print knows, the default one chosen),
 * and prints a table as it is shown.
 */
public class QuickPrint
{
	/** the name of the printer chosen, null on cancel or when there is no printer */
	public static String activate(Component cmp, String strTitle)
	{
		String[] astrNames = getPrinterNames();
		if (astrNames.length == 0)
		{
			Message.msg(cmp, strTitle, "There is no printer.");
			return null;
		}
		PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
		return (String)JOptionPane.showInputDialog(cmp, "Printer:", strTitle, JOptionPane.QUESTION_MESSAGE, null,
			astrNames, ps == null ? astrNames[0] : ps.getName());
	}

	/** asks for a printer and prints the table's columns and rows under the title */
	public static void activate(Component cmp, String strTitle, TableModel model)
	{
		String strPrinter = activate(cmp, strTitle);
		if (strPrinter == null)
			return;
		try
		{
			PrinterJob.print(strPrinter, getDocument(strTitle, model), null, strTitle, false);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error printing", ex);
		}
	}

	static Document getDocument(String strTitle, TableModel model)
	{
		DynamicTable dt = new DynamicTable(model.getColumnCount());
		for (int nCol = 0; nCol < model.getColumnCount(); nCol++)
			dt.setHeader(nCol, model.getColumnName(nCol));
		for (int nRow = 0; nRow < model.getRowCount(); nRow++)
		{
			dt.addRow();
			for (int nCol = 0; nCol < model.getColumnCount(); nCol++)
			{
				Object value = model.getValueAt(nRow, nCol);
				dt.set(nCol, value instanceof Date ? Styles.getInstance().DFormat((Date)value) : value);
			}
		}
		Document doc = new Document();
		doc.add("title", strTitle);
		doc.setData("Table", dt);
		doc.add("table", "Table");
		return doc;
	}

	static String[] getPrinterNames()
	{
		PrintService[] aps = PrintServiceLookup.lookupPrintServices(null, null);
		String[] astrNames = new String[aps.length];
		for (int nIndex = 0; nIndex < aps.length; nIndex++)
			astrNames[nIndex] = aps[nIndex].getName();
		return astrNames;
	}
}
