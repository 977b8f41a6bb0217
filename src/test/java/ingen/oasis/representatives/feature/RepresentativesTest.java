/*
 * Works the Representatives list and its Find, Agency Splits, Reassign and Configuration features
 * against a seeded database of three representatives. R2 of them is inactive, and only R1 has a
 * phone. setUp clears the factory caches, boots the application and takes the registered Find
 * feature, so settle() can wait on its search thread. It also records messages into listMessages.
 * Modal dialogs are driven by starting the action on a thread of its own, finding the dialog with
 * window(), acting on it, and joining the thread once the dialog has closed.
 */
package ingen.oasis.representatives.feature;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.main.Main;
import ingen.oasis.orders.TransactionSet;
import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.representatives.RepresentativesListPanel;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.swing.Message;
import istad.swing.Question;
import istad.swing.jtable.ColorableEditorStrikeout;
import istad.util.Preferences;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The jobs of the Representatives application, worked from its list (and, for Agency
 * Splits, from an order editor) as a user does.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)   // a dialog left up would wait forever
class RepresentativesTest
{
	/**
	 * The Find feature held by the registry; its th field is the thread of the list's search, null
	 * when no search has started.
	 */
	UserContext context;
	Connection conn;
	Find find;
	List<String> listMessages = new ArrayList<String>();

	@BeforeEach
	void setUp() throws Exception
	{
		context = TestDB.open();
		conn = context.getAnyConnection();
		CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
		CHSC_PO_Factory.getInstance().clearCache();
		Main.boot();
		find = (Find)FeatureRegistry.getInstance().getFeature(Find.class.getName());
		// With active-only set, the list opens without R2; the first test later brings R2 in
		// through Show all.
		Preferences.set(Find.class.getName() + ".chActiveOnly", true);
		try (Statement stmt = conn.createStatement())
		{
			stmt.execute("INSERT INTO CHSC_REPRESENTATIVES (RepresentativeID, DisplayID, RepresentativeName, Active, MailCity) VALUES "
				+ "('R1', 'R1', 'Alpha Reps', 'Y', 'Springfield'), ('R2', 'R2', 'Beta Agency', 'N', 'Springfield'), "
				+ "('R3', 'R3', 'Gamma Sales', 'Y', 'Boston')");
			stmt.execute("INSERT INTO CHSC_REPRESENTATIVE_PHONE (RepresentativeID, PhoneKind, PhoneNumber) VALUES ('R1', 'Phone', '555-1234')");
		}
		context.commit();
		Message.record(listMessages);
	}

	@AfterEach
	void tearDown()
	{
		Message.record(null);
		Question.answerWith((Object[])null);
	}

	/** the list in a window of its own, as the main window shows it (its dialogs need a window) */
	static RepresentativesListPanel newList()
	{
		RepresentativesListPanel pnl = new RepresentativesListPanel();
		new JFrame().add(pnl);
		return pnl;
	}

	/** waits for the search the list started and lets the list show its result */
	void settle() throws Exception
	{
		// th is null when no search has started; joining it makes the list's rows final before
		// flush() runs.
		if (find.th != null)
			find.th.join();
		flush();
	}

	@Test
	void listShowsTheActiveRepresentativesRefreshShowsNewOnesAndInactiveAreStruckOut() throws Exception
	{
		RepresentativesListPanel pnl = newList();
		settle();
		// Names come in name order, and the Phone cell of Gamma Sales is empty because R3 has no
		// phone row.
		assertEquals(List.of("Alpha Reps", "Gamma Sales"), column(pnl, "RepresentativeName"));
		assertEquals(List.of("555-1234", ""), column(pnl, "Phone"));

		// R4 is saved through the object layer, without Active set, and Refresh still lists it
		// while active-only is on.
		CHSC_REPRESENTATIVES rep = new CHSC_REPRESENTATIVES(context);
		rep.setRepresentativeID("R4");
		rep.setByName("RepresentativeName", "Delta Group");
		rep.save(conn);
		context.commit();
		click(pnl.getNewToolBar(), "Refresh");
		settle();
		assertEquals(List.of("Alpha Reps", "Delta Group", "Gamma Sales"), column(pnl, "RepresentativeName"));

		// Clicking Active Only and then Show all drops the filter, so the inactive Beta Agency is
		// listed as well.
		click(pnl, "Active Only");
		click(pnl, "Show all");
		settle();
		assertEquals(List.of("Alpha Reps", "Beta Agency", "Delta Group", "Gamma Sales"), column(pnl, "RepresentativeName"));
		// Row 1 is Beta Agency: the inactive representative's first cell is a
		// ColorableEditorStrikeout, and the active one's in row 0 is not.
		assertTrue(pnl.getTable().getModel().getValueAt(1, 0) instanceof ColorableEditorStrikeout);
		assertFalse(pnl.getTable().getModel().getValueAt(0, 0) instanceof ColorableEditorStrikeout);
	}

