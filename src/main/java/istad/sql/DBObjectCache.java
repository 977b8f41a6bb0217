package istad.sql;

import istad.chs.UserContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the *_Factory singletons: loads the rows of one table and keeps
 * them by query until clearCache(), which tells the cache listeners ("Clear").
 */
public class DBObjectCache<T extends DBObject>
{
	final Class<T> cls;
	final String strTable;
	final HashMap<String, T[]> cache = new HashMap<String, T[]>();
	final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();

	protected DBObjectCache(Class<T> cls, String strTable)
	{
		this.cls = cls;
		this.strTable = strTable;
	}

	public void addCacheActionListener(ActionListener listener)
	{
		listeners.add(listener);
	}

	public void clearCache()
	{
		synchronized (cache)
		{
			cache.clear();
		}
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Clear");
		for (ActionListener listener : new ArrayList<ActionListener>(listeners))
			listener.actionPerformed(e);
	}

	/**
	 * Rows of the table: all for a blank query, the rows of a full SELECT * (a SELECT of
	 * the key column alone, such as a find query kept in a view, picks the rows with those keys),
	 * or the rows that a WHERE / ORDER BY clause picks. Kept until clearCache().
	 */
	public T[] loadObjects(UserContext context, String strQuery) throws SQLException
	{
		if (strQuery == null || strQuery.trim().length() == 0)
			strQuery = "SELECT * FROM " + strTable;
		else if (!strQuery.trim().toUpperCase().startsWith("SELECT"))
			strQuery = "SELECT * FROM " + strTable + " " + strQuery;
		else if (!strQuery.trim().substring(6).trim().startsWith("*"))
			strQuery = "SELECT * FROM " + strTable + " WHERE " + getKeyName() + " IN (" + strQuery + ")";
		T[] dbos;
		synchronized (cache)
		{
			dbos = cache.get(strQuery);
		}
		if (dbos == null)
		{
			dbos = DBObject.load(context, context.getAnyConnection(), cls, strQuery);
			synchronized (cache)
			{
				cache.put(strQuery, dbos);
			}
		}
		for (T dbo : dbos)
			dbo.setContext(context);
		return dbos;
	}

	/** the key column of the table's rows */
	String getKeyName() throws SQLException
	{
		try
		{
			java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
			ctor.setAccessible(true);
			return ctor.newInstance().getKeyNames()[0];
		}
		catch (ReflectiveOperationException ex)
		{
			throw new SQLException("Cannot make a " + cls.getName(), ex);
		}
	}

	/** the first row that a WHERE clause picks, or null */
	protected T loadOne(UserContext context, String strWhere) throws SQLException
	{
		T[] dbos = loadObjects(context, strWhere);
		return dbos.length > 0 ? dbos[0] : null;
	}

	/** the rows whose key column is in the IDs that a query selects */
	protected T[] loadObjectsFromID(UserContext context, String strKey, String strIDQuery) throws SQLException
	{
		return loadObjects(context, "WHERE " + strKey + " IN (" + strIDQuery + ")");
	}
}
