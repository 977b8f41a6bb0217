package istad.chs;

import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.supervisor.CHSC_USERTERRITORYACCESS;
import istad.chs.supervisor.CHSC_USERTOKENS;
import istad.sql.DBObject;

import java.awt.EventQueue;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The connection and the logged-in user. startTransaction() hands out a
 * context on the same connection for try-with-resources: the outer one begins
 * a transaction, which commit() commits and close() without commit rolls back;
 * ones started inside it are part of it. Rows saved in a transaction that rolls
 * back count as unsaved again. Transactions are the user's work, which runs on
 * the event thread; the list loaders and other threads share the connection as
 * it is, so their transaction contexts leave committing to it. Outside a
 * transaction the connection commits each statement.
 *
 * Rights are stored per user and area as tokens (CHSC_USERTOKENS): the
 * token's value is the sum of the rights granted: 1 new, 2 read, 4 update,
 * 8 delete, 16 all workgroups, 32 admin, 64 reports.
 */
public class UserContext implements AutoCloseable
{
	/** the token that holds the rights of each area */
	static final Object[][] AREAS = {
		{ 2, "OASIS" }, { 4, "Users" }, { 8, "Software" }, { 16, "Reports" },
		{ 32, "Contacts" }, { 64, "Manufacturers" }, { 128, "Customers" }, { 256, "Quotes" },
		{ 512, "Order Entry" }, { 1024, "Invoices" }, { 2048, "Submittals" }, { 4096, "Projects" },
		{ 8192, "Samples" }, { 16384, "Payments" }, { 32768, "Calendar" }, { 65536, "Reminders" },
		{ 131072, "InBox" }, { 262144, "Inventory" }, { 524288, "Shipments" }, { 1048576, "LDT" },
		{ 2097152, "CommAccounts" }, { 4194304, "PLU" }, { 8388608, "WWW" } };

	/** the transaction running on a connection: how deep it is nested, and what a rollback undoes in memory */
	static class Transaction
	{
		int nDepth;
		List<Runnable> listUndo = new ArrayList<Runnable>();
	}

	static final Map<Connection, Transaction> TRANSACTIONS = Collections.synchronizedMap(new WeakHashMap<Connection, Transaction>());

	Connection conn;
	CHSC_USERS user;
	UserContext parent;
	/** a transaction context not closed yet; bOuter: it began the transaction */
	boolean bOpen, bOuter;

	public UserContext(Connection conn, CHSC_USERS user)
	{
		this.conn = conn;
		this.user = user;
	}

	/** the token name of an area */
	public static String getAreaToken(int nArea)
	{
		for (Object[] area : AREAS)
			if (((Integer)area[0]).intValue() == nArea)
				return (String)area[1];
		return "AREA" + nArea;
	}

	public Connection getAnyConnection()
	{
		return conn;
	}

	public CHSC_USERS getUser()
	{
		return user;
	}

	public String getUserID()
	{
		return user == null ? null : user.getUserID();
	}

	public String getFullName()
	{
		return user == null ? null : user.getFullName();
	}

	/** true when the user holds the right (-1: any right) in the area (-1: no area asked) */
	public boolean hasAccess(int nArea, int nRight)
	{
		if (nArea == -1)
			return true;
		try
		{
			CHSC_USERTOKENS tok = CHSC_USERTOKENS.getToken(conn, getUserID(), getAreaToken(nArea));
			int nGranted = tok == null ? 0 : tok.getRights();
			if (nRight == -1)
				return nGranted != 0;
			return (nGranted & nRight) == nRight;
		}
		catch (SQLException ex)
		{
			return false;
		}
	}

	/** throws NoAccessException when the right is missing */
	public void tryAccess(int nArea, int nRight) throws NoAccessException
	{
		if (!hasAccess(nArea, nRight))
			throw new NoAccessException(nArea, nRight);
	}

	public String getAssignedTerritoryID()
	{
		return user == null ? null : user.getTerritoryID();
	}

	public CHSC_TERRITORY getAssignedTerritory() throws SQLException
	{
		return CHSC_TERRITORY.getTerritory(this, getAssignedTerritoryID());
	}

	/** the quoted workgroups the user may see, for an SQL IN list */
	public String getTerritoryIDAccessList()
	{
		StringBuilder sb = new StringBuilder(DBObject.quote(getAssignedTerritoryID()));
		try
		{
			for (CHSC_USERTERRITORYACCESS access : CHSC_USERTERRITORYACCESS.getUserAccess(conn, getUserID()))
				sb.append(",").append(DBObject.quote(access.getTerritoryID()));
		}
		catch (SQLException ex)
		{
			istad.util.Debug.log(ex);
		}
		return sb.toString();
	}

	public Date getDBTime() throws SQLException
	{
		return DBObject.getDBTime(conn);
	}

	/** the program-wide preferences (CHSC_PREFERENCES) */
	public Preferences getGlobalPreferences(Object o)
	{
		return new Preferences();
	}

	public static class Preferences
	{
		public String get(String strName, String strDefault)
		{
			return CHSC_PREFERENCES.getPreference(strName, strDefault);
		}
	}

	/** a transaction context on the same connection and user, to be closed after use */
	public UserContext startTransaction() throws SQLException
	{
		UserContext context = new UserContext(conn, user);
		context.parent = this;
		Transaction tx = getTransaction();
		if (tx != null)
		{
			if (tx.nDepth == 0)
				conn.setAutoCommit(false);
			context.bOuter = tx.nDepth++ == 0;
			context.bOpen = true;
		}
		return context;
	}

	/** the connection's transaction when called on the event thread, else null */
	Transaction getTransaction()
	{
		return EventQueue.isDispatchThread() ? TRANSACTIONS.computeIfAbsent(conn, c -> new Transaction()) : null;
	}

	/** keeps what undoes a change in memory (a row marked saved), should the transaction running on the connection roll back */
	public static void onRollback(Connection conn, Runnable undo)
	{
		Transaction tx = TRANSACTIONS.get(conn);
		if (tx != null && tx.nDepth > 0 && EventQueue.isDispatchThread())
			tx.listUndo.add(0, undo);
	}

	/** a context on a connection of its own (for long work in a thread) */
	public UserContext cloneNewConnection() throws SQLException
	{
		UserContext context = new UserContext(DBLogin.openConnection(), user);
		context.parent = this;
		return context;
	}

	/** commits the transaction running on the connection; one started inside another leaves it to the outer one */
	public void commit() throws SQLException
	{
		Transaction tx = getTransaction();
		if (tx != null && tx.nDepth > 0 && (bOuter || !bOpen))
		{
			conn.commit();
			tx.listUndo.clear();
		}
	}

	public void rollback() throws SQLException
	{
		Transaction tx = getTransaction();
		if (tx != null && tx.nDepth > 0)
		{
			conn.rollback();
			for (Runnable undo : tx.listUndo)
				undo.run();
			tx.listUndo.clear();
		}
	}

	/** ends a transaction context: the outer one rolls back what was not committed; a cloned connection is closed */
	public void close() throws SQLException
	{
		if (bOpen)
		{
			bOpen = false;
			try
			{
				if (bOuter)
				{
					rollback();
					conn.setAutoCommit(true);
				}
			}
			finally
			{
				getTransaction().nDepth--;
			}
		}
		if (parent != null && parent.conn != conn)
			conn.close();
	}
}
