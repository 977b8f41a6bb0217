package istad.chs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Test support: a new in-memory H2 database made from the shipped schema,
 * used as the program's connection, with the administrator logged in.
 */
public class TestDB
{
	static int nCount;

	public static UserContext open() throws SQLException
	{
		// Each call opens a new in-memory database named oasis0, oasis1 and so on, so tests never
		// share rows. DB_CLOSE_DELAY=-1 keeps each one open while the JVM runs.
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:oasis" + (nCount++) + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", "sa", "");
		DBLogin.createSchemaIfEmpty(conn);
		DBLogin.setConnection(ServerStatements.wrap(conn));
		return UserLogin.login("admin", "admin");
	}
}
