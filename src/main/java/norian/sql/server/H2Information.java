/*
 * Reports on an H2 database through the given connection: metadata, database path, and sessions
 * with their locks. getActiveConnections reads the locks, then the sessions, and joins them by
 * session id. It marks a session as blocking when another session names it as blocker.
 * killBlockingConnections aborts those blocking sessions, except the caller's own.
 */
package norian.sql.server;

import istad.sql.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Information of an H2 database: its sessions (INFORMATION_SCHEMA.SESSIONS, BLOCKER_ID
 * naming the session one waits for) and their table locks (INFORMATION_SCHEMA.LOCKS).
 */
class H2Information implements IDatabaseInformation
{
	Connection conn;

	H2Information(Connection conn)
	{
		this.conn = conn;
	}

	public String getDatabaseKind() throws SQLException
	{
		return conn.getMetaData().getDatabaseProductName();
	}

	public String getDatabaseVersionString() throws SQLException
	{
		return conn.getMetaData().getDatabaseProductVersion();
	}

	/** the URL connected to (it names the server, or the embedded database) */
	public String getServer() throws SQLException
	{
		return conn.getMetaData().getURL();
	}

	public String getDatbaseFilePath() throws SQLException
	{
		String[] strs = SQL.getStringArray(conn, "SELECT DATABASE_PATH()");
		// A null or missing first value is shown as "(in memory)".
		return (strs == null || strs.length == 0 || strs[0] == null) ? "(in memory)" : strs[0];
	}

	/** the system the database runs on: this one for an embedded database */
	public String getOperatingSystem() throws SQLException
	{
		// A tcp or ssl URL means a separate server whose system is not known here. Otherwise the
		// database is embedded in this JVM, so its system properties apply.
		return getServer().matches("jdbc:h2:(tcp|ssl):.*") ? "(server's)"
			: System.getProperty("os.name") + " " + System.getProperty("os.version");
	}

	public IActiveConnection[] getActiveConnections() throws SQLException
	{
		HashMap<String, List<String>> locks = new HashMap<String, List<String>>();
		List<Session> sessions = new ArrayList<Session>();
		try (Statement stmt = conn.createStatement())
		{
			try (ResultSet res = stmt.executeQuery("SELECT SESSION_ID, TABLE_SCHEMA, TABLE_NAME, LOCK_TYPE FROM INFORMATION_SCHEMA.LOCKS"))
			{
				// Groups lock descriptions by session id, such as "PUBLIC.T (WRITE)".
				while (res.next())
					locks.computeIfAbsent(res.getString(1), k -> new ArrayList<String>())
						.add(res.getString(2) + "." + res.getString(3) + " (" + res.getString(4) + ")");
			}
			try (ResultSet res = stmt.executeQuery(
				"SELECT SESSION_ID, USER_NAME, CLIENT_ADDR, CLIENT_INFO, BLOCKER_ID FROM INFORMATION_SCHEMA.SESSIONS ORDER BY SESSION_ID"))
			{
				while (res.next())
					sessions.add(new Session(res.getString(1), res.getString(2), res.getString(3), res.getString(4), res.getString(5)));
			}
		}
		// Both result sets are closed before this join.
		for (Session s : sessions)
		{
			// A session holding no lock gets an empty array, never null.
			s.resources = locks.getOrDefault(s.strID, new ArrayList<String>()).toArray(new String[0]);
			// The |= keeps true once set. If session 7 has BLOCKER_ID 3, session 3 becomes
			// blocking. Every pair of sessions is checked.
			for (Session other : sessions)
				s.bBlocking |= s.strID.equals(other.strBlocker);
		}
		return sessions.toArray(new IActiveConnection[sessions.size()]);
	}

	public String killBlockingConnections() throws SQLException
	{
		// The own session id is fetched so that the loop never aborts the connection it runs on.
		String strOwn = SQL.getStringArray(conn, "SELECT SESSION_ID()")[0];
		StringBuilder sb = new StringBuilder();
		for (IActiveConnection ac : getActiveConnections())
		{
			// Only blocking sessions are aborted. Sessions that are merely blocked are left alone.
			if (ac.isBlocking() && !ac.getIdentifier().equals(strOwn))
			{
				SQL.abortSessions(conn, ac.getIdentifier());
				sb.append("Disconnected session ").append(ac.getIdentifier()).append(" of ").append(ac.getUserID())
					.append(" at ").append(ac.getMachine()).append('\n');
			}
		}
		// An empty builder means nothing was aborted.
		return sb.length() == 0 ? "No session blocks another." : sb.toString();
	}

	static class Session implements IActiveConnection
	{
		String strID, strUser, strMachine, strClient, strBlocker;
		String[] resources;
		boolean bBlocking;

		Session(String strID, String strUser, String strMachine, String strClient, String strBlocker)
		{
			this.strID = strID;
			this.strUser = strUser;
			this.strMachine = strMachine;
			this.strClient = strClient;
			this.strBlocker = strBlocker;
		}

		public String getIdentifier()
		{
			return strID;
		}

		public String getUserID()
		{
			return strUser;
		}

		/** a session without client address is embedded, in this program */
		public String getOSUser()
		{
			// Without a client address, the JVM's user name is returned; otherwise CLIENT_INFO.
			return (strMachine == null) ? System.getProperty("user.name") : strClient;
		}

		public String getMachine()
		{
			return (strMachine == null) ? "local" : strMachine;
		}

		public boolean isBlocking()
		{
			return bBlocking;
		}

		public boolean isBlocked()
		{
			return strBlocker != null;
		}

		public String getBlockingConnection()
		{
			return strBlocker;
		}

		public String[] getResources()
		{
			return resources;
		}
	}
}
