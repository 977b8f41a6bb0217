/*
 * Drives the Tax Accounts list panel and its editor as a user would, checking both the panel's
 * columns and the CHSC_ACCOUNT rows after each step. It reuses the value and printAsksForPrinter
 * helpers of SalesAccountsTest. Messages go into a recorded list, and the delete question gets a
 * scripted answer. The steps depend on their order: CITY is created before it is opened, checked
 * and deleted, and the row positions assume the list is sorted by name.
 */
package ingen.oasis.accounting;

import static ingen.oasis.accounting.SalesAccountsTest.printAsksForPrinter;
import static ingen.oasis.accounting.SalesAccountsTest.value;
import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.accounting.feature.Find;
import ingen.oasis.accounting.feature.NewTaxAccount;
import ingen.oasis.core.FeatureRegistry;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;
import istad.swing.Message;
import istad.swing.Question;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The jobs of the Tax Accounts application (the tax accounts of CHSC_ACCOUNT, shown while
 * USE_TAXES2 is off), worked from its list as a user does.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)   // a dialog left up would wait forever
class TaxAccountsTest
{
	@AfterEach
	void reset()
	{
		Message.record(null);
		// Resets the message recording and the scripted answers set by the test, so they do not
		// carry over into the next test.
		Question.answerWith((Object[])null);
	}

	@Test
	void taxAccountsAreListedFoundCreatedEditedPrintedAndDeleted() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		// The accounts are inserted by plain SQL below, so the factory's cache is cleared first.
		CHSC_ACCOUNT_Factory.getInstance().clearCache();
		// JONES is not a tax account and COUNTY is inactive, so the default list shows only STATE,
		// and Show All adds COUNTY.
		conn.createStatement().execute("INSERT INTO CHSC_ACCOUNT (AccountID, Active, RepAccount, TaxAccount) VALUES"
			+ " ('COUNTY', 'N', 'N', 'Y'), ('JONES', 'Y', 'Y', 'N'), ('STATE', 'Y', 'N', 'Y')");
		FeatureRegistry.getInstance().register(new Find());
		FeatureRegistry.getInstance().register(new NewTaxAccount());
		List<String> listMessages = new ArrayList<String>();
		Message.record(listMessages);
		assertTrue(new TaxAccounts_Application().hasSecurity(context));

		// the list: the active tax accounts; Find shows all of them, then the active ones
		TaxAccountsListPanel pnl = new TaxAccountsListPanel();
		JFrame frm = new JFrame();
		frm.add(pnl);
		flush();
		assertEquals(List.of("STATE"), column(pnl, "Name"));
		click(pnl, "Show All");
		waitFor(() -> column(pnl, "Name").equals(List.of("COUNTY", "STATE")));
		click(pnl, "Active Only");
		click(pnl, "Show All");
		waitFor(() -> column(pnl, "Name").equals(List.of("STATE")));

		// New: an ID over 32 characters is refused with the editor's message, then the account is saved
		click(pnl.getNewToolBar(), "New Tax Account");
		TaxAccountEditor ed = window(TaxAccountEditor.class);
		// This ID has 34 characters, which is over the limit of 32, so OK is refused and the
		// editor stays open.
		type(ed, "Account: ", "CITY-OF-SPRINGFIELD-SALES-TAX-2024");
		click(ed, "OK");
		assertEquals(List.of("OASIS: AccountID is longer than 32 characters, please trim to below 32 characters. "), listMessages);
		assertTrue(ed.isDisplayable());
		// Emptied so the later checks, including the printer helper's test for an empty list, see
		// only new messages.
		listMessages.clear();
		type(ed, "Account: ", "CITY");
		type(ed, "Standard Percentage: ", "2.5");
		click(ed, "Tax Freight");
		click(ed, "OK");
		assertFalse(ed.isDisplayable());
		click(pnl.getNewToolBar(), "Refresh");
		flush();
		assertEquals(List.of("CITY", "STATE"), column(pnl, "Name"));
		// The rows are sorted by name, so CITY is row 0, and 2.5 is shown as "2.50%".
		assertEquals("2.50%", column(pnl, "StandardPercentage").get(0));
		// Tax account Y and rep account N come from this editor; freight Y comes from clicking Tax
		// Freight.
		assertEquals("Y N Y", value(conn, "SELECT TaxAccount || ' ' || RepAccount || ' ' || TaxFreight FROM CHSC_ACCOUNT WHERE AccountID = 'CITY'"));

		// Open: a new description
		select(pnl, "Name", "STATE");
		click(pnl.getNewToolBar(), "Open");
		TaxAccountEditor ed2 = window(TaxAccountEditor.class);
		type(ed2, "Description: ", "State sales tax");
		click(ed2, "OK");
		click(pnl.getNewToolBar(), "Refresh");
		flush();
		// STATE follows CITY, so it is row 1.
		assertEquals("State sales tax", column(pnl, "Description").get(1));

		printAsksForPrinter(pnl, "Tax Accounts", listMessages);

		// Delete after the question
		select(pnl, "Name", "CITY");
		// Answer 2 lets the delete go ahead, as the checks below show the row is gone.
		Question.answerWith(2);
		click(pnl.getNewToolBar(), "Delete");
		flush();
		// COUNTY stays hidden because it is inactive, so only STATE is left.
		assertEquals(List.of("STATE"), column(pnl, "Name"));
		assertNull(value(conn, "SELECT AccountID FROM CHSC_ACCOUNT WHERE AccountID = 'CITY'"));
		frm.dispose();
	}
}
