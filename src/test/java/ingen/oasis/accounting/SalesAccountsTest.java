package ingen.oasis.accounting;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.accounting.feature.Find;
import ingen.oasis.accounting.feature.NewSalesAccount;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.core.PanelListing;

import istad.chs.TestDB;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;
import istad.sql.IntegratedTable;
import istad.swing.Message;
import istad.swing.Question;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The jobs of the Sales Accounts application, worked from its list as a user does.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)   // a dialog left up would wait forever
class SalesAccountsTest
{
	@AfterEach
	void reset()
	{
		Message.record(null);
		Question.answerWith((Object[])null);
	}

	/** the first value of the query */
	static String value(Connection conn, String strQuery) throws Exception
	{
		ResultSet res = conn.createStatement().executeQuery(strQuery);
		return res.next() ? res.getString(1) : null;
	}

	/** Print asks for the printer under the list's title (cancelled here), or says there is none */
	static void printAsksForPrinter(PanelListing pnl, String strTitle, List<String> listMessages) throws Exception
	{
		// Print runs on its own thread because the printer dialog is modal and would block this
		// one.
		Thread th = new Thread(() -> click(pnl.getNewToolBar(), "Print"));
		th.start();
		// Either the printer dialog comes up or, on a machine without a printer, a message is
		// recorded. Both are accepted.
		waitFor(() -> !listMessages.isEmpty() || isUp(strTitle));
		if (listMessages.isEmpty())
			click(window(JDialog.class, strTitle), "Cancel");
		else
			assertEquals(List.of(strTitle + ": There is no printer."), listMessages);
		th.join();
	}