	@Test
	void taskbarFindAndTheFindDialogListOnlyTheMatchingRepresentatives() throws Exception
	{
		RepresentativesListPanel pnl = newList();
		settle();
		// The taskbar's name box matches part of a name: amm matches only Gamma Sales.
		type(pnl, "Name: ", "amm");
		click(pnl, "go");
		settle();
		assertEquals(List.of("Gamma Sales"), column(pnl, "RepresentativeName"));

		// the taskbar's Find opens the dialog: Springfield's active representatives
		Thread th = new Thread(() -> click(pnl, "Find"));
		th.start();
		// Find opens a modal dialog, so its click runs on the thread started above. window() finds
		// the dialog by its title, and Ok closes it so that the thread can end.
		JDialog dlg = window(JDialog.class, "Find Representatives");
		type(dlg, "City", "spring");
		// City spring matches both Springfield rows; with Active Only clicked, the inactive Beta
		// Agency drops out and Alpha Reps is left.
		click(dlg, "Active Only");
		click(dlg, "Ok");
		th.join();
		flush();
		assertEquals(List.of("Alpha Reps"), column(pnl, "RepresentativeName"));
		assertEquals(List.of(), listMessages);
	}

	/** the text of the row of the agency splits dialog for the opportunity: company and percentages */
	static List<String> split(JDialog dlg, String strOpportunity)
	{
		// A row is found by its label, the opportunity followed by a colon and two spaces. The
		// combo's selected item comes first, then every text field of the row except the combo's
		// own editor field.
		for (JLabel lbl : all(dlg, JLabel.class))
			if (lbl.getText().equals(strOpportunity + ":  "))
			{
				List<String> list = new ArrayList<String>();
				list.add(String.valueOf(all(lbl.getParent(), JComboBox.class).get(0).getSelectedItem()));
				for (JTextField tf : all(lbl.getParent(), JTextField.class))
					if (!(tf.getParent() instanceof JComboBox))
						list.add(tf.getText());
				return list;
			}
		fail("no opportunity " + strOpportunity);
		return null;
	}

