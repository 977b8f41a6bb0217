package istad.chs;

import istad.chs.dba.DBBackup;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the database stand-in: runs the product's SQL server statements that H2
 * does not know. BACKUP DATABASE DIRECTORY 'dir' (also TRANSACTION LOG ONLY) writes a
 * backup of the database into the directory (the home directory's backup folder for '');
 * CREATE EVENT name ... START TIME 'time' EVERY 24 HOURS HANDLER BEGIN statement END
 * keeps the event in CHSC_PREFERENCES (EVENT.name) and runs its statement daily at that
 * time while OASIS runs; DROP EVENT name removes it. Other statements go to H2.
 */
public class ServerStatements
{
	/**
	 * (?is): case is ignored, and . spans lines so statements written over several lines match.
	 */
	static final Pattern BACKUP = Pattern.compile("(?is)\\s*BACKUP\\s+DATABASE\\s+DIRECTORY\\s*'([^']*)'.*");
	/**
	 * The handler body runs to the last END, because matches() must reach the end of the text; an
	 * END inside the body stays in it. The EVERY clause is not read: every event repeats each 24
	 * hours.
	 */
	static final Pattern CREATE_EVENT = Pattern.compile(
		"(?is)\\s*CREATE\\s+EVENT\\s+(\\w+).*?START\\s+TIME\\s*'([^']*)'.*?HANDLER\\s+BEGIN\\s+(.*?)\\s+END\\s*");
	static final Pattern DROP_EVENT = Pattern.compile("(?is)\\s*DROP\\s+EVENT\\s+(\\w+)\\s*");
	static final HashMap<String, Timer> timers = new HashMap<String, Timer>();

	/** the connection, with its statements passing through this stand-in */
	public static Connection wrap(Connection conn)
	{
		return (Connection)Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
			(proxy, method, args) -> {
				// equals and hashCode answer for the proxy itself. Forwarded to the connection
				// they would compare it with the proxy, and a proxy would not equal itself.
				if (method.getName().equals("equals") || method.getName().equals("hashCode"))
					return identity(proxy, method, args);
				Object o = invoke(conn, method, args);
				if (o instanceof Statement && method.getName().equals("createStatement"))
					return wrap(conn, (Statement)o);
				return o;
			});
	}

	static Statement wrap(Connection conn, Statement stmt)
	{
		return (Statement)Proxy.newProxyInstance(Statement.class.getClassLoader(), new Class<?>[] { Statement.class },
			(proxy, method, args) -> {
				if (method.getName().equals("equals") || method.getName().equals("hashCode"))
					return identity(proxy, method, args);
				if (method.getName().startsWith("execute") && args != null && args.length == 1 && args[0] instanceof String
					&& execute(conn, (String)args[0]))
					return method.getReturnType() == boolean.class ? Boolean.FALSE : Integer.valueOf(0);
				return invoke(stmt, method, args);
			});
	}

	/** a wrapped object is equal only to itself */
	static Object identity(Object proxy, java.lang.reflect.Method method, Object[] args)
	{
		if (method.getName().equals("hashCode"))
			return System.identityHashCode(proxy);
		return proxy == args[0];
	}

	static Object invoke(Object target, java.lang.reflect.Method method, Object[] args) throws Throwable
	{
		try
		{
			return method.invoke(target, args);
		}
		catch (InvocationTargetException ex)
		{
			// Unwrapped so callers get the SQLException itself rather than a reflection wrapper.
			throw ex.getCause();
		}
	}

	/** runs the statement when it is one of the server's own; false when H2 is to run it */
	static boolean execute(Connection conn, String strSQL) throws SQLException
	{
		Matcher m = BACKUP.matcher(strSQL);
		if (m.matches())
		{
			// A blank directory means the backup folder under the home directory.
			File dir = m.group(1).trim().length() == 0 ? new File(DBLogin.getHome(), "backup") : new File(m.group(1));
			DBBackup.backup(conn, dir);
			return true;
		}
		m = CREATE_EVENT.matcher(strSQL);
		if (m.matches())
		{
			// An existing name is an error, not a replacement.
			if (CHSC_PREFERENCES.getRow("EVENT." + m.group(1)) != null)
				throw new SQLException("Event " + m.group(1) + " already exists");
			// Kept as "time|statement"; scheduleEvents reads it back at connect.
			CHSC_PREFERENCES.setPreference("EVENT." + m.group(1), m.group(2) + "|" + m.group(3));
			schedule(conn, m.group(1), m.group(2), m.group(3));
			return true;
		}
		m = DROP_EVENT.matcher(strSQL);
		if (m.matches())
		{
			CHSC_PREFERENCES pref = CHSC_PREFERENCES.getRow("EVENT." + m.group(1));
			if (pref == null)
				throw new SQLException("Event " + m.group(1) + " not found");
			pref.delete(conn);
			synchronized (timers)
			{
				Timer timer = timers.remove(m.group(1));
				if (timer != null)
					timer.cancel();
			}
			return true;
		}
		return false;
	}

	/** schedules the events kept in the database (at the program's connect) */
	public static void scheduleEvents(Connection conn) throws SQLException
	{
		for (CHSC_PREFERENCES pref : istad.sql.DBObject.load(conn, CHSC_PREFERENCES.class,
			"SELECT * FROM CHSC_PREFERENCES WHERE VarName LIKE 'EVENT.%'"))
		{
			// Limit 2 splits at the first | only, so a | inside the statement stays in it.
			String[] strs = pref.getVarValue().split("\\|", 2);
			// substring(6) drops the "EVENT." prefix, which is 6 characters.
			schedule(conn, pref.getString("VarName").substring(6), strs[0], strs[1]);
		}
	}

	/** runs the statement every day at the time ("2AM", "14:30", "2:30 PM") */
	static void schedule(Connection conn, String strName, String strTime, String strStatement)
	{
		Matcher m = Pattern.compile("(?i)\\s*(\\d{1,2})(?::(\\d\\d))?\\s*(AM|PM)?\\s*").matcher(strTime);
		Calendar cal = Calendar.getInstance();
		// Hours with AM/PM go mod 12 plus 12 for PM: "12AM" gives 0, "12PM" gives 12, "2:30 PM"
		// gives 14. Without AM/PM the hour is taken as given ("14:30" gives 14). An unreadable
		// time gives midnight.
		int nHour = m.matches() ? Integer.parseInt(m.group(1)) % 12 + ("PM".equalsIgnoreCase(m.group(3)) ? 12 : 0) : 0;
		if (m.matches() && m.group(3) == null)
			nHour = Integer.parseInt(m.group(1));
		cal.set(Calendar.HOUR_OF_DAY, nHour);
		cal.set(Calendar.MINUTE, m.matches() && m.group(2) != null ? Integer.parseInt(m.group(2)) : 0);
		cal.set(Calendar.SECOND, 0);
		// If today's time has passed, the first run is tomorrow.
		if (cal.getTimeInMillis() < System.currentTimeMillis())
			cal.add(Calendar.DAY_OF_MONTH, 1);
		// A daemon thread does not keep the program alive, so events only run while OASIS runs.
		Timer timer = new Timer("Event " + strName, true);
		timer.scheduleAtFixedRate(new TimerTask()
		{
			public void run()
			{
				// Wrapped so an event's statement may itself be BACKUP or another statement of
				// this class.
				try (Statement stmt = wrap(conn, conn.createStatement()))
				{
					stmt.execute(strStatement);
				}
				catch (SQLException ex)
				{
					// A failing run is logged; the timer still runs the next day.
					istad.util.Debug.log(ex);
				}
			}
		}, cal.getTime(), 24L * 60 * 60 * 1000);
		synchronized (timers)
		{
			// Scheduling the same name again cancels the earlier timer, so an event runs once a
			// day.
			Timer old = timers.put(strName, timer);
			if (old != null)
				old.cancel();
		}
	}
}
