/*
 * Moves a salesperson's assignments from one user to another with ReassignSalesUserID and checks
 * each table afterwards. The first call covers customers and their accounts but not representative
 * accounts. It must leave other users' rows and the representative account alone. The second call
 * is made after a clerk holding only a Customers token logs in, and must be refused without
 * changing anything.
 */
package istad.chs.supervisor;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.NoAccessException;
import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.UserLogin;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

public class ReassignSalesUserIDTest
{
	/**
	 * Reads the first column of the first row. The query must return at least one row.
	 */
	static String sales(Connection conn, String strSQL) throws Exception
	{
		ResultSet res = conn.createStatement().executeQuery(strSQL);
		res.next();
		return res.getString(1);
	}

	@Test
	public void movesOnlyTheChosenAssignmentsOfTheUser() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		Statement stmt = conn.createStatement();
		stmt.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, SalesUserID) VALUES ('C1', 'ann'), ('C2', 'joe')");
		stmt.execute("INSERT INTO CHSC_DISTRIBUTORACCOUNTS (DistributorID, ManufacturerID, SalesUserID) VALUES ('C1', 'M1', 'ann')");
		stmt.execute("INSERT INTO CHSC_REPRESENTATIVEACCOUNTS (RepresentativeID, ManufacturerID, SalesUserID) VALUES ('R1', 'M1', 'ann')");

		ReassignSalesUserID dlg = ReassignSalesUserID.activate(null);
		// Two rows change: C1 in the customer table and its account row.
		assertEquals(2, dlg.reassign("ann", "bob", true, false));
		assertEquals("bob", sales(conn, "SELECT SalesUserID FROM CHSC_DISTRIBUTORS WHERE DistributorID = 'C1'"));
		assertEquals("joe", sales(conn, "SELECT SalesUserID FROM CHSC_DISTRIBUTORS WHERE DistributorID = 'C2'"));
		assertEquals("bob", sales(conn, "SELECT SalesUserID FROM CHSC_DISTRIBUTORACCOUNTS"));
		assertEquals("ann", sales(conn, "SELECT SalesUserID FROM CHSC_REPRESENTATIVEACCOUNTS"));

		CHSC_USERS clerk = new CHSC_USERS(context);
		clerk.setUserID("clerk");
		clerk.setPassword(UserLogin.hashPassword("pw"));
		clerk.save(conn);
		new CHSC_USERTOKENS("clerk", "Customers", "6").save(conn);
		UserLogin.login("clerk", "pw");
		// The dialog was opened while admin was logged in. The right is checked for the user
		// logged in when reassign runs.
		assertThrows(NoAccessException.class, () -> dlg.reassign("ann", "bob", true, true));
		assertEquals("ann", sales(conn, "SELECT SalesUserID FROM CHSC_REPRESENTATIVEACCOUNTS"));
		dlg.dispose();
	}
}