	static boolean isUp(String strTitle)
	{
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w instanceof JDialog && w.isVisible() && strTitle.equals(((JDialog)w).getTitle()))
				return true;
		return false;
	}

	@Test
	void salesAccountsAreListedFoundCreatedEditedPrintedAndDeleted() throws Exception
	{
		Connection conn = TestDB.open().getAnyConnection();
		// Cleared so the accounts inserted below are read from the database, not from a cache
		// filled earlier.
		CHSC_ACCOUNT_Factory.getInstance().clearCache();
		// OLD is inactive, JONES is an active sales account, and STATE is a tax account.
		conn.createStatement().execute("INSERT INTO CHSC_ACCOUNT (AccountID, Active, RepAccount, TaxAccount) VALUES"
			+ " ('OLD', 'N', 'Y', 'N'), ('JONES', 'Y', 'Y', 'N'), ('STATE', 'Y', 'N', 'Y')");
		FeatureRegistry.getInstance().register(new Find());
		FeatureRegistry.getInstance().register(new NewSalesAccount());
		List<String> listMessages = new ArrayList<String>();
		Message.record(listMessages);

		// the list: the active sales accounts, no tax accounts
		SalesAccountsListPanel pnl = new SalesAccountsListPanel();
		JFrame frm = new JFrame();
		frm.add(pnl);
		flush();
		// Only JONES: OLD is inactive and STATE is a tax account.
		assertEquals(List.of("JONES"), column(pnl, "Name"));

		// Find: Show All, then only the active ones
		click(pnl, "Show All");
		// Waited for, because the list fills after the click returns.
		waitFor(() -> column(pnl, "Name").equals(List.of("JONES", "OLD")));
		click(pnl, "Active Only");
		click(pnl, "Show All");
		waitFor(() -> column(pnl, "Name").equals(List.of("JONES")));

		// New: the account with its shares and an adjustment
		click(pnl.getNewToolBar(), "New Sales Account");
		SalesAccountEditor ed = window(SalesAccountEditor.class);
		type(ed, "Account ", "SMITH");
		type(ed, "Description ", "Smith sales");
		type(ed, "Percent of Commission ", "10");
		IntegratedTable tableAdj = all(ed, IntegratedTable.class).get(0);
		// Column 1 is the description and column 3 the amount, as the checks below read them back.
		ed.model.addRow(-1);
		tableAdj.getTable().getModel().setValueAt("Bonus", 0, 1);
		tableAdj.getTable().getModel().setValueAt(new BigDecimal("150"), 0, 3);
		click(ed, "OK");
		assertFalse(ed.isDisplayable());
		click(pnl.getNewToolBar(), "Refresh");
		flush();
		assertEquals(List.of("JONES", "SMITH"), column(pnl, "Name"));
		// 10 stored out of 100 shows as 10.00%. SMITH sorts after JONES, hence index 1.
		assertEquals("10.00%", column(pnl, "PercentOfCommission").get(1));
		// The account is a rep account and records the test user, admin, as its creator.
		assertEquals("Y admin", value(conn, "SELECT RepAccount || ' ' || CreateUserID FROM CHSC_ACCOUNT WHERE AccountID = 'SMITH'"));   // and who made it
		// The amount is stored with two decimals, so 150 reads back as 150.00.
		assertEquals("150.00", value(conn, "SELECT Amount FROM CHSC_ACCOUNTADJUSTMENT WHERE AccountID = 'SMITH' AND Description = 'Bonus'"));

		// Open: a goal on the Goals tab, a new description; Cancel without a change asks nothing
		select(pnl, "Name", "SMITH");
		click(pnl.getNewToolBar(), "Open");
		SalesAccountEditor ed2 = window(SalesAccountEditor.class);
		// No answer is set here, so a question on Cancel would block until the timeout.
		click(ed2, "Cancel");
		assertFalse(ed2.isDisplayable());
		click(pnl.getNewToolBar(), "Open");
		SalesAccountEditor ed3 = window(SalesAccountEditor.class);
		// The one adjustment saved above is loaded back.
		assertEquals(1, ed3.model.getRowCount());
		all(ed3, JTabbedPane.class).get(0).setSelectedComponent(ed3.pnlGoals);
		IntegratedTable tableGoals = all(ed3.pnlGoals, IntegratedTable.class).get(0);
		tableGoals.getTable().getModel().setValueAt("Q1", 0, 0);
		tableGoals.getTable().getModel().setValueAt(new BigDecimal("50000"), 0, 9);
		type(ed3, "Description ", "Smith");
		click(ed3, "OK");
		assertEquals("Smith", value(conn, "SELECT Description FROM CHSC_ACCOUNT WHERE AccountID = 'SMITH'"));
		assertEquals("SMITH 50000.00", value(conn, "SELECT AccountID || ' ' || SalesAmount FROM CHSC_GOALS WHERE Name = 'Q1'"));

		printAsksForPrinter(pnl, "Sales Accounts", listMessages);

		// Delete after the question: No keeps it, Yes deletes it
		select(pnl, "Name", "SMITH");
		Question.answerWith(4);
		click(pnl.getNewToolBar(), "Delete");
		assertEquals("SMITH", value(conn, "SELECT AccountID FROM CHSC_ACCOUNT WHERE AccountID = 'SMITH'"));
		Question.answerWith(2);
		click(pnl.getNewToolBar(), "Delete");
		flush();
		assertEquals(List.of("JONES"), column(pnl, "Name"));
		assertNull(value(conn, "SELECT AccountID FROM CHSC_ACCOUNT WHERE AccountID = 'SMITH'"));

		// an adjustment that cannot be made (the database is gone) is not added, and the user is told
		click(pnl.getNewToolBar(), "New Sales Account");
		SalesAccountEditor ed4 = window(SalesAccountEditor.class);
		listMessages.clear();
		// With the connection closed, adding a row must fail, leave the model empty and report the
		// error.
		conn.close();
		ed4.model.addRow(-1);
		assertEquals(0, ed4.model.getRowCount());
		assertTrue(listMessages.get(0).startsWith("Could not add an adjustment"));
		ed4.dispose();
		frm.dispose();
	}
}
