package norian.sql.server;

import java.sql.SQLException;
import java.sql.Connection;

/**
 * Gives the database information of a connection, for the kind of database it is on
 * (here H2, read from its INFORMATION_SCHEMA).
 */
public class DatabaseInformationRegistry
{
	static final DatabaseInformationRegistry instance = new DatabaseInformationRegistry();

	public static DatabaseInformationRegistry getInstance()
	{
		return instance;
	}

	public static IDatabaseInformation getInstance(Connection conn) throws SQLException
	{
		String strKind = conn.getMetaData().getDatabaseProductName();
		if (!"H2".equalsIgnoreCase(strKind))
			throw new SQLException("No database information for " + strKind);
		return new H2Information(conn);
	}
}
