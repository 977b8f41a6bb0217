/*
 * Holds one table row as named column values and writes it back with insert, update or delete. The
 * static load runs a query and builds one row per result; load(ResultSet) fills the values, clears
 * bNew and bDirty, and copies the key columns into keys. save inserts when bNew is set and updates
 * otherwise. Update and delete find the row by the copied keys, not the current values, so a key
 * column changed since reading still finds the old row. After each write, a lambda given to
 * UserContext.onRollback holds the state from before it.
 */
package istad.sql;

import istad.chs.UserContext;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * A row of a database table: named column values, typed access, and
 * insert (when new), update (by key) and delete.
 * A subclass names its table, its key columns and, where the database
 * numbers the rows, its identity column.
 */
public abstract class DBObject
{
	/**
	 * Case-insensitive, so "dbid" and "DBID" are the same column; the sorted order also fixes the
	 * column order of the INSERT and UPDATE statements.
	 */
	Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
	/**
	 * The key values as last loaded or saved; update and delete bind these in their WHERE clause.
	 */
	Map<String, Object> keys = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
	/**
	 * Chooses insert or update in save, and makes delete do nothing while set.
	 */
	boolean bNew = true;
	boolean bDirty = false;
	UserContext context;

	protected DBObject()
	{
	}

	protected DBObject(UserContext context)
	{
		this.context = context;
	}

	/** the table this row belongs to */
	public abstract String getTableName();

	/** the columns that identify the row */
	public String[] getKeyNames()
	{
		return new String[] { "DBID" };
	}

	/** the column the database numbers on insert, or null */
	public String getIdentityName()
	{
		return null;
	}

	//--------------------------------------------------------------------- values
	/** a column's value as text (the callers read columns by name as strings) */
	public String get(String strName)
	{
		return getString(strName);
	}

	/** a column's value as stored */
	public Object getObject(String strName)
	{
		return values.get(strName);
	}

	public void setByName(String strName, Object o)
	{
		set(strName, o);
	}

	protected void set(String strName, Object o)
	{
		// A plain java.util.Date is stored as a Timestamp, so the time of day is kept when
		// setObject binds it.
		if (o instanceof java.util.Date && !(o instanceof java.sql.Timestamp) && !(o instanceof java.sql.Date))
			o = new java.sql.Timestamp(((Date)o).getTime());
		Object old = values.get(strName);
		// The ternary's else branch holds the whole && chain: from null, any non-null value marks
		// the row dirty; otherwise a value counts as changed unless equal or numerically equal.
		// Setting a value back never clears bDirty.
		if (old == null ? o != null : !old.equals(o)
			&& !(old instanceof BigDecimal && o instanceof BigDecimal && ((BigDecimal)old).compareTo((BigDecimal)o) == 0))
			bDirty = true;		// 8.2500 read back is no change from 8.25 typed
		values.put(strName, o);
	}

	public String getString(String strName)
	{
		Object o = values.get(strName);
		if (o == null)
			return null;
		// Trailing zeros go, and there is no exponent: 8.2500 gives "8.25" and 100.00 gives "100".
		if (o instanceof BigDecimal)
			return ((BigDecimal)o).stripTrailingZeros().toPlainString();
		return o.toString();
	}

	public int getInt(String strName)
	{
		Object o = values.get(strName);
		if (o instanceof Number)
			return ((Number)o).intValue();
		if (o == null || o.toString().trim().length() == 0)
			return 0;
		// Text that is not a whole number throws NumberFormatException; a Number is truncated, so
		// 2.9 gives 2.
		return Integer.parseInt(o.toString().trim());
	}

	public BigDecimal getBigDecimal(String strName)
	{
		Object o = values.get(strName);
		if (o == null || o instanceof BigDecimal)
			return (BigDecimal)o;
		if (o.toString().trim().length() == 0)
			return null;
		// Text that is not a number throws NumberFormatException rather than giving null.
		return new BigDecimal(o.toString().trim());
	}

	public Date getDate(String strName)
	{
		Object o = values.get(strName);
		// Only values already held as dates count; a date held as text gives null.
		if (o instanceof Date)
			return (Date)o;
		return null;
	}

	/** true where a Y/N column holds Y */
	public boolean isY(String strName)
	{
		return "Y".equalsIgnoreCase(getString(strName));
	}

	protected static String yn(boolean b)
	{
		return b ? "Y" : "N";
	}

	//--------------------------------------------------------------------- state
	public boolean isNew()
	{
		return bNew;
	}

	public void setNew(boolean b)
	{
		bNew = b;
	}

	public boolean isDirty()
	{
		return bDirty;
	}

	public void setDirty(boolean b)
	{
		bDirty = b;
	}

