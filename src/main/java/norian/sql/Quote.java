package norian.sql;

import istad.sql.DBObject;

import java.sql.Connection;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Builds SQL text for one connection: literals (quote) and the LIKE operator. Between
 * startLiguisticCompare and endLiguisticCompare, LIKE compares without regard to case,
 * as the product's SQL server did (H2 compares text by case, so ILIKE is used there).
 */
public class Quote
{
	static final Map<Connection, Quote> instances = new WeakHashMap<Connection, Quote>();

	boolean bLinguistic;

	/** the quoter of the connection */
	public static Quote getInstance(Connection conn)
	{
		synchronized (instances)
		{
			return instances.computeIfAbsent(conn, c -> new Quote());
		}
	}

	/** the text as an SQL literal */
	public String quote(String str)
	{
		return DBObject.quote(str);
	}

	/** the LIKE operator, with spaces around it */
	public String getLIKE()
	{
		return bLinguistic ? " ILIKE " : " LIKE ";
	}

	/** LIKE built from now on ignores case */
	public void startLiguisticCompare(Connection conn)
	{
		bLinguistic = true;
	}

	/** LIKE built from now on compares by case again */
	public void endLiguisticCompare(Connection conn)
	{
		bLinguistic = false;
	}
}
