/*
 * Exercises the SQL tools three ways. RunSQL.execute runs a script and a failing query, and the
 * window's Run action runs a script that fails part way. ShowQuery.query runs a query with a bound
 * parameter.
 */
package istad.chs.dba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import istad.chs.TestDB;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class RunSQLTest
{
	@Test
	void runsStatementsAndQueries() throws Exception
	{
		Connection conn = TestDB.open().getAnyConnection();

		// The second statement holds a semicolon inside a quoted literal, so splitting the script
		// into statements must not break there. The expected text shows the output format: a
		// changed-row count, upper-cased column names and tab-separated rows, then a row count.
		String str = RunSQL.execute(conn, "UPDATE CHSC_USERS SET Initials = 'AD' WHERE UserID = 'admin';\n"
			+ "SELECT UserID, Initials FROM CHSC_USERS WHERE UserID <> 'a;b'");
		assertEquals("1 rows changed\nUSERID\tINITIALS\nadmin\tAD\n1 rows\n", str);
		assertThrows(SQLException.class, () -> RunSQL.execute(conn, "SELECT NoSuchColumn FROM CHSC_USERS"));

		// Run in the window: statements that fail part way are all rolled back
		RunSQL dlg = new RunSQL(null);
		dlg.taSQL.setText("INSERT INTO CHSC_DEPARTMENT (DepartmentID) VALUES ('SALES');\nUPDATE NoSuchTable SET x = 1");
		SwingUtilities.invokeAndWait(() -> dlg.CMDRun());   // as the Run button does
		dlg.dispose();
		assertTrue(dlg.taResult.getText().startsWith("Error: "), dlg.taResult.getText());
		// replaceFirst drops the heading line so that only the row count is compared.
		assertEquals("0 rows\n", RunSQL.execute(conn, "SELECT DepartmentID FROM CHSC_DEPARTMENT").replaceFirst("^.*\n", ""));

		// The quoted alias keeps its case, unlike the upper-cased names above. AD comes from the
		// UPDATE at the start of this test.
		DefaultTableModel model = ShowQuery.query(conn, "SELECT UserID AS \"User\", Initials FROM CHSC_USERS WHERE Active = ?", "Y");
		assertEquals("User", model.getColumnName(0));
		assertEquals(1, model.getRowCount());
		assertEquals("AD", model.getValueAt(0, 1));
	}
}
