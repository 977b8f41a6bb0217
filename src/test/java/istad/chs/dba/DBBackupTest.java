/*
 * Writes a backup of a fresh database into a temporary folder, then opens the file with Copy.open.
 * It checks that both an inserted quote and the schema's admin user can be read from the copy.
 */
package istad.chs.dba;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import istad.chs.TestDB;
import istad.sql.SQL;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DBBackupTest
{
	@Test
	void backupIsWrittenAndReadsBack(@TempDir Path dir) throws Exception
	{
		Connection conn = TestDB.open().getAnyConnection();
		// A single quote row gives the backup a row of the test's own, besides those the schema
		// creates.
		conn.createStatement().execute("INSERT INTO CHSC_QUOTE (DBID, Project) VALUES ('A', 'Bridge')");

		File file = DBBackup.backup(conn, dir.toFile());
		assertTrue(file.length() > 0);

		// read back the way Database Copy reads a backup file, into a new database
		try (Connection connBackup = Copy.open(file.getPath(), "sa", ""))
		{
			assertArrayEquals(new String[] { "Bridge" }, SQL.getStringArray(connBackup, "SELECT Project FROM CHSC_QUOTE"));
			assertArrayEquals(new String[] { "admin" }, SQL.getStringArray(connBackup, "SELECT UserID FROM CHSC_USERS"));
		}
	}
}
