/*
 * Prints line cards and goal lists into RecordingGraphics and checks the text on each page. The
 * line card test sets up two workgroups and three manufacturers, one of them inactive. It compares
 * a card for MAIN alone with a card for all workgroups. The goals test checks the order and
 * formatting of the strings printed for two goals.
 */
package istad.chs.reports.standard;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.payments.CHSC_GOALS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.print.templates.RecordingGraphics;

import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.Test;

public class LineCardTest
{
	@Test
	public void lineCardListsTheActiveManufacturersOfEachWorkgroup() throws Exception
	{
		UserContext context = TestDB.open();
		// The factory keeps rows until its cache is cleared, as DataLayerTest shows. Without this
		// call, rows loaded from an earlier test's database could be printed.
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			stmt.execute("INSERT INTO CHSC_TERRITORY (TerritoryID, Description, OutputHeader) VALUES ('WEST', 'West workgroup', 'West Agency Inc.')");
			stmt.execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, ManufacturerName, ProductDescription, Active) VALUES"
				+ " ('M1', 'Acme Lighting', 'Downlights', 'Y'), ('M2', 'Brite Lamps', 'Lamps', 'N'), ('M3', 'Coast Poles', 'Poles', 'Y')");
			stmt.execute("INSERT INTO CHSC_MANUFACTURER_REPED_AT (ManufacturerID, TerritoryID) VALUES ('M1', 'MAIN'), ('M2', 'MAIN'), ('M3', 'WEST')");
		}
		List<List<String>> pages = RecordingGraphics.printPages(new LineCard(context, "Line Card", null, "MAIN").getDocument());
		assertEquals(1, pages.size());
		assertTrue(pages.get(0).containsAll(List.of("Line Card", "Main workgroup", "Acme Lighting", "Downlights")));
		// Brite Lamps is inactive and Coast Poles is only at WEST, so neither belongs on MAIN's
		// card.
		assertFalse(pages.get(0).contains("Brite Lamps") || pages.get(0).contains("Coast Poles"));

		// With no workgroup given, two pages are expected, one for each workgroup. Page index 1 is
		// WEST's and is headed by its OutputHeader.
		pages = RecordingGraphics.printPages(new LineCard(context, "Line Card", null, null).getDocument());
		assertEquals(2, pages.size());
		assertTrue(pages.get(1).containsAll(List.of("West Agency Inc.", "West workgroup", "Coast Poles")));
		assertFalse(pages.get(1).contains("Acme Lighting"));
	}

	@Test
	public void goalsPrintOneLineEach() throws Exception
	{
		UserContext context = TestDB.open();
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
		CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			stmt.execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, ManufacturerName) VALUES ('M1', 'Acme Lighting')");
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DistributorName) VALUES ('D1', 'Coast Electric')");
			stmt.execute("INSERT INTO CHSC_GOALS (Name, ManufacturerID, DistributorID, Source, SalesAmount, EarnAmount)"
				+ " VALUES ('Grow', 'M1', 'D1', 'O', 1250, 75.5), ('Hold', 'M1', NULL, 'I', NULL, 10)");
		}
		List<List<String>> pages = RecordingGraphics.printPages(new BasicGoals(null, context, CHSC_GOALS.getForManufacturer(context, "M1")).getDocument());
		assertEquals(List.of("Grow", "Acme Lighting", "Coast Electric", "Orders", "1,250.00", "75.50", "Hold", "Acme Lighting", "Invoices", "10.00"),
			pages.get(0).subList(9, 19));
	}
}
