package ingen.oasis.users.feature;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.users.UserListPanel;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.ApplyUserTemplate;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.supervisor.CHSC_USERTOKENS;
import istad.chs.supervisor.UserEditor;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.Component;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The jobs of the Users application, worked from its list as a user does.
 */
class UsersTest
{
	/**
	 * One Find is kept so settle() can join the search thread it starts.
	 */
	Find find = new Find();

	/** waits for the search the list started and lets the list show its result */
	void settle() throws Exception
	{
		// th is null before any search has run.
		if (find.th != null)
			find.th.join();
		flush();
	}

	static void run(FeatureWrapper feature, UserListPanel pnl)
	{
		feature.action(new FeatureAction(null, pnl, pnl, null));
	}

	/**
	 * Renders a row's first cell as the table would, to compare its foreground colour.
	 */
	static Component render(JTable table, int nRow)
	{
		return table.getDefaultRenderer(table.getModel().getColumnClass(0))
			.getTableCellRendererComponent(table, table.getModel().getValueAt(nRow, 0), false, false, nRow, 0);
	}

	@Test
	@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)   // a dialog left up would wait forever
	void usersAreListedFoundAddedCopiedEditedAndDeleted() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		conn.createStatement().execute("INSERT INTO CHSC_TERRITORY (TerritoryID) VALUES ('EAST')");
		istad.util.Preferences.set("ingen.oasis.users.feature.Find.chActiveOnly", true);   // Find remembers the last choice
		FeatureRegistry.getInstance().register(find);
		FeatureRegistry.getInstance().register(new New());
		List<String> listMessages = new ArrayList<String>();
		// Messages are recorded instead of shown, so none blocks and they can be checked.
		Message.record(listMessages);
		try
		{
			// the list: the active users, with the columns of the table model
			UserListPanel pnl = new UserListPanel();
			settle();
			assertEquals(List.of("admin"), column(pnl, "UserID"));
			assertEquals(List.of("OASIS Administrator"), column(pnl, "FullName"));
			assertEquals(List.of("CSR, Quoter, Outside Sales"), column(pnl, "Roles"));
			assertEquals(List.of("127"), column(pnl, "Users"));
			assertEquals(List.of("N"), column(pnl, "Two Factor Authentication"));

			// New: the user typed into the editor shows in the list
			click(pnl.getNewToolBar(), "New");
			UserEditor ed = window(UserEditor.class);
			type(ed, "User ID: ", "kim");
			type(ed, "Display ID: ", "KIM");
			type(ed, "Last name: ", "Kim");
			type(ed, "Phone: ", "555-0100");
			click(ed, "OK");
			settle();
			// The list shows the Display ID: "kim" typed as the ID, "KIM" in the column.
			assertEquals(List.of("admin", "KIM"), column(pnl, "UserID"));
			assertEquals(List.of("", "555-0100"), column(pnl, "Phone"));
			// A new user gets no Users token; the copy below carries admin's.
			assertNull(CHSC_USERTOKENS.getToken(conn, "kim", "Users"));

			// New Like: a copy of admin under a new ID, put in another workgroup
			select(pnl, "UserID", "admin");
			run(new NewLike(), pnl);
			UserEditor edLike = window(UserEditor.class);
			type(edLike, "User ID: ", "lee");
			type(edLike, "Display ID: ", "LEE");
			type(edLike, "Workgroup: ", "EAST");
			click(edLike, "OK");
			settle();
			assertEquals(List.of("admin", "KIM", "LEE"), column(pnl, "UserID"));
			assertEquals("CSR, Quoter, Outside Sales", column(pnl, "Roles").get(2));
			assertEquals("127", CHSC_USERTOKENS.getToken(conn, "lee", "Users").getValue());

			// Open: kim, made inactive, leaves the list of active users
			select(pnl, "UserID", "KIM");
			click(pnl.getNewToolBar(), "Open");
			UserEditor edKim = window(UserEditor.class);
			type(edKim, "Last name: ", "Park");
			click(edKim, "Active");
			click(edKim, "OK");
			settle();
			// Active Only is still set, so the inactive user drops out.
			assertEquals(List.of("admin", "LEE"), column(pnl, "UserID"));

			// Find: all users (the inactive one grayed, not the rows after it); by workgroup; by name
			click(pnl, "Active Only");
			click(pnl, "All Users");
			settle();
			assertEquals(List.of("Administrator", "Park", ""), column(pnl, "Last"));
			JTable table = pnl.getTable();
			assertNotEquals(table.getForeground(), render(table, 1).getForeground());
			assertEquals(table.getForeground(), render(table, 2).getForeground());
			type(pnl, "WG: ", "EAST");
			click(pnl, "All Users");
			settle();
			assertEquals(List.of("LEE"), column(pnl, "UserID"));
			// A lower-case part of the last name finds Park.
			type(pnl, "Name: ", "par");
			click(pnl, "go");
			settle();
			assertEquals(List.of("KIM"), column(pnl, "UserID"));

			// Copy User Settings: the first user's (admin's) rights to kim
			select(pnl, "UserID", "KIM");
			run(new CopyUserSettings(), pnl);
			click(window(ApplyUserTemplate.class), "OK");
			settle();
			assertEquals(List.of("Copy User Settings: The settings were copied to 1 user(s)."), listMessages);
			assertEquals("127", CHSC_USERTOKENS.getToken(conn, "kim", "Users").getValue());

			// Delete after the question; Refresh shows it gone
			select(pnl, "UserID", "KIM");
			Question.answerWith(2);
			click(pnl.getNewToolBar(), "Delete");
			// The delete is done when click returns, before any Refresh.
			assertNull(CHSC_USERS.getUser(context, "kim"));
			click(pnl.getNewToolBar(), "Refresh");
			settle();
			// Refresh keeps the name filter, so with that user gone the list is empty.
			assertEquals(List.of(), column(pnl, "UserID"));

			// Show Active Sessions: this test's session at least
			new Thread(() -> run(new ShowActiveSessions(), pnl)).start();
			JDialog dlg = window(JDialog.class, "Active sessions");
			assertTrue(all(dlg, JTable.class).get(0).getRowCount() > 0);
			click(dlg, "Close");
		}
		finally
		{
			// Restores dialogs and answers for the tests that follow.
			Message.record(null);
			Question.answerWith((Object[])null);
		}
	}
}
