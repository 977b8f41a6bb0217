package istad.chs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * The program's database connection, made from the saved connection settings
 * (URL, user, password in connection.properties under the OASIS home
 * directory, ~/.oasis unless -Doasis.home says otherwise; by default the database
 * oasis in that directory). The database is H2
 * in SQL Server mode; on a database with no tables the schema and the
 * administrator are created from istad/chs/schema.sql.
 */
public class DBLogin
{
	static Connection conn;

	public static File getHome()
	{
		return new File(System.getProperty("oasis.home", System.getProperty("user.home") + File.separator + ".oasis"));
	}

	static File getSettingsFile()
	{
		return new File(getHome(), "connection.properties");
	}

	/** the saved connection settings: URL, User, Password */
	public static Properties getSettings()
	{
		Properties props = new Properties();
		props.setProperty("URL", "jdbc:h2:" + new File(getHome(), "oasis").getPath() + ";MODE=MSSQLServer");
		props.setProperty("User", "sa");
		props.setProperty("Password", "");
		File file = getSettingsFile();
		if (file.exists())
		{
			try (FileInputStream in = new FileInputStream(file))
			{
				props.load(in);
			}
			catch (IOException ex)
			{
				istad.util.Debug.log(ex);
			}
		}
		return props;
	}

	/** saves the settings; OASIS uses them from its next start */
	public static void saveSettings(Properties props) throws IOException
	{
		getHome().mkdirs();
		try (FileOutputStream out = new FileOutputStream(getSettingsFile()))
		{
			props.store(out, "OASIS database connection");
		}
	}

	/** a new connection from the settings; creates the schema on an empty database */
	public static Connection openConnection() throws SQLException
	{
		return openConnection(getSettings());
	}

	public static Connection openConnection(Properties props) throws SQLException
	{
		Connection c = DriverManager.getConnection(props.getProperty("URL"), props.getProperty("User"),
			props.getProperty("Password"));
		createSchemaIfEmpty(c);
		return ServerStatements.wrap(c);
	}

	/** column names of the product's tables that H2 would read as keywords */
	static final String NON_KEYWORDS = "VALUE,YEAR,MONTH,DAY,KEY";

	/** prepares the session and runs the schema script when the database holds no tables */
	public static void createSchemaIfEmpty(Connection c) throws SQLException
	{
		try (Statement stmt = c.createStatement())
		{
			stmt.execute("SET NON_KEYWORDS " + NON_KEYWORDS);
			ResultSet res = stmt.executeQuery(
				"SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC'");
			res.next();
			if (res.getInt(1) == 0)
			{
				// text compares ignore case, as on the product's SQL server
				stmt.execute("SET IGNORECASE TRUE");
				stmt.execute("RUNSCRIPT FROM 'classpath:/istad/chs/schema.sql'");
			}
		}
	}

	/** the program's connection, opened on first use */
	public static synchronized Connection getAnyConnection() throws SQLException
	{
		if (conn == null || conn.isClosed())
		{
			conn = openConnection();
			ServerStatements.scheduleEvents(conn);
		}
		return conn;
	}

	/** uses this connection as the program's (tests, other front ends) */
	public static synchronized void setConnection(Connection c)
	{
		conn = c;
	}

	/** the connection, when the logged-in user holds the right */
	public static Connection getConnection(Component cmp, int nArea, int nRight) throws NoAccessException, SQLException
	{
		return UserLogin.getContext(cmp, nArea, nRight).getAnyConnection();
	}

	public static Connection getConnection(Object cmp, int nArea, int nRight) throws NoAccessException, SQLException
	{
		return getConnection((Component)null, nArea, nRight);
	}

	/** this is the desktop program, not the web server */
	public static boolean isWEB()
	{
		return false;
	}

	public static boolean isGUI()
	{
		return !GraphicsEnvironment.isHeadless();
	}

	public static String getRelease()
	{
		String str = DBLogin.class.getPackage().getImplementationVersion();
		return str == null ? "1.0" : str;
	}
}
