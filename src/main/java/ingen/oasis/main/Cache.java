package ingen.oasis.main;

import java.util.HashMap;

/**
 * Results of slow lookups (the business selection lists) by query text. An entry is
 * kept for a few minutes, so that changes made elsewhere show up; clear() drops all.
 */
public class Cache<T>
{
	static final long N_LIFETIME = 5 * 60 * 1000L;

	String strOwner;
	HashMap<String, T> values = new HashMap<String, T>();
	HashMap<String, Long> times = new HashMap<String, Long>();

	/** owner: the class whose results are kept */
	public Cache(Class<?> owner)
	{
		strOwner = owner.getName();
	}

	/** the value kept for the key, null when none or expired */
	public synchronized T get(String strKey)
	{
		Long time = times.get(strKey);
		if (time == null || System.currentTimeMillis() - time.longValue() > N_LIFETIME)
		{
			values.remove(strKey);
			times.remove(strKey);
			return null;
		}
		return values.get(strKey);
	}

	public synchronized void put(String strKey, T value)
	{
		values.put(strKey, value);
		times.put(strKey, Long.valueOf(System.currentTimeMillis()));
	}

	public synchronized void clear()
	{
		values.clear();
		times.clear();
	}

	public String toString()
	{
		return "Cache of " + strOwner + " (" + values.size() + " entries)";
	}
}