	@Test
	void agencySplitsOfAnOrderStartFromItsManufacturerAndAreKeptAndShownAgain() throws Exception
	{
		// Both opportunities get generic percentages of 50 as well as M1's own ones. Because the
		// order's manufacturer is M1, the dialog must start from 60/70/80 and 40/30/20.
		try (Statement stmt = conn.createStatement())
		{
			stmt.execute("INSERT INTO CHSC_COMMISSION_OPPORTUNITY (OpportunityID, SalesPercent, CommissionPercent, OveragePercent) VALUES "
				+ "('Sell', 50, 50, 50), ('Spec', 50, 50, 50)");
			stmt.execute("INSERT INTO CHSC_MANUFACTURER_OPPORTUNITY (ManufacturerID, OpportunityID, SalesPercent, CommissionPercent, OveragePercent) VALUES "
				+ "('M1', 'Sell', 60, 70, 80), ('M1', 'Spec', 40, 30, 20)");
			stmt.execute("INSERT INTO CHSC_PO (DBID, PONumber, BuySell, ManufacturerID) VALUES ('LOC', 'PO-100', 'S', 'M1')");
		}
		// The order is read back by DBID LOC and ID 1, the first ID the insert above received in
		// this fresh database.
		CHSC_PO po = CHSC_PO_Factory.getInstance().getPO(context, "LOC", 1);
		OrderEditor ed = new OrderEditor(new TransactionSet(context, po));
		// The action carries the order editor's content pane, and its other arguments are left
		// null.
		FeatureAction action = new FeatureAction(null, ed.getContentPane(), null, null);

		Thread th = new Thread(() -> FeatureRegistry.getInstance().getFeature(AgencySplits.class.getName()).action(action));
		th.start();
		AgencySplits_dialog dlg = window(AgencySplits_dialog.class);
		assertEquals(List.of("Local", "60.00%", "70.00%", "80.00%"), split(dlg, "Sell"));
		assertEquals(List.of("Local", "40.00%", "30.00%", "20.00%"), split(dlg, "Spec"));
		// the spec credit goes to another agency
		for (JLabel lbl : all(dlg, JLabel.class))
			if (lbl.getText().equals("Spec:  "))
				all(lbl.getParent(), JComboBox.class).get(0).setSelectedIndex(2);
		// Index 2, chosen for Spec above, is the agency the reopened dialog shows as Alpha Reps;
		// Ok applies the splits and closes the dialog.
		click(dlg, "Ok");
		th.join();
		// Sell stays Local, so the order's agency sales and commission percentages are Sell's 60
		// and 70; setScale(2) lets BigDecimal.equals compare them with the two-decimal
		// expectations.
		assertEquals(new BigDecimal("60.00"), po.getAgencySalesPercentage().setScale(2));
		assertEquals(new BigDecimal("70.00"), po.getAgencyCommissionPercentage().setScale(2));
		// Ok also marks the order editor as changed and adds an attachment describing the splits;
		// its text is compared exactly as the code writes it.
		assertEquals("Order Editor: PO-100 (changed)", ed.getTitle());
		try (ResultSet res = conn.createStatement().executeQuery("SELECT Description FROM CHSC_PO_ATTACHMENTS WHERE ParentDBID = 'LOC' AND ParentID = 1"))
		{
			assertTrue(res.next());
			assertEquals("Agency splits chnged: S=60.00%, O=80.00% C=70.00%", res.getString(1));
		}

		// The dialog is opened a second time to see that the Spec choice was kept; Cancel leaves
		// the order unchanged.
		th = new Thread(() -> FeatureRegistry.getInstance().getFeature(AgencySplits.class.getName()).action(action));
		th.start();
		dlg = window(AgencySplits_dialog.class);
		assertEquals(List.of("Alpha Reps", "40.00%", "30.00%", "20.00%"), split(dlg, "Spec"));
		click(dlg, "Cancel");
		th.join();
	}

	@Test
	void reassignMovesTheCustomersOfOneRepresentativeToAnother() throws Exception
	{
		try (Statement stmt = conn.createStatement())
		{
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DistributorName, RepresentativeID) VALUES "
				+ "('D1', 'One', 'R1'), ('D2', 'Two', 'R1'), ('D3', 'Three', 'R3')");
		}
		RepresentativesListPanel pnl = newList();
		settle();
		Thread th = new Thread(() -> click(pnl, "Reassign Representative"));
		th.start();
		ReassignRepresentative_dialog dlg = window(ReassignRepresentative_dialog.class);
		all(dlg.cmbFrom, JComboBox.class).get(0).setSelectedIndex(0);   // Alpha Reps
		all(dlg.cmbTo, JComboBox.class).get(0).setSelectedIndex(1);     // Gamma Sales
		// The confirmation asked on Ok is answered Yes in advance, so no question waits for a
		// user.
		Question.answerWith("Yes");
		click(dlg, "Ok");
		th.join();
		List<String> list = new ArrayList<String>();
		try (ResultSet res = conn.createStatement().executeQuery("SELECT DistributorID, RepresentativeID FROM CHSC_DISTRIBUTORS ORDER BY DistributorID"))
		{
			while (res.next())
				list.add(res.getString(1) + "=" + res.getString(2));
		}
		// D1 and D2 move from R1 to R3, and D3, which already had R3, keeps it.
		assertEquals(List.of("D1=R3", "D2=R3", "D3=R3"), list);
	}

	@Test
	void configurationIsOnlyForUsersWithAdministrationRights() throws Exception
	{
		RepresentativesListPanel pnl = newList();
		settle();
		// With the rights seeded by TestDB, the configuration opens without any message.
		click(pnl, "Configuration");
		assertEquals(List.of(), listMessages);

		// Setting the area-64 token to 2 takes the right away, so the next click records an error
		// message instead of opening the configuration.
		conn.createStatement().execute("UPDATE CHSC_USERTOKENS SET Value = '2' WHERE Token = '" + UserContext.getAreaToken(64) + "'");
		click(pnl, "Configuration");
		assertEquals(List.of("Error showing configuration: You do not have the right to do this (area 64, right 32)"), listMessages);
	}
}