	public void setContext(UserContext context)
	{
		this.context = context;
	}

	public UserContext getContext()
	{
		return context;
	}

	public Connection getConnection()
	{
		// Null for rows read by the load overload without a context.
		return context == null ? null : context.getAnyConnection();
	}

	/** fills the row from the current row of a result set */
	public void load(ResultSet res) throws SQLException
	{
		// The column label is the key, so an alias in the query's select list becomes the column
		// name.
		ResultSetMetaData md = res.getMetaData();
		for (int nIndex = 1; nIndex <= md.getColumnCount(); nIndex++)
			values.put(md.getColumnLabel(nIndex), res.getObject(nIndex));
		bNew = false;
		bDirty = false;
		rememberKeys();
	}

	void rememberKeys()
	{
		// Reads from values, so after an insert the generated identity put there becomes the key.
		keys.clear();
		for (String strKey : getKeyNames())
			keys.put(strKey, values.get(strKey));
	}

	//--------------------------------------------------------------------- write
	/** inserts the row when it is new, else updates it by its key */
	public void save(Connection conn) throws SQLException
	{
		// Taken before the write, for the rollback lambda to put back.
		boolean bWasNew = bNew;
		Map<String, Object> keysBefore = new TreeMap<String, Object>(keys);
		if (bNew)
			insert(conn);
		else
			update(conn);
		// The lambda restores bNew and the old keys and marks the row dirty, so a later save
		// writes it again.
		UserContext.onRollback(conn, () -> { bNew = bWasNew; bDirty = true; keys.clear(); keys.putAll(keysBefore); });
		bNew = false;
		bDirty = false;
		rememberKeys();
	}

	void insert(Connection conn) throws SQLException
	{
		String strIdentity = getIdentityName();
		ArrayList<String> cols = new ArrayList<String>();
		// Null values and the identity column are left out for the database to fill. Example:
		// {DBID=null, Role=X, AlwaysShow=Y} gives "(AlwaysShow,Role) VALUES (?,?)".
		for (Map.Entry<String, Object> e : values.entrySet())
			if (e.getValue() != null && !e.getKey().equalsIgnoreCase(strIdentity))
				cols.add(e.getKey());
		StringBuilder sb = new StringBuilder("INSERT INTO " + getTableName() + " (");
		StringBuilder sbValues = new StringBuilder();
		for (int nIndex = 0; nIndex < cols.size(); nIndex++)
		{
			sb.append(nIndex > 0 ? "," : "").append(cols.get(nIndex));
			sbValues.append(nIndex > 0 ? ",?" : "?");
		}
		sb.append(") VALUES (").append(sbValues).append(")");
		// With every value null there is no column list, so the statement becomes DEFAULT VALUES.
		if (cols.isEmpty())
			sb = new StringBuilder("INSERT INTO " + getTableName() + " DEFAULT VALUES");
		PreparedStatement ps = strIdentity == null ? conn.prepareStatement(sb.toString())
			: conn.prepareStatement(sb.toString(), new String[] { strIdentity.toUpperCase() });
		try
		{
			for (int nIndex = 0; nIndex < cols.size(); nIndex++)
				ps.setObject(nIndex + 1, values.get(cols.get(nIndex)));
			ps.executeUpdate();
			if (strIdentity != null)
			{
				ResultSet res = ps.getGeneratedKeys();
				// The generated key goes into values, where rememberKeys in save picks it up.
				if (res.next())
					values.put(strIdentity, res.getObject(1));
				close(res);
			}
		}
		finally
		{
			ps.close();
		}
	}

