/*
 * Prints the single-record reports, the customer phone book and customer labels through
 * RecordingGraphics, and checks the strings on each page. The first test loads two manufacturers
 * and one customer with phones and contacts. It checks that each record gets its own page showing
 * only its own contacts. The second test loads 80 customers and checks that the phone book and
 * labels carry every one, in order, across several pages with page numbers.
 */
package istad.chs.supervisor;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.print.templates.RecordingGraphics;
import istad.sql.DBObject;

import java.sql.Statement;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

public class PrintRenderersTest
{
	@Test
	public void individualPrintsShowFieldsAddressesAndContactsOfEachRecord() throws Exception
	{
		UserContext context = TestDB.open();
		// Cleared so that contacts are read from this test's database, not from any cache kept
		// from an earlier one.
		CHSC_CONTACTS_Factory.getInstance().clearCache();
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			stmt.execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, ManufacturerName, MailCity, InternalNotes) VALUES ('M1', 'Acme Lighting', 'Dayton', 'Ships late')");
			stmt.execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, ManufacturerName) VALUES ('M2', 'Brite Lamps')");
			stmt.execute("INSERT INTO CHSC_MANUFACTURER_PHONE (ManufacturerID, PhoneKind, PhoneNumber) VALUES ('M1', 'Phone', '555-0100')");
			stmt.execute("INSERT INTO CHSC_CONTACTS (DBID, ManufacturerID, FirstName, LastName) VALUES ('1', 'M1', 'Ann', 'Lee')");
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DistributorName, SoldLine1, ShipCity) VALUES ('D1', 'Coast Electric', '1 Main St', 'Akron')");
			stmt.execute("INSERT INTO CHSC_CONTACTS (DBID, DistributorID, FirstName, LastName) VALUES ('1', 'D1', 'Bob', 'Ray')");
		}
		CHSC_MANUFACTURERS[] mfgs = DBObject.load(context, context.getAnyConnection(), CHSC_MANUFACTURERS.class,
			"SELECT * FROM CHSC_MANUFACTURERS ORDER BY ManufacturerID");
		List<List<String>> pages = RecordingGraphics.printPages(new IndividualManufacturerPrint(mfgs, null).getDocument());
		assertEquals(2, pages.size());
		// The footer is expected to count pages across both manufacturers, so the first page shows
		// Page 1 of 2.
		assertTrue(pages.get(0).containsAll(List.of("Acme Lighting", "Dayton", "555-0100", "Internal Notes", "Ships late", "Ann Lee", "Page 1 of 2")));
		assertTrue(pages.get(1).contains("Brite Lamps"));
		assertFalse(pages.get(1).contains("Ann Lee"));

		CHSC_DISTRIBUTORS dist = DBObject.loadOne(context, context.getAnyConnection(), CHSC_DISTRIBUTORS.class,
			"SELECT * FROM CHSC_DISTRIBUTORS WHERE DistributorID = 'D1'");
		pages = RecordingGraphics.printPages(new IndividualCustomerPrint(dist, null).getDocument());
		assertEquals(1, pages.size());
		assertTrue(pages.get(0).containsAll(List.of("Coast Electric", "Sold to", "1 Main St", "Ship to", "Akron", "Bob Ray")));
	}

	@Test
	public void phoneBookAndLabelsListEveryRecordOverThePages() throws Exception
	{
		UserContext context = TestDB.open();
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			// IDs run from D10 to D89, all two digits, so ordering by ID also gives numeric order.
			// Phones run from 555-0110 to 555-0189.
			for (int nIndex = 10; nIndex < 90; nIndex++)
			{
				stmt.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DistributorName, SoldLine1, SoldCity, SoldState, SoldZip)"
					+ " VALUES ('D" + nIndex + "', 'Customer " + nIndex + "', '1 Main St', 'Akron', 'OH', '44301')");
				stmt.execute("INSERT INTO CHSC_DISTRIBUTOR_PHONE (DistributorID, PhoneKind, PhoneNumber) VALUES ('D" + nIndex + "', 'Phone', '555-01" + nIndex + "')");
			}
		}
		CHSC_DISTRIBUTORS[] dists = DBObject.load(context, context.getAnyConnection(), CHSC_DISTRIBUTORS.class,
			"SELECT * FROM CHSC_DISTRIBUTORS ORDER BY DistributorID");

		List<List<String>> pages = RecordingGraphics.printPages(PrintDistributorPhoneBook.getDocument(dists));
		assertTrue(pages.size() > 1);
		// The first page opens with the title and three headings, followed by the first customer
		// and its phone.
		assertEquals(List.of("Customer Phone Book", "Name", "Phone", "FAX", "Customer 10", "555-0110"), pages.get(0).subList(0, 6));
		List<String> all = pages.stream().flatMap(List::stream).toList();
		// The title also starts with Customer, so strings ending in Book are left out to count
		// exactly the 80 names.
		assertEquals(80, all.stream().filter(str -> str.startsWith("Customer ") && !str.endsWith("Book")).count());
		assertTrue(all.contains("555-0189") && all.contains("Page 2 of " + pages.size()));

		pages = RecordingGraphics.printPages(PrintDistributorLabels.getLabels(dists));
		// The last page holds 20 labels, so the other 60 are on the first two pages. The third
		// line of each label joins city, state and ZIP.
		assertEquals(3, pages.size());
		assertEquals(List.of("Customer 10", "1 Main St", "Akron, OH 44301"), pages.get(0).subList(0, 3));
		assertEquals(20, Collections.frequency(pages.get(2), "1 Main St"));
		assertTrue(pages.get(2).contains("Customer 89"));
	}
}
