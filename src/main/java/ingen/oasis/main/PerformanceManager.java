package ingen.oasis.main;

import istad.chs.DBLogin;
import istad.sql.DBObject;
import istad.util.Debug;

/**
 * Whether the database answers slowly (a remote server over a slow line), so that
 * searches as you type wait for more letters. Measured by a round trip to the database,
 * at most once a minute.
 */
public class PerformanceManager
{
	/** a round trip slower than this (ms) counts as slow */
	static final long N_SLOW = 50;
	static final long N_MEASURE_EVERY = 60 * 1000L;

	static long timeMeasured = 0;
	static boolean bSlow = false;

	public static synchronized boolean isSlow()
	{
		long now = System.currentTimeMillis();
		if (now - timeMeasured > N_MEASURE_EVERY)
		{
			timeMeasured = now;
			try
			{
				DBObject.getDBTime(DBLogin.getAnyConnection());
				bSlow = System.currentTimeMillis() - now > N_SLOW;
			}
			catch (Exception ex)
			{
				Debug.log(ex);
				bSlow = true;
			}
		}
		return bSlow;
	}
}
