package istad.chs.swing;

import java.awt.Component;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JComboBox;

/**
 * A choice of printer for a print dialog: the printers javax.print knows, the default one chosen.
 */
public class PrinterSelector extends JComboBox<String>
{
	public PrinterSelector()
	{
		super(QuickPrint.getPrinterNames());
		PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
		if (ps != null)
			setSelectedItem(ps.getName());
	}

	/** the printer chosen; when there is none to choose, QuickPrint says so and gives null */
	public String getPrinter(Component cmp)
	{
		String strPrinter = (String)getSelectedItem();
		return strPrinter != null ? strPrinter : QuickPrint.activate(cmp, "Print");
	}
}
