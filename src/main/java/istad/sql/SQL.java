package istad.sql;

import istad.util.Debug;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Small SQL helpers on a connection.
 */
public class SQL
{
	/** the first column of each row of the query; null when the query fails (logged) */
	public static String[] getStringArray(Connection conn, String strQuery)
	{
		ArrayList<String> list = new ArrayList<String>();
		try (Statement stmt = conn.createStatement(); ResultSet res = stmt.executeQuery(strQuery))
		{
			while (res.next())
				list.add(res.getString(1));
		}
		catch (SQLException ex)
		{
			Debug.log(ex);
			return null;
		}
		return list.toArray(new String[list.size()]);
	}

	/** closes every other session of the (H2) database */
	public static void disconnectOtherUsers(Connection conn) throws SQLException
	{
		String[] strIDs = getStringArray(conn, "SELECT SESSION_ID FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID <> SESSION_ID()");
		if (strIDs == null)
			throw new SQLException("Cannot list the sessions of the database");
		abortSessions(conn, strIDs);
	}

	/** closes the sessions of the (H2) database with these IDs */
	public static void abortSessions(Connection conn, String... strIDs) throws SQLException
	{
		try (Statement stmt = conn.createStatement())
		{
			for (String strID : strIDs)
				stmt.execute("CALL ABORT_SESSION(" + Integer.parseInt(strID) + ")");
		}
	}
}
