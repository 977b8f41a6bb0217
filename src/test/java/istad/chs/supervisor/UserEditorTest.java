/*
 * Edits users through UserEditor and checks the stored user, tokens and workgroup access. Its
 * rights table has one row per token name and its access table one row per workgroup. The tests
 * cover editing admin's own record with a new password and creating a user copied from admin. A
 * third test covers a clerk whose Users token does not allow the save.
 */
package istad.chs.supervisor;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.NoAccessException;
import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.UserLogin;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

public class UserEditorTest
{
	/**
	 * Finds the rights row whose first column holds the token name, and fails the test if no row
	 * does.
	 */
	static int row(UserEditor ed, String strToken)
	{
		for (int nRow = 0; nRow < ed.modelRights.getRowCount(); nRow++)
			if (strToken.equals(ed.modelRights.getValueAt(nRow, 0)))
				return nRow;
		throw new AssertionError(strToken);
	}

	@Test
	public void editSavesFieldsPasswordRightsAndWorkgroups() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		conn.createStatement().execute("INSERT INTO CHSC_TERRITORY (TerritoryID) VALUES ('EAST')");

		UserEditor ed = UserEditor.edit(null, CHSC_USERS.getUser(context, "admin"));
		// Column 7 of admin's Quotes row starts checked. Clearing it below must change the stored
		// token value to 63.
		assertEquals(true, ed.modelRights.getValueAt(row(ed, "Quotes"), 7));
		RecordEditorTest.set(ed, "LastName", "Boss");
		RecordEditorTest.set(ed, "HireDate", "2020-03-15");
		ed.tfPassword.setText("secret");
		ed.tfConfirm.setText("other");
		// A confirmation that differs from the password must make save throw. The same editor is
		// then corrected and saved.
		assertThrows(Exception.class, () -> ed.save());
		ed.tfConfirm.setText("secret");
		ed.modelRights.setValueAt(false, row(ed, "Quotes"), 7);   // no reports
		ed.modelAccess.setValueAt(true, 0, 2);                    // EAST
		ed.save();
		ed.dispose();

		assertEquals("Boss", CHSC_USERS.getUser(context, "admin").getLastName());
		// Only the first ten characters, the date, are compared.
		assertEquals("2020-03-15", CHSC_USERS.getUser(context, "admin").get("HireDate").substring(0, 10));
		assertEquals("63", CHSC_USERTOKENS.getToken(conn, "admin", "Quotes").getValue());
		assertEquals("EAST", CHSC_USERTERRITORYACCESS.getUserAccess(conn, "admin")[0].getTerritoryID());
		// Logging in with the new password shows that it was stored.
		assertNotNull(UserLogin.login("admin", "secret"));
	}

	@Test
	public void createNewLikeCopiesRightsAndWorkgroups() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		conn.createStatement().execute("INSERT INTO CHSC_TERRITORY (TerritoryID) VALUES ('EAST')");
		new CHSC_USERTERRITORYACCESS("admin", "EAST").save(conn);

		UserEditor ed = UserEditor.createNewLike(null, CHSC_USERS.getUser(context, "admin"));
		RecordEditorTest.set(ed, "UserID", "bob");
		RecordEditorTest.set(ed, "DisplayID", "bob");
		ed.save();
		ed.dispose();

		CHSC_USERS bob = CHSC_USERS.getUser(context, "bob");
		// The copy takes admin's workgroup, tokens and EAST access, while admin keeps exactly one
		// access row.
		assertEquals("MAIN", bob.getTerritoryID());
		assertEquals(23, CHSC_USERTOKENS.getTokens(conn, "bob").length);
		assertEquals("127", CHSC_USERTOKENS.getToken(conn, "bob", "Users").getValue());
		assertEquals("EAST", CHSC_USERTERRITORYACCESS.getUserAccess(conn, "bob")[0].getTerritoryID());
		assertEquals(1, CHSC_USERTERRITORYACCESS.getUserAccess(conn, "admin").length);
	}

	@Test
	public void saveRefusedWithoutUpdateRight() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		CHSC_USERS clerk = new CHSC_USERS(context);
		clerk.setUserID("clerk");
		clerk.setPassword(UserLogin.hashPassword("pw"));
		clerk.save(conn);
		new CHSC_USERTOKENS("clerk", "Users", "2").save(conn);
		UserLogin.login("clerk", "pw");

		UserEditor ed = UserEditor.edit(null, CHSC_USERS.getUser(context, "clerk"));
		RecordEditorTest.set(ed, "LastName", "Clerk");
		ed.modelRights.setValueAt(true, row(ed, "Users"), 3);
		// The clerk's Users token refuses the save, and neither the last name nor the token may be
		// written.
		assertThrows(NoAccessException.class, () -> ed.save());
		ed.dispose();
		assertNull(CHSC_USERS.getUser(context, "clerk").getLastName());
		assertEquals("2", CHSC_USERTOKENS.getToken(conn, "clerk", "Users").getValue());
	}
}
