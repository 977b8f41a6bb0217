/*
 * Takes one resell company through its life in the Resell list. New opens a BuySellEditor whose OK
 * adds the row, and Open edits the selected row. Delete, with its question answered in advance,
 * removes the row from both the list and the database. The finally block clears the scripted
 * answers even when an assertion fails.
 */
package ingen.oasis.resell;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.resell.feature.NewResellCompany;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.BuySellEditor;
import istad.chs.supervisor.CHSC_BUYSELL_COMPANY;
import istad.swing.Question;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The Resell application, worked from its list as a user does.
 */
class ResellListPanelTest
{
	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)   // a dialog left up would wait forever
	void resellCompaniesAreAddedEditedAndDeleted() throws Exception
	{
		UserContext context = TestDB.open();
		// NewResellCompany is registered with the feature registry before the panel is built.
		FeatureRegistry.getInstance().register(new NewResellCompany());
		try
		{
			ResellListPanel pnl = new ResellListPanel();
			flush();
			assertEquals(List.of(), column(pnl, "BSID"));

			click(pnl.getNewToolBar(), "New");
			BuySellEditor ed = window(BuySellEditor.class);
			type(ed, "Company ID: ", "BS1");
			type(ed, "Company name: ", "Acme Resell");
			type(ed, "Next PO number: ", "1000");
			click(ed, "OK");
			flush();
			assertEquals(List.of("BS1"), column(pnl, "BSID"));
			assertEquals(List.of("1000"), column(pnl, "NextPONumber"));

			select(pnl, "BSID", "BS1");
			click(pnl.getNewToolBar(), "Open");
			BuySellEditor edOpen = window(BuySellEditor.class);
			type(edOpen, "Company name: ", "Acme Resell Inc");
			click(edOpen, "OK");
			flush();
			assertEquals(List.of("Acme Resell Inc"), column(pnl, "CompanyName"));

			select(pnl, "BSID", "BS1");
			// The delete question is answered with 2 before the click, because the question is
			// asked during the click.
			Question.answerWith(2);
			click(pnl.getNewToolBar(), "Delete");
			flush();
			assertEquals(List.of(), column(pnl, "BSID"));
			// getACompany returns null because the row is gone from the database, not only from
			// the list.
			assertNull(CHSC_BUYSELL_COMPANY.getACompany(context, "BS1"));
		}
		finally
		{
			Question.answerWith((Object[])null);
		}
	}
}
