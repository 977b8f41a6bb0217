package ingen.oasis.users;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.users.feature.CopyUserSettings;
import ingen.oasis.users.feature.Find;
import ingen.oasis.users.feature.New;
import ingen.oasis.users.feature.NewLike;
import ingen.oasis.users.feature.ShowActiveSessions;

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

class UserListPanelTest
{
	static void run(String strFeature, UserListPanel pnl)
	{
		FeatureRegistry.getInstance().getFeature(strFeature).action(new FeatureAction(null, pnl, pnl, null));
	}

	@Test
	@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)   // a dialog left up would wait forever
	void usersAreListedFoundAddedCopiedEditedAndDeleted() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		conn.createStatement().execute("INSERT INTO CHSC_TERRITORY (TerritoryID) VALUES ('EAST')");
		for (FeatureWrapper f : new FeatureWrapper[] { new Find(), new New(), new NewLike(), new CopyUserSettings(), new ShowActiveSessions() })
			FeatureRegistry.getInstance().register(f);
		List<String> listMessages = new ArrayList<String>();
		Message.record(listMessages);
		try
		{
			// the list: the active users, with the columns of the table model
			UserListPanel pnl = new UserListPanel();
			waitFor(() -> column(pnl, "UserID").equals(List.of("admin")));
			assertEquals(List.of("OASIS Administrator"), column(pnl, "FullName"));
			assertEquals(List.of("CSR, Quoter, Outside Sales"), column(pnl, "Roles"));
			assertEquals(List.of("127"), column(pnl, "Users"));
			assertEquals(List.of("N"), column(pnl, "Two Factor Authentication"));

			// New: a user typed into the editor shows in the list
			click(pnl.getNewToolBar(), "New");
			UserEditor ed = window(UserEditor.class);
			type(ed, "User ID: ", "kim");
			type(ed, "Display ID: ", "KIM");
			type(ed, "Last name: ", "Kim");
			type(ed, "Phone: ", "555-0100");
			click(ed, "OK");
			waitFor(() -> column(pnl, "UserID").equals(List.of("admin", "KIM")));
			assertEquals(List.of("", "555-0100"), column(pnl, "Phone"));
			assertNull(CHSC_USERTOKENS.getToken(conn, "kim", "Users"));

			// New Like: a copy of admin under a new ID, in another workgroup
			select(pnl, "UserID", "admin");
			run("ingen.oasis.users.feature.NewLike", pnl);
			UserEditor edLike = window(UserEditor.class);
			type(edLike, "User ID: ", "lee");
			type(edLike, "Display ID: ", "LEE");
			type(edLike, "Workgroup: ", "EAST");
			click(edLike, "OK");
			waitFor(() -> column(pnl, "UserID").equals(List.of("admin", "KIM", "LEE")));
			assertEquals("CSR, Quoter, Outside Sales", column(pnl, "Roles").get(2));
			assertEquals("127", CHSC_USERTOKENS.getToken(conn, "lee", "Users").getValue());

			// Open: kim edited to inactive leaves the list of active users
			select(pnl, "UserID", "KIM");
			click(pnl.getNewToolBar(), "Open");
			UserEditor edKim = window(UserEditor.class);
			type(edKim, "Last name: ", "Park");
			click(edKim, "Active");
			click(edKim, "OK");
			waitFor(() -> column(pnl, "UserID").equals(List.of("admin", "LEE")));

			// Find: all users, inactive ones struck out; by workgroup; by name
			click(pnl, "Active Only");
			click(pnl, "All Users");
			waitFor(() -> column(pnl, "Last").equals(List.of("Administrator", "Park", "Administrator")));
			JTable table = pnl.getTable();
			Component cmp = table.getDefaultRenderer(table.getModel().getColumnClass(0)).getTableCellRendererComponent(table, table.getModel().getValueAt(1, 0), false, false, 1, 0);
			assertNotEquals(table.getForeground(), cmp.getForeground());
			cmp = table.getDefaultRenderer(table.getModel().getColumnClass(0)).getTableCellRendererComponent(table, table.getModel().getValueAt(2, 0), false, false, 2, 0);
			assertEquals(table.getForeground(), cmp.getForeground());
			type(pnl, "WG: ", "EAST");
			click(pnl, "All Users");
			waitFor(() -> column(pnl, "UserID").equals(List.of("LEE")));
			type(pnl, "Name: ", "par");
			click(pnl, "go");
			waitFor(() -> column(pnl, "UserID").equals(List.of("KIM")));

			// Copy User Settings: admin's rights to kim
			select(pnl, "UserID", "KIM");
			run("ingen.oasis.users.feature.CopyUserSettings", pnl);
			ApplyUserTemplate dlg = window(ApplyUserTemplate.class);
			type(dlg, "Copy the settings of:", "admin");
			click(dlg, "OK");
			assertEquals(List.of("Copy User Settings: The settings were copied to 1 user(s)."), listMessages);
			assertEquals("127", CHSC_USERTOKENS.getToken(conn, "kim", "Users").getValue());

			// Delete after the question
			Question.answerWith(2);
			click(pnl.getNewToolBar(), "Delete");
			assertNull(CHSC_USERS.getUser(context, "kim"));
			click(pnl.getNewToolBar(), "Refresh");
			waitFor(() -> column(pnl, "UserID").isEmpty());

			// Show Active Sessions: this test's session at least
			new Thread(() -> run("ingen.oasis.users.feature.ShowActiveSessions", pnl)).start();
			JDialog dlgSessions = window(JDialog.class);
			assertEquals("Active sessions", dlgSessions.getTitle());
			assertTrue(all(dlgSessions, JTable.class).get(0).getRowCount() > 0);
			click(dlgSessions, "Close");
		}
		finally
		{
			Message.record(null);
			Question.answerWith((Object[])null);
		}
	}
}
