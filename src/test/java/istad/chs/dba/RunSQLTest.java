package istad.chs.dba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import istad.chs.TestDB;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class RunSQLTest
{
	@Test
	void runsStatementsAndQueries() throws Exception
	{
		Connection conn = TestDB.open().getAnyConnection();

		String str = RunSQL.execute(conn, "UPDATE CHSC_USERS SET Initials = 'AD' WHERE UserID = 'admin';\n"
			+ "SELECT UserID, Initials FROM CHSC_USERS WHERE UserID <> 'a;b'");
		assertEquals("1 rows changed\nUSERID\tINITIALS\nadmin\tAD\n1 rows\n", str);
		assertThrows(SQLException.class, () -> RunSQL.execute(conn, "SELECT NoSuchColumn FROM CHSC_USERS"));

		DefaultTableModel model = ShowQuery.query(conn, "SELECT UserID AS \"User\", Initials FROM CHSC_USERS WHERE Active = ?", "Y");
		assertEquals("User", model.getColumnName(0));
		assertEquals(1, model.getRowCount());
		assertEquals("AD", model.getValueAt(0, 1));
	}
}