	void update(Connection conn) throws SQLException
	{
		ArrayList<String> cols = new ArrayList<String>();
		// Every stored column but the identity is written, including nulls and columns that did
		// not change.
		for (String strCol : values.keySet())
			if (!strCol.equalsIgnoreCase(getIdentityName()))
				cols.add(strCol);
		if (cols.isEmpty())
			return;
		StringBuilder sb = new StringBuilder("UPDATE " + getTableName() + " SET ");
		for (int nIndex = 0; nIndex < cols.size(); nIndex++)
			sb.append(nIndex > 0 ? "," : "").append(cols.get(nIndex)).append("=?");
		sb.append(whereKey());
		PreparedStatement ps = conn.prepareStatement(sb.toString());
		try
		{
			int nParam = 1;
			for (String strCol : cols)
				ps.setObject(nParam++, values.get(strCol));
			// The key parameters follow the SET parameters, in the order whereKey names them.
			for (String strKey : getKeyNames())
				ps.setObject(nParam++, keys.get(strKey));
			ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	String whereKey()
	{
		StringBuilder sb = new StringBuilder(" WHERE ");
		String[] strKeys = getKeyNames();
		// Keys {A, B} give " WHERE A=? AND B=?".
		for (int nIndex = 0; nIndex < strKeys.length; nIndex++)
			sb.append(nIndex > 0 ? " AND " : "").append(strKeys[nIndex]).append("=?");
		return sb.toString();
	}

	/** deletes the row by its key */
	public void delete(Connection conn) throws SQLException
	{
		// A row that is still new was never stored, so there is nothing to delete.
		if (bNew)
			return;
		PreparedStatement ps = conn.prepareStatement("DELETE FROM " + getTableName() + whereKey());
		try
		{
			int nParam = 1;
			for (String strKey : getKeyNames())
				ps.setObject(nParam++, keys.get(strKey));
			ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
		UserContext.onRollback(conn, () -> bNew = false);
		// Marked new, so a later save inserts the row again; the rollback lambda undoes this.
		bNew = true;
	}

	//--------------------------------------------------------------------- read
	/**
	 * Runs a query and makes a row of the given class of each result.
	 * The class needs a constructor without arguments.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends DBObject> T[] load(UserContext context, Connection conn, Class<T> cls, String strQuery, Object... params)
		throws SQLException
	{
		ArrayList<T> list = new ArrayList<T>();
		PreparedStatement ps = conn.prepareStatement(strQuery);
		try
		{
			for (int nIndex = 0; nIndex < params.length; nIndex++)
				ps.setObject(nIndex + 1, params[nIndex]);
			ResultSet res = ps.executeQuery();
			// The class needs a no-argument constructor; setAccessible allows a non-public one.
			// Reflection failures reach the caller as SQLException.
			Constructor<T> ctor = cls.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (res.next())
			{
				T dbo = ctor.newInstance();
				// The context is set before load, so the row has it from the start.
				dbo.context = context;
				dbo.load(res);
				list.add(dbo);
			}
			close(res);
		}
		catch (ReflectiveOperationException ex)
		{
			throw new SQLException("Cannot make a row of " + cls.getName(), ex);
		}
		finally
		{
			ps.close();
		}
		// Array.newInstance gives a real T[], so callers get their own type; no results give an
		// empty array.
		return list.toArray((T[])Array.newInstance(cls, list.size()));
	}

	public static <T extends DBObject> T[] load(Connection conn, Class<T> cls, String strQuery, Object... params)
		throws SQLException
	{
		return load(null, conn, cls, strQuery, params);
	}

	/** the first row of a query, or null */
	public static <T extends DBObject> T loadOne(UserContext context, Connection conn, Class<T> cls, String strQuery, Object... params)
		throws SQLException
	{
		T[] dbos = load(context, conn, cls, strQuery, params);
		// The whole query is read, and only the first row is kept.
		return dbos.length > 0 ? dbos[0] : null;
	}

	//--------------------------------------------------------------------- SQL helpers
	/** a string as an SQL literal ('' doubled), NULL for null */
	public static String quote(String str)
	{
		if (str == null)
			return "NULL";
		// Each quote is doubled: it's becomes 'it''s'.
		return "'" + str.replace("'", "''") + "'";
	}

	public static String quote(Connection conn, String str)
	{
		return quote(str);
	}

	/** prefixes each column of a select list with the table alias */
	public static String aliasSelectList(String strList, String strAlias)
	{
		StringBuilder sb = new StringBuilder();
		// Blank entries are skipped: "a, b,,c" with alias t gives "t.a, t.b, t.c".
		for (String strCol : strList.split(","))
		{
			if (strCol.trim().length() == 0)
				continue;
			sb.append(sb.length() > 0 ? ", " : "").append(strAlias).append('.').append(strCol.trim());
		}
		return sb.toString();
	}

	public static void close(ResultSet res)
	{
		try
		{
			Statement stmt = res.getStatement();
			res.close();
			// A prepared statement is left open for its owner to close, as load and insert do in
			// their finally blocks; errors while closing are ignored.
			if (stmt != null && !(stmt instanceof PreparedStatement))
				stmt.close();
		}
		catch (Exception ex)
		{
			// already closed
		}
	}

	/** the database's time, asked on the program's connection when conn is null */
	public static Date getDBTime(Connection conn) throws SQLException
	{
		if (conn == null)
			conn = istad.chs.DBLogin.getAnyConnection();
		Statement stmt = conn.createStatement();
		try
		{
			ResultSet res = stmt.executeQuery("SELECT CURRENT_TIMESTAMP");
			res.next();
			// Reads the first row's timestamp and returns it as a java.util.Date with the same
			// milliseconds.
			return new Date(res.getTimestamp(1).getTime());
		}
		finally
		{
			stmt.close();
		}
	}
}
