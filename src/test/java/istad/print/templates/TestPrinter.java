/*
 * Supplies a javax.print service that, instead of sending output anywhere, runs the printable of a
 * printed Pageable through RecordingGraphics and appends each page's strings to a static list.
 * Lookup is the provider class that lists a fresh TestPrinter whenever asked. The list is static
 * and in this code only appended to, so a test has to clear it before printing to see just its own
 * pages.
 */
package istad.print.templates;

import java.awt.print.Pageable;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Test support: the printer "Test Printer", listed by javax.print through its lookup
 * (META-INF/services), which records the strings drawn on each page printed on it.
 */
public class TestPrinter implements PrintService
{
	public static final String NAME = "Test Printer";
	/** the pages printed, the strings drawn on each */
	public static final List<List<String>> pages = new ArrayList<List<String>>();

	/**
	 * Flavor and attribute filters are ignored, so every query gets the printer; this lookup
	 * offers no default service and no multi-document services.
	 */
	public static class Lookup extends PrintServiceLookup
	{
		public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) { return getPrintServices(); }
		public PrintService[] getPrintServices() { return new PrintService[] { new TestPrinter() }; }
		public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) { return new MultiDocPrintService[0]; }
		public PrintService getDefaultPrintService() { return null; }
	}

	/**
	 * An inner class, so getPrintService can hand back the TestPrinter that created the job.
	 */
	class Job implements DocPrintJob
	{
		/**
		 * Takes the Printable for page 0 and lets printPages step the page index on that one
		 * printable. The override declares no checked exception, so any failure, including print
		 * data that is not a Pageable, comes out as an IllegalStateException.
		 */
		public void print(Doc doc, PrintRequestAttributeSet attributes)
		{
			try
			{
				pages.addAll(RecordingGraphics.printPages(((Pageable)doc.getPrintData()).getPrintable(0)));
			}
			catch (Exception ex)
			{
				throw new IllegalStateException(ex);
			}
		}

		public PrintService getPrintService() { return TestPrinter.this; }
		public PrintJobAttributeSet getAttributes() { return new HashPrintJobAttributeSet(); }
		public void addPrintJobListener(PrintJobListener listener) { }
		public void removePrintJobListener(PrintJobListener listener) { }
		public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) { }
		public void removePrintJobAttributeListener(PrintJobAttributeListener listener) { }
	}

	public String getName() { return NAME; }
	public DocPrintJob createPrintJob() { return new Job(); }
	/**
	 * Flavors are matched by identity against the two SERVICE_FORMATTED constants.
	 */
	public boolean isDocFlavorSupported(DocFlavor flavor) { return flavor == DocFlavor.SERVICE_FORMATTED.PAGEABLE || flavor == DocFlavor.SERVICE_FORMATTED.PRINTABLE; }
	public DocFlavor[] getSupportedDocFlavors() { return new DocFlavor[] { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE }; }
	public PrintServiceAttributeSet getAttributes() { return new HashPrintServiceAttributeSet(); }
	/**
	 * The service declares no attributes: attribute queries return null, false or an empty array.
	 */
	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return null; }
	public Class<?>[] getSupportedAttributeCategories() { return new Class<?>[0]; }
	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return false; }
	public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return null; }
	public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return null; }
	public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) { return false; }
	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
	public ServiceUIFactory getServiceUIFactory() { return null; }
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
}
