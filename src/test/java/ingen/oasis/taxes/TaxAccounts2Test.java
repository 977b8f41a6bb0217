package ingen.oasis.taxes;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.taxes.editor.TaxAccountEditor;
import ingen.oasis.taxes.feature.Find;
import ingen.oasis.taxes.feature.NewTaxAccount;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURER_PRODUCTTYPE;
import istad.sql.IntegratedTable;
import istad.sql.SQL;
import istad.swing.Question;

import java.awt.Container;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The jobs of the Taxes application (TaxAccounts2: TAX_ACCOUNT with its product types,
 * cities and zip codes), shown instead of the old tax accounts when USE_TAXES2 is on.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)   // a dialog left up would wait forever
class TaxAccounts2Test
{
	@AfterEach
	void reset()
	{
		// Clears the preset answer so a later test's question is not answered for it.
		Question.answerWith((Object[])null);
	}

	/** the editor's limit table of that column (ProductType, City, ZipCode) */
	static TableModel limits(Container ed, String strColumn)
	{
		for (IntegratedTable table : all(ed, IntegratedTable.class))
			if (table.getTable().getModel().getColumnName(0).equals(strColumn))
				return table.getTable().getModel();
		// None found gives null, so a missing table shows up as a NullPointerException in the
		// caller.
		return null;
	}

	static List<String> rows(Connection conn, String strQuery)
	{
		return Arrays.asList(SQL.getStringArray(conn, strQuery));
	}

	@Test
	void taxAccountsAreListedCreatedWithTheirLimitsEditedFoundAndDeleted() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		// The inactive account is missing from the first list but present after Refresh.
		conn.createStatement().execute("INSERT INTO TAX_ACCOUNT (TaxAccountID, Active) VALUES ('OLD', 'N'), ('STATE', 'Y')");
		conn.createStatement().execute("INSERT INTO CHSC_MANUFACTURER_PRODUCTTYPE (ProductType) VALUES ('CONTROLS'), ('LIGHTING')");
		FeatureRegistry.getInstance().register(new Find());
		FeatureRegistry.getInstance().register(new NewTaxAccount());

		// USE_TAXES2 shows this application in place of the old tax accounts
		assertFalse(new TaxAccounts_Application().hasSecurity(context));
		conn.createStatement().execute("INSERT INTO CHSC_PREFERENCES (VarName, VarValue) VALUES ('USE_TAXES2', 'Y')");
		assertTrue(new TaxAccounts_Application().hasSecurity(context));
		assertFalse(new ingen.oasis.accounting.TaxAccounts_Application().hasSecurity(context));

		TaxAccountsListPanel pnl = new TaxAccountsListPanel();
		JFrame frm = new JFrame();
		frm.add(pnl);
		// Lets queued work on the Swing thread finish before the list is read.
		flush();
		assertEquals(List.of("STATE"), column(pnl, "Name"));

		// New: the account limited to a product type, cities (kept once, in capitals) and a zip code
		click(pnl.getNewToolBar(), "New Tax Account");
		TaxAccountEditor ed = window(TaxAccountEditor.class);
		type(ed, "Account: ", "TXCITY");
		type(ed, "State/Prov: ", "TX");
		type(ed, "Standard Percentage: ", "8.25");
		// Element 1 of getAll must be LIGHTING, as checked below; this relies on the order getAll
		// returns.
		limits(ed, "ProductType").setValueAt(CHSC_MANUFACTURER_PRODUCTTYPE.getAll(conn)[1], 0, 0);
		for (String strCity : new String[] { "Austin", "dallas", "austin" })
			limits(ed, "City").setValueAt(strCity, limits(ed, "City").getRowCount() - 1, 0);
		limits(ed, "ZipCode").setValueAt("78701", 0, 0);
		click(ed, "OK");
		assertFalse(ed.isDisplayable());
		click(pnl.getNewToolBar(), "Refresh");
		flush();
		assertEquals(List.of("OLD", "STATE", "TXCITY"), column(pnl, "Name"));
		// Index 2 is TXCITY, third by name.
		assertEquals("8.25%", column(pnl, "PercentOfSell").get(2));
		assertEquals(List.of("LIGHTING"), rows(conn, "SELECT ProductType FROM TAX_ACCOUNT_PRODUCT_TYPE WHERE TaxAccountID = 'TXCITY'"));
		assertEquals(List.of("AUSTIN", "DALLAS"), rows(conn, "SELECT City FROM TAX_ACCOUNT_CITY WHERE TaxAccountID = 'TXCITY' ORDER BY City"));
		assertEquals(List.of("78701"), rows(conn, "SELECT ZipCode FROM TAX_ACCOUNT_ZIP WHERE TaxAccountID = 'TXCITY'"));

		// Open: the limits come back; a city cleared is no longer saved
		select(pnl, "Name", "TXCITY");
		click(pnl.getNewToolBar(), "Open");
		TaxAccountEditor ed2 = window(TaxAccountEditor.class);
		assertEquals("DALLAS", limits(ed2, "City").getValueAt(1, 0));
		limits(ed2, "City").setValueAt("", 1, 0);
		click(ed2, "OK");
		assertEquals(List.of("AUSTIN"), rows(conn, "SELECT City FROM TAX_ACCOUNT_CITY WHERE TaxAccountID = 'TXCITY'"));
		assertEquals(List.of("admin"), rows(conn, "SELECT UpdateUserID FROM TAX_ACCOUNT WHERE TaxAccountID = 'TXCITY'"));

		// Find: all of them, then the active ones only
		click(pnl, "Show All");
		// The search ends later, so the list is polled rather than read at once.
		waitFor(() -> column(pnl, "Name").equals(List.of("OLD", "STATE", "TXCITY")));
		click(pnl, "Active Only");
		click(pnl, "Show All");
		waitFor(() -> column(pnl, "Name").equals(List.of("STATE", "TXCITY")));

		// Delete after the question takes the limits with it
		select(pnl, "Name", "TXCITY");
		// Preset answer to the delete question; reset after each test.
		Question.answerWith(2);
		click(pnl.getNewToolBar(), "Delete");
		flush();
		assertEquals(List.of("OLD", "STATE"), column(pnl, "Name"));
		assertEquals(List.of(), rows(conn, "SELECT City FROM TAX_ACCOUNT_CITY"));
		assertEquals(List.of(), rows(conn, "SELECT ProductType FROM TAX_ACCOUNT_PRODUCT_TYPE"));
		frm.dispose();
	}
}
