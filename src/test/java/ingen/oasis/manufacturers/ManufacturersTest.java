/*
 * Exercises the manufacturer list panel against a test database, checking both what the list shows
 * and what the tables hold. open() seeds three manufacturers and their related rows, commits,
 * clears the manufacturer and representative factory caches, boots the program with message
 * recording on, then builds the panel on the event thread and waits for its preload. Each test
 * drives the panel or a registered feature through the shared GUI helpers and reads rows back with
 * query. Actions that open a modal dialog go through later, so the test thread can find and fill
 * that dialog. reset() ends message recording, drops canned answers and disposes the frame, so no
 * state passes from one test to the next.
 */
package ingen.oasis.manufacturers;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.core.TestGui;
import ingen.oasis.main.Main;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ManufacturersTest
{
	/**
	 * Set by open, or directly by the rights test; kept as fields so a test can write, commit and
	 * query on the same connection after opening.
	 */
	UserContext context;
	Connection conn;
	/**
	 * While recording, every shown Message lands here as one string; an empty list means no
	 * message was shown.
	 */
	List<String> messages = new ArrayList<String>();
	/**
	 * Hosts the panel as the main window does; disposed after each test.
	 */
	JFrame frm = new JFrame();

	/** Acme (M1, with phones, workgroup, lead times, price list, representative), Bolt (M2), inactive Acme Old (M3) */
	ManufacturerListPanel open() throws Exception
	{
		context = TestDB.open();
		conn = context.getAnyConnection();
		try (Statement st = conn.createStatement())
		{
			// M3 is inactive ('N'), so the preloaded list holds only two names, yet the find
			// panel's Name query still returns it (M1,M3 below).
			st.execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, DisplayID, ManufacturerName, Active) VALUES"
				+ " ('M1','ACME','Acme Lighting','Y'), ('M2','BOLT','Bolt Lamps','Y'), ('M3','OLD','Acme Old','N')");
			// Most list columns are fed by M1's rows; M2's number is not North American, so Pretty
			// Up must leave it as it is.
			st.execute("INSERT INTO CHSC_MANUFACTURER_PHONE (ManufacturerID, PhoneKind, PhoneNumber) VALUES ('M1','Phone','555.123.4567'),"
				+ " ('M1','E-Mail','sales@acme.test'), ('M1','FAX','1-555-123-4568'), ('M2','Phone','+44 20 7946 0000')");
			st.execute("INSERT INTO CHSC_MANUFACTURER_REPED_AT (ManufacturerID, TerritoryID) VALUES ('M1','MAIN')");
			// The list shows this order type and lead time as "Stock 4", as the first test
			// asserts.
			st.execute("INSERT INTO CHSC_MANUFACTURERS_PO_TYPE (ManufacturerID, OrderType, LeadTime) VALUES ('M1', 1, 4)");
			st.execute("INSERT INTO CHSC_MANUFACTURER_STOCKINGPROGRAM (ManufacturerID, StockingProgram, LeadTime) VALUES ('M1','Quick',6)");
			st.execute("INSERT INTO CHSC_MANUFACTURER_PARTS_LIST (DBID, IDN, ManufacturerID, Name, OrdersList) VALUES ('1', 1, 'M1', 'Book 2026', 'Y')");
			st.execute("INSERT INTO CHSC_REPRESENTATIVES (RepresentativeID, RepresentativeName) VALUES ('R1','North Reps')");
			st.execute("INSERT INTO CHSC_REPRESENTATIVEACCOUNTS (RepresentativeID, ManufacturerID) VALUES ('R1','M1')");
			st.execute("INSERT INTO CHSC_REPRESENTATIVEWORKGROUP (ManufacturerID, RepresentativeID, TerritoryID) VALUES ('M1','R1','MAIN')");
			st.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DistributorName) VALUES ('C1','Builders Inc')");
			st.execute("INSERT INTO CHSC_DISTRIBUTORACCOUNTS (DistributorID, ManufacturerID) VALUES ('C1','M2')");
			st.execute("INSERT INTO CHSC_MANUFACTURER_ATTACHMENTS (ManufacturerID, Description, Note) VALUES ('M2','Catalog 2026','see page 4')");
		}
		// Committed so the booted program sees the rows; the caches are cleared so no manufacturer
		// or representative cached by an earlier test is served instead.
		context.commit();
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
		CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
		Main.boot();
		Message.record(messages);
		ManufacturerListPanel[] pnl = new ManufacturerListPanel[1];
		// invokeAndWait returns once the panel exists and is added, but its load goes on
		// afterwards, hence the waitFor.
		SwingUtilities.invokeAndWait(() ->
		{
			pnl[0] = new ManufacturerListPanel();
			frm.getContentPane().add(pnl[0]);   // as in the main window
		});
		// open returns only after the list shows both active manufacturers, so every test starts
		// from a loaded list.
		waitFor(() -> column(pnl[0], "ManufacturerName").size() == 2);   // preloaded: the active ones
		return pnl[0];
	}

	@AfterEach
	void reset()
	{
		Message.record(null);
		// Without this, a canned answer left over from one test could answer a later test's
		// question.
		Question.answerWith((Object[])null);
		frm.dispose();
	}

	/** the value the list shows in the column for the manufacturer's row */
	static String cell(ManufacturerListPanel pnl, String strName, String strColumn)
	{
		// Takes the row index of the name in the ManufacturerName column and reads the same index
		// in the other column; a name that is not listed gives index -1, so get throws.
		return column(pnl, strColumn).get(column(pnl, "ManufacturerName").indexOf(strName));
	}

	static String query(Connection conn, String strSQL) throws Exception
	{
		// Joins the first column of each result row with commas, in the order the SQL gives; no
		// rows give "".
		try (Statement st = conn.createStatement(); ResultSet res = st.executeQuery(strSQL))
		{
			List<String> list = new ArrayList<String>();
			while (res.next())
				list.add(res.getString(1));
			return String.join(",", list);
		}
	}

	/** runs the action on the event thread without waiting: it may show a modal dialog */
	static void later(Runnable run)
	{
		SwingUtilities.invokeLater(run);
	}

	@Test
	void listShowsTheStoredValuesAndRefreshReloads() throws Exception
	{
		ManufacturerListPanel pnl = open();
		assertEquals(List.of("Acme Lighting", "Bolt Lamps"), column(pnl, "ManufacturerName"));
		assertEquals("555.123.4567", cell(pnl, "Acme Lighting", "Phone"));
		assertEquals("sales@acme.test", cell(pnl, "Acme Lighting", "E-Mail"));
		assertEquals("1-555-123-4568", cell(pnl, "Acme Lighting", "FAX"));
		assertEquals("MAIN", cell(pnl, "Acme Lighting", "Workgroups"));
		assertEquals("Stock 4", cell(pnl, "Acme Lighting", "Order Type Lead Times"));
		assertEquals("Quick 6", cell(pnl, "Acme Lighting", "Shipping Program Lead Times"));
		assertEquals("Book 2026", cell(pnl, "Acme Lighting", "ActivePriceList"));
		assertEquals("North Reps", cell(pnl, "Acme Lighting", "Representatives"));
		// A manufacturer with no active price list shows an empty string in that column.
		assertEquals("", cell(pnl, "Bolt Lamps", "ActivePriceList"));

		// M4 is inserted with no Active value; the refresh below must still list it, reaching
		// three names.
		conn.createStatement().execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, ManufacturerName) VALUES ('M4','Cobalt')");
		conn.createStatement().execute("UPDATE CHSC_MANUFACTURER_PHONE SET PhoneNumber = '555 000 1111' WHERE ManufacturerID = 'M2'");
		context.commit();
		// Cleared again so CMDRefresh reads the new row and the changed phone rather than cached
		// manufacturers.
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
		SwingUtilities.invokeAndWait(() -> pnl.CMDRefresh());
		waitFor(() -> column(pnl, "ManufacturerName").size() == 3);
		assertEquals("555 000 1111", cell(pnl, "Bolt Lamps", "Phone"));
	}

	@Test
	void findListsOnlyTheMatchesAndASavedViewComesBack() throws Exception
	{
		ManufacturerListPanel pnl = open();

		// taskbar: the name anywhere, active only
		SwingUtilities.invokeAndWait(() -> type(pnl, "Name: ", "acme"));
		// "acme" matches both Acme names, but the taskbar search keeps active ones only, so Acme
		// Old is not listed.
		SwingUtilities.invokeAndWait(() -> click(pnl, "go"));
		waitFor(() -> column(pnl, "ManufacturerName").equals(List.of("Acme Lighting")));

		// the Find dialog of the taskbar's Find, then the view of its results
		later(() -> FeatureRegistry.getInstance().getFeature("ingen.oasis.manufacturers.feature.Find").action(new FeatureAction(null, pnl, pnl, null)));
		ManufacturerFind dlg = window(ManufacturerFind.class);
		// "123.45" is part of M1's "555.123.4567", so the phone search finds Acme Lighting alone.
		SwingUtilities.invokeAndWait(() -> { type(dlg, "Phone Number", "123.45"); click(dlg, "Ok"); });
		waitFor(() -> column(pnl, "ManufacturerName").equals(List.of("Acme Lighting")));
		// The view string stands for the current result; after an unrelated search, setView has to
		// bring the phone-search result back.
		String strView = pnl.getView();
		SwingUtilities.invokeAndWait(() -> { type(pnl, "Name: ", "bolt"); click(pnl, "go"); });
		waitFor(() -> column(pnl, "ManufacturerName").equals(List.of("Bolt Lamps")));
		SwingUtilities.invokeAndWait(() -> pnl.setView(strView));
		waitFor(() -> column(pnl, "ManufacturerName").equals(List.of("Acme Lighting")));
		assertEquals("555.123.4567", cell(pnl, "Acme Lighting", "Phone"));

		// the sub-queries of the dialog's panel
		assertEquals("M2", find("Customer", "Builders Inc"));
		assertEquals("M1", find("Representative", "North Reps"));
		assertEquals("M1", find("SoldAt", "Main workgroup"));
		assertEquals("M2", find("AttDescription", "Catalog"));
		assertEquals("M2", find("AttNote", "page 4"));
		// Unlike the taskbar search, the Name field finds the inactive M3 too.
		assertEquals("M1,M3", find("Name", "Acme"));
		// An empty list prints as "[]", which the replace turns into "", so any recorded message
		// fails the assertion and is shown in it.
		assertEquals("", messages.toString().replace("[]", ""));
	}

	/** the IDs the find panel finds with one field filled: text typed, or the list item chosen */
	static String find(String strField, String strValue) throws Exception
	{
		// Fills only the field whose label text equals strField; the label's parent is taken as
		// the field's container.
		ManufacturerFindPanel pnl = new ManufacturerFindPanel();
		for (JLabel lbl : all(pnl, JLabel.class))
		{
			if (!strField.equals(lbl.getText()))
				continue;
			Container fld = lbl.getParent();
			// A field without a JList gets the text typed; a list field gets the item whose text
			// equals strValue selected, the last match winning.
			if (all(fld, JList.class).isEmpty())
				type(pnl, strField, strValue);
			else
			{
				JList<?> list = all(fld, JList.class).get(0);
				for (int n = 0; n < list.getModel().getSize(); n++)
					if (list.getModel().getElementAt(n).toString().equals(strValue))
						list.setSelectedIndex(n);
			}
		}
		List<String> ids = new ArrayList<String>();
		// IDs are sorted so the result does not depend on the order doFind returns them.
		for (istad.sql.DBObject dbo : pnl.doFind(pnl.getContext()))
			ids.add(dbo.get("ManufacturerID"));
		java.util.Collections.sort(ids);
		return String.join(",", ids);
	}

	@Test
	void deleteAsksFirstAndRemovesTheManufacturerWithItsRows() throws Exception
	{
		ManufacturerListPanel pnl = open();
		select(pnl, "ManufacturerName", "Acme Lighting");
		// The delete question is answered with "Cancel", so all three manufacturers must remain.
		Question.answerWith("Cancel");
		SwingUtilities.invokeAndWait(() -> pnl.CMDDelete());
		assertEquals("M1,M2,M3", query(conn, "SELECT ManufacturerID FROM CHSC_MANUFACTURERS ORDER BY 1"));

		Question.answerWith("Delete");
		SwingUtilities.invokeAndWait(() -> pnl.CMDDelete());
		// After the confirmed delete only Bolt Lamps is listed, while inactive M3 stays in the
		// table.
		waitFor(() -> column(pnl, "ManufacturerName").equals(List.of("Bolt Lamps")));
		assertEquals("M2,M3", query(conn, "SELECT ManufacturerID FROM CHSC_MANUFACTURERS ORDER BY 1"));
		// M1's phone and REPED_AT rows go with it; M2's phone row is left.
		assertEquals("M2", query(conn, "SELECT ManufacturerID FROM CHSC_MANUFACTURER_PHONE"));
		assertEquals("", query(conn, "SELECT ManufacturerID FROM CHSC_MANUFACTURER_REPED_AT"));
	}

	@Test
	void administrationConfiguresReassignsAndPrettiesUpPhoneNumbers() throws Exception
	{
		ManufacturerListPanel pnl = open();

		// Configuration: a product type typed into its tab is saved with Ok
		later(() -> FeatureRegistry.getInstance().getFeature("ingen.oasis.manufacturers.feature.Configuration").action(new FeatureAction(null, pnl, pnl, null)));
		JDialog dlg = window(JDialog.class, "Configure business data");
		SwingUtilities.invokeAndWait(() ->
		{
			JTable table = all(dlg, JTable.class).get(0);   // MFG Prod. Types
			table.getModel().setValueAt("LED", 0, 0);
			click(dlg, "Ok");
		});
		assertEquals("LED", query(conn, "SELECT ProductType FROM CHSC_MANUFACTURER_PRODUCTTYPE"));

		// Reassign Sales Assignments: the representative accounts of one user go to another
		conn.createStatement().execute("INSERT INTO CHSC_USERS (UserID, DisplayID, FirstName) VALUES ('ann', 'ANN', 'Ann')");
		conn.createStatement().execute("UPDATE CHSC_REPRESENTATIVEACCOUNTS SET SalesUserID = 'ann'");
		context.commit();
		SwingUtilities.invokeAndWait(() -> FeatureRegistry.getInstance().getFeature("ingen.oasis.manufacturers.feature.ReassignSalesAssignments")
			.action(new FeatureAction(null, pnl, pnl, null)));
		JDialog dlgReassign = window(JDialog.class, "Reassign Sales Assignments");
		SwingUtilities.invokeAndWait(() ->
		{
			// The boxes are matched by shown text or by user ID, through choose below.
			choose(all(dlgReassign, JComboBox.class).get(0), "ann");
			choose(all(dlgReassign, JComboBox.class).get(1), "admin");
			click(dlgReassign, "OK");
		});
		assertEquals("admin", query(conn, "SELECT SalesUserID FROM CHSC_REPRESENTATIVEACCOUNTS"));

		// Pretty Up: North American numbers in one format, the others as they were
		conn.createStatement().execute("INSERT INTO CHSC_MANUFACTURER_PHONE (ManufacturerID, PhoneKind, PhoneNumber) VALUES ('M2','FAX','+44 1234 5678')");
		context.commit();
		SwingUtilities.invokeAndWait(() -> FeatureRegistry.getInstance().getFeature("ingen.oasis.manufacturers.feature.PrettyUpPhoneNumbers")
			.action(new FeatureAction(null, pnl, pnl, null)));
		// Ordered by DBID, the order the rows were inserted.
		assertEquals("(555) 123-4567,sales@acme.test,(555) 123-4568,+44 20 7946 0000,+44 1234 5678",
			query(conn, "SELECT PhoneNumber FROM CHSC_MANUFACTURER_PHONE ORDER BY DBID"));
		// The list picks up the rewritten number without a refresh from the test.
		waitFor(() -> "(555) 123-4567".equals(cell(pnl, "Acme Lighting", "Phone")));
		assertTrue(messages.contains("Pretty Up All Phone Numbers: 2 phone number(s) rewritten."), messages.toString());
	}

	@Test
	void aUserWhoMayNotReadGetsTheListWithoutItsFindParts() throws Exception
	{
		// Nothing is seeded here; the Manufacturers token is set to '1', and the two searches are
		// refused for lack of right 2 in area 64.
		context = TestDB.open();
		context.getAnyConnection().createStatement().execute("UPDATE CHSC_USERTOKENS SET Value = '1' WHERE Token = 'Manufacturers'");   // new only
		context.commit();
		Main.boot();
		Message.record(messages);
		SwingUtilities.invokeAndWait(() -> frm.getContentPane().add(new ManufacturerListPanel()));
		// Exactly two messages are awaited before the list of both is compared.
		waitFor(() -> messages.size() == 2);   // the taskbar's, then the preload's
		assertEquals(List.of("Message Search Error: You do not have the right to do this (area 64, right 2)",
			"Manufacturer Search Error: You do not have the right to do this (area 64, right 2)"), messages);
	}

	/** chooses the item of the box that shows as the text (or whose user ID it is) */
	static void choose(JComboBox<?> cb, String str)
	{
		// Every item is checked, so the last matching item wins; with no match the selection is
		// left unchanged.
		for (int n = 0; n < cb.getItemCount(); n++)
		{
			Object o = cb.getItemAt(n);
			if (o != null && (o.toString().equals(str) || (o instanceof istad.chs.supervisor.CHSC_USERS && ((istad.chs.supervisor.CHSC_USERS)o).getUserID().equals(str))))
				cb.setSelectedIndex(n);
		}
	}
}
