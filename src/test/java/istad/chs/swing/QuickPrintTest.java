/*
 * Checks that the quick print of a one-row table model draws, on its only page, the title, the
 * column headers, each cell as shown and the page count, with the date cell in the shared Styles
 * date format.
 */
package istad.chs.swing;

import static org.junit.jupiter.api.Assertions.*;

import istad.print.Styles;
import istad.print.templates.RecordingGraphics;

import java.util.Date;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

public class QuickPrintTest
{
	@Test
	public void quickReportPrintsTheTableAsShown() throws Exception
	{
		Date date = new Date();
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "Acme Lighting", date } }, new Object[] { "Name", "Since" });
		List<List<String>> pages = RecordingGraphics.printPages(QuickPrint.getDocument("Customer Quick Print", model));
		// The expected date text comes from DFormat itself, so the test holds whatever pattern
		// that format uses.
		assertEquals(List.of("Customer Quick Print", "Name", "Since", "Acme Lighting", Styles.getInstance().DFormat(date), "Page 1 of 1"),
			pages.get(0));
	}
}
