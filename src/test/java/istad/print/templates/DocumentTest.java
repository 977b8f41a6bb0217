/*
 * Loads an XML print template from the classpath, fills its named fields and a list of
 * per-workgroup tables, prints it through RecordingGraphics and checks the text on the pages. Two
 * tables of 60 rows each must run past one page, the first page must start with the filled title
 * and heading lines, and the last page must carry the final row, the footer and the page count.
 */
package istad.print.templates;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

public class DocumentTest
{
	@Test
	public void templateFillsFieldsAndPrintsEachTableOverPages() throws Exception
	{
		Document doc;
		try (InputStream in = getClass().getResourceAsStream("/ingen/oasis/users/feature/UserContactList.xml"))
		{
			doc = new Document(in);
		}
		doc.setData("Title", "Contact List");
		doc.setData("user", "Ann Admin");
		doc.setData("today", "Jan 2, 2025");
		doc.setData("OutputFooter", "Call us");
		Vector<DynamicTable> tables = new Vector<DynamicTable>();
		for (String strWorkgroup : new String[] { "MAIN", "WEST" })
		{
			DynamicTable dt = new DynamicTable(3);
			dt.setHeader(0, "Name");
			// Column 1 is headed __LINETYPE__ and filled with U|Users; the last assertion requires
			// that neither the header nor its values is drawn on any page.
			dt.setHeader(1, "__LINETYPE__");
			dt.setData("TerritoryName", strWorkgroup);
			for (int nRow = 0; nRow < 60; nRow++)
			{
				dt.addRow();
				dt.set(0, strWorkgroup + " user " + nRow);
				dt.set(1, "U|Users");
			}
			tables.add(dt);
		}
		doc.setData("Territory", tables);

		List<List<String>> pages = RecordingGraphics.printPages(doc);
		assertTrue(pages.size() > 1);
		assertEquals(List.of("Contact List", "Jan 2, 2025, Ann Admin", "Workgroup MAIN", "Name", "MAIN user 0"), pages.get(0).subList(0, 5));
		assertTrue(pages.get(pages.size() - 1).containsAll(List.of("WEST user 59", "Call us", "Page " + pages.size() + " of " + pages.size())));
		List<String> all = pages.stream().flatMap(List::stream).toList();
		assertTrue(all.contains("Workgroup WEST"));
		// 120 is 2 workgroups times 60 rows; headings such as Workgroup WEST contain no " user ",
		// so they are not counted.
		assertEquals(120, all.stream().filter(str -> str.contains(" user ")).count());
		assertFalse(all.contains("U|Users") || all.contains("__LINETYPE__"));
	}
}
