/*
 * Runs the customer list panel against the test database after Main.boot. It covers loading and
 * refreshing, taskbar and Find-dialog searches with a saved view, deletion with confirmation and
 * all-or-nothing failure, printing to the test printer, and the Configuration and Reassign Sales
 * Assignments features. Each test calls open() for fixed data, builds panels with list() on the
 * event thread, and polls the shown list with waitFor rather than reading it at once. Messages are
 * recorded into a list and questions get canned answers; reset clears both and disposes every
 * frame list() made.
 */
package ingen.oasis.customers;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.main.Main;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.print.templates.TestPrinter;
import istad.swing.Message;
import istad.swing.Question;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CustomersTest
{
	UserContext context;
	Connection conn;
	List<String> messages = new ArrayList<String>();
	/**
	 * list() records each frame it makes here, so reset can dispose them.
	 */
	List<JFrame> frames = new ArrayList<JFrame>();

	/**
	 * Acme Builders (C1, contractor, Springfield, repped at MAIN), Bolt Electric (C2, engineer and contractor,
	 * alias Zap Co, on credit hold) and the inactive contractor Acme Old (C3)
	 */
	void open() throws Exception
	{
		context = TestDB.open();
		conn = context.getAnyConnection();
		try (Statement st = conn.createStatement())
		{
			st.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DisplayID, DistributorName, Role, Active, SoldCity, CreditHold, SalesUserID) VALUES"
				+ " ('C1','ACME','Acme Builders','Contractor','Y','Springfield','N','admin'), ('C2','BOLT','Bolt Electric','Engineer','Y','Peoria','Y',NULL),"
				+ " ('C3','OLD','Acme Old','Contractor','N','Springfield','N',NULL)");
			st.execute("INSERT INTO CHSC_DISTRIBUTORS_ALTERNATEROLE (DistributorID, Role, SalesUserID) VALUES ('C2','Contractor','admin')");
			st.execute("INSERT INTO CHSC_DISTRIBUTORS_ALIAS (DistributorID, DistributorName) VALUES ('C2','Zap Co')");
			st.execute("INSERT INTO CHSC_DISTRIBUTORS_REPPED_BY (DistributorID, TerritoryID) VALUES ('C1','MAIN')");
			st.execute("INSERT INTO CHSC_DISTRIBUTOR_PHONE (DistributorID, PhoneKind, PhoneNumber) VALUES ('C1','Phone','555-1234')");
		}
		// The rows are committed so they are visible beyond this transaction. The customer cache
		// is then cleared so they are read from the database.
		context.commit();
		CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();
		// After boot, the tests look up the customer features in FeatureRegistry by their IDs.
		Main.boot();
		Message.record(messages);
	}

	CustomerListPanel list() throws Exception
	{
		// A one-element array carries the panel out of the event-thread lambda.
		CustomerListPanel[] pnl = new CustomerListPanel[1];
		SwingUtilities.invokeAndWait(() ->
		{
			pnl[0] = new CustomerListPanel();
			JFrame frm = new JFrame();   // the main window the list is shown in
			frm.getContentPane().add(pnl[0]);
			frames.add(frm);
		});
		return pnl[0];
	}

	@AfterEach
	void reset()
	{
		Message.record(null);
		Question.answerWith((Object[])null);
		for (JFrame frm : frames)
			frm.dispose();
	}

	static List<String> names(CustomerListPanel pnl)
	{
		return column(pnl, "Customer Name");
	}

	/**
	 * Joins the first column of each result row with commas; no rows give "".
	 */
	String query(String strSQL) throws Exception
	{
		try (Statement st = conn.createStatement(); ResultSet res = st.executeQuery(strSQL))
		{
			List<String> list = new ArrayList<String>();
			while (res.next())
				list.add(res.getString(1));
			return String.join(",", list);
		}
	}

	/** the Active Only box of the taskbar, set */
	static void activeOnly(CustomerListPanel pnl, boolean b)
	{
		// setSelected changes the box without firing its action, so the new state only counts when
		// a search button is clicked.
		for (AbstractButton cmd : all(pnl, AbstractButton.class))
			if (cmd.getText().trim().equals("Active Only"))
				cmd.setSelected(b);
	}

	@Test
	void listShowsTheDirectCustomersAtOpenAndRefreshReloads() throws Exception
	{
		open();
		CustomerListPanel pnl = list();
		// C1 and C2 are active contractors, C2 through its alternate role; C3 is inactive.
		waitFor(() -> names(pnl).equals(List.of("Acme Builders", "Bolt Electric")));   // the contractors, active ones
		waitFor(() -> column(pnl, "Phone").get(0).equals("555-1234"));   // read behind the list
		// Bolt's type lists its own role and its alternate role.
		assertEquals("Contractor, Engineer", column(pnl, "Customer Type").get(1));

		conn.createStatement().execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DistributorName, Role, Active) VALUES ('C4','Cobalt Co','Contractor','Y')");
		context.commit();
		CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();
		// After the insert, commit and cache clear, CMDRefresh reloads and C4 appears.
		SwingUtilities.invokeAndWait(() -> pnl.CMDRefresh());
		waitFor(() -> names(pnl).equals(List.of("Acme Builders", "Bolt Electric", "Cobalt Co")));

		CHSC_PREFERENCES.setPreference("PRELOAD_BUSINESS_ENTITY", "N");
		CustomerListPanel pnl2 = list();
		// The list is expected to stay empty, so there is nothing to wait for. The test sleeps,
		// then flushes the event thread so any pending load would have shown.
		Thread.sleep(300);
		flush();
		assertEquals(List.of(), names(pnl2));
	}

	@Test
	void findListsOnlyTheMatchesAndASavedViewComesBack() throws Exception
	{
		open();
		CustomerListPanel pnl = list();
		waitFor(() -> names(pnl).size() == 2);

		// taskbar: the name with wildcards (or an alias), active only or not, workgroup, role, credit holds
		SwingUtilities.invokeAndWait(() -> { activeOnly(pnl, true); type(pnl, "Name: ", "ac*b"); click(pnl, "go"); });
		// "ac*b" with Active Only matches only Acme Builders. "acme" without it also finds the
		// inactive Acme Old. "zap" finds Bolt Electric through its alias.
		waitFor(() -> names(pnl).equals(List.of("Acme Builders")));
		SwingUtilities.invokeAndWait(() -> { activeOnly(pnl, false); type(pnl, "Name: ", "acme"); click(pnl, "go"); });
		waitFor(() -> names(pnl).equals(List.of("Acme Builders", "Acme Old")));
		SwingUtilities.invokeAndWait(() -> { activeOnly(pnl, true); type(pnl, "Name: ", "zap"); click(pnl, "go"); });
		waitFor(() -> names(pnl).equals(List.of("Bolt Electric")));
		// Only C1 is repped at MAIN.
		SwingUtilities.invokeAndWait(() -> { all(pnl, JComboBox.class).get(0).setSelectedItem("MAIN"); click(pnl, "Show All"); });
		waitFor(() -> names(pnl).equals(List.of("Acme Builders")));
		SwingUtilities.invokeAndWait(() -> click(pnl, "Credit Holds"));
		// Bolt is listed although it is not repped at MAIN, so Credit Holds lists held customers
		// without the workgroup.
		waitFor(() -> names(pnl).equals(List.of("Bolt Electric")));
		SwingUtilities.invokeAndWait(() -> { all(pnl, JComboBox.class).get(0).setSelectedItem("all"); click(pnl, "Contractor"); });
		waitFor(() -> names(pnl).equals(List.of("Acme Builders", "Bolt Electric")));   // Bolt as its alternate role

		// the Find dialog of the taskbar's Find, then the view of what it found
		SwingUtilities.invokeLater(() -> FeatureRegistry.getInstance().getFeature("ingen.oasis.customers.feature.Find").action(new FeatureAction(null, pnl, pnl, null)));
		// The feature was started with invokeLater, so this thread is free to wait here for its
		// dialog.
		CustomerFind dlg = window(CustomerFind.class);
		// City "Spring" and name "Acme" match C1 and C3; Active Only leaves C1.
		SwingUtilities.invokeAndWait(() -> { type(dlg, "City", "Spring"); type(dlg, "Name", "Acme"); click(dlg, "Active Only"); click(dlg, "Ok"); });
		waitFor(() -> names(pnl).equals(List.of("Acme Builders")));
		// The view saved here brings the one-row result back after Show All has widened the list.
		String strView = pnl.getView();
		SwingUtilities.invokeAndWait(() -> click(pnl, "Show All"));
		waitFor(() -> names(pnl).size() == 2);
		SwingUtilities.invokeAndWait(() -> pnl.setView(strView));
		waitFor(() -> names(pnl).equals(List.of("Acme Builders")));
		assertEquals(List.of(), messages);
	}

	@Test
	void deleteAsksFirstAndRemovesTheCustomerWithItsRows() throws Exception
	{
		open();
		CustomerListPanel pnl = list();
		waitFor(() -> names(pnl).size() == 2);
		select(pnl, "Customer Name", "Bolt Electric");
		Question.answerWith("Cancel");
		SwingUtilities.invokeAndWait(() -> pnl.CMDDelete());
		// Cancel leaves every customer row in place.
		assertEquals("C1,C2,C3", query("SELECT DistributorID FROM CHSC_DISTRIBUTORS ORDER BY 1"));

		Question.answerWith("Delete");
		SwingUtilities.invokeAndWait(() -> pnl.CMDDelete());
		waitFor(() -> names(pnl).equals(List.of("Acme Builders")));
		// Delete removes C2 together with its alias and alternate-role rows.
		assertEquals("C1,C3", query("SELECT DistributorID FROM CHSC_DISTRIBUTORS ORDER BY 1"));
		assertEquals("", query("SELECT DistributorID FROM CHSC_DISTRIBUTORS_ALIAS"));
		assertEquals("", query("SELECT DistributorID FROM CHSC_DISTRIBUTORS_ALTERNATEROLE"));
		assertEquals(List.of(), messages);
	}

	@Test
	void aDeleteThatFailsPartWayDeletesNoneOfTheSelected() throws Exception
	{
		open();
		// The row in T_ORDERS references C2, so deleting C2 fails.
		conn.createStatement().execute("CREATE TABLE T_ORDERS (DistributorID VARCHAR(30) REFERENCES CHSC_DISTRIBUTORS (DistributorID))");
		conn.createStatement().execute("INSERT INTO T_ORDERS VALUES ('C2')");   // an order keeps Bolt Electric
		CustomerListPanel pnl = list();
		waitFor(() -> names(pnl).size() == 2);
		SwingUtilities.invokeAndWait(() -> pnl.getTable().selectAll());
		Question.answerWith("Delete");
		SwingUtilities.invokeAndWait(() -> pnl.CMDDelete());
		// C1 was selected too and is still there, so the failure undid the whole delete. C3 was
		// never listed, so it was never selected.
		assertEquals("C1,C2,C3", query("SELECT DistributorID FROM CHSC_DISTRIBUTORS ORDER BY 1"));
		assertEquals("Zap Co", query("SELECT DistributorName FROM CHSC_DISTRIBUTORS_ALIAS"));
		assertTrue(messages.get(0).startsWith("Error deleting customers"), messages.toString());
		// once mended, the same selection deletes both
		conn.createStatement().execute("DELETE FROM T_ORDERS");
		// With the blocking row gone, the same selection (C1 and C2) is deleted, leaving only C3.
		Question.answerWith("Delete");
		SwingUtilities.invokeAndWait(() -> pnl.CMDDelete());
		assertEquals("C3", query("SELECT DistributorID FROM CHSC_DISTRIBUTORS ORDER BY 1"));
	}

	@Test
	void printPrintsTheSelectedCustomersOnTheChosenPrinter() throws Exception
	{
		open();
		CustomerListPanel pnl = list();
		waitFor(() -> names(pnl).size() == 2);
		SwingUtilities.invokeAndWait(() -> pnl.getTable().selectAll());
		// Pages from earlier tests are cleared so get(0) is this print.
		TestPrinter.pages.clear();
		SwingUtilities.invokeLater(() -> FeatureRegistry.getInstance().getFeature("ingen.oasis.customers.feature.Print").action(new FeatureAction(null, pnl, pnl, null)));
		JDialog dlg = window(JDialog.class, " Customer Print");
		SwingUtilities.invokeAndWait(() -> { all(dlg, JComboBox.class).get(0).setSelectedItem(TestPrinter.NAME); click(dlg, "OK"); });
		// The wait ends on either a page or a message, so a failed print fails the assertions
		// below instead of timing out.
		waitFor(() -> !TestPrinter.pages.isEmpty() || !messages.isEmpty());
		assertTrue(TestPrinter.pages.get(0).containsAll(List.of("Customers", "Acme Builders", "Bolt Electric", "555-1234")), TestPrinter.pages.toString());
		assertEquals(List.of(), messages);
	}

	@Test
	void configurationAndReassignSalesAssignmentsChangeWhatTheyName() throws Exception
	{
		open();
		CustomerListPanel pnl = list();

		// Configuration: phone kinds, roles, influences and ranks typed into their tabs are saved with Ok
		SwingUtilities.invokeLater(() -> FeatureRegistry.getInstance().getFeature("ingen.oasis.customers.feature.Configuration").action(new FeatureAction(null, pnl, pnl, null)));
		// Rows 0 to 3 of the phone kinds and roles tables already hold the four existing entries,
		// so row 4 adds one. Row 0 of the influence and rank tables is new.
		JDialog dlg = window(JDialog.class, "Configure business data");
		SwingUtilities.invokeAndWait(() ->
		{
			List<JTable> tables = all(dlg, JTable.class);   // Phone Kinds, Roles, Influence, Cust. Ranks
			tables.get(0).getModel().setValueAt("Mobile", 4, 0);
			tables.get(1).getModel().setValueAt("Supplier", 4, 0);
			tables.get(2).getModel().setValueAt("Supplier", 0, 0);
			tables.get(2).getModel().setValueAt(1, 0, 1);
			tables.get(2).getModel().setValueAt(50, 0, 2);
			tables.get(3).getModel().setValueAt("1", 0, 0);
			tables.get(3).getModel().setValueAt("Gold", 0, 1);
			click(dlg, "Ok");
		});
		assertEquals("Phone,FAX,E-Mail,WWW,Mobile", query("SELECT PhoneKind FROM CHSC_PHONE_KINDS ORDER BY DBID"));
		assertEquals("Architect,Contractor,Engineer,Owner,Supplier", query("SELECT Role FROM CHSC_PROJECTROLE ORDER BY Role"));
		assertEquals("50", query("SELECT Influence FROM CHSC_PROJECTROLERANK WHERE Role = 'Supplier' AND CustomerRank = 1"));
		assertEquals("Gold", query("SELECT Description FROM CHSC_CUSTOMER_RANK WHERE RankID = 1"));

		// Reassign Sales Assignments: the customers' assignments of one user go to another
		conn.createStatement().execute("INSERT INTO CHSC_USERS (UserID, DisplayID, FirstName, Active) VALUES ('ann', 'ANN', 'Ann', 'Y')");
		// The account row for C1 under admin is a third assignment to move, besides C1's own row
		// and C2's alternate role.
		conn.createStatement().execute("INSERT INTO CHSC_DISTRIBUTORACCOUNTS (DistributorID, ManufacturerID, SalesUserID) VALUES ('C1', 'M1', 'admin')");
		context.commit();
		SwingUtilities.invokeAndWait(() -> FeatureRegistry.getInstance().getFeature("ingen.oasis.customers.feature.ReassignSalesAssignments")
			.action(new FeatureAction(null, pnl, pnl, null)));
		JDialog dlgReassign = window(JDialog.class, "Reassign Sales Assignments");
		SwingUtilities.invokeAndWait(() ->
		{
			choose(all(dlgReassign, JComboBox.class).get(0), "admin");
			choose(all(dlgReassign, JComboBox.class).get(1), "ann");
			click(dlgReassign, "OK");
		});
		assertEquals("ann", query("SELECT DISTINCT SalesUserID FROM CHSC_DISTRIBUTORS WHERE SalesUserID IS NOT NULL"));
		assertEquals("ann", query("SELECT SalesUserID FROM CHSC_DISTRIBUTORS_ALTERNATEROLE"));
		assertEquals("ann", query("SELECT SalesUserID FROM CHSC_DISTRIBUTORACCOUNTS"));
		// 3 = C1's SalesUserID + C2's alternate-role row + the C1/M1 account row. The message
		// names the target by its DisplayID, ANN.
		assertEquals(List.of("Reassign Sales Assignments: 3 assignment(s) moved to ANN."), messages);
	}

	/** chooses the user in the box */
	static void choose(JComboBox<?> cb, String strUserID)
	{
		// Casts each item to CHSC_USERS and selects the one whose ID matches; with no match, the
		// selection is left as it was.
		for (int n = 0; n < cb.getItemCount(); n++)
			if (((istad.chs.supervisor.CHSC_USERS)cb.getItemAt(n)).getUserID().equals(strUserID))
				cb.setSelectedIndex(n);
	}
}
