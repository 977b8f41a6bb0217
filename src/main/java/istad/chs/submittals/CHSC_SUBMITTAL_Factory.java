/*
 * Holds one shared instance that loads submittals from CHSC_SUBMITTAL through DBObjectCache.
 * CHSC_SUBMITTAL clears its cache after each save or delete.
 */
package istad.chs.submittals;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBObjectCache;

import java.sql.SQLException;

/**
 * Loads and caches submittals (CHSC_SUBMITTAL).
 */
public class CHSC_SUBMITTAL_Factory extends DBObjectCache<CHSC_SUBMITTAL>
{
	static final CHSC_SUBMITTAL_Factory factory = new CHSC_SUBMITTAL_Factory();

	CHSC_SUBMITTAL_Factory()
	{
		super(CHSC_SUBMITTAL.class, "CHSC_SUBMITTAL");
	}

	public static CHSC_SUBMITTAL_Factory getInstance()
	{
		return factory;
	}

	public CHSC_SUBMITTAL getSubmittal(UserContext context, String strDBID, int nSubmittalID) throws SQLException
	{
		// The DBID goes through DBObject.quote and the ID is added as a number, so the clause
		// selects the single row of that key.
		return loadOne(context, "WHERE DBID = " + DBObject.quote(strDBID) + " AND SubmittalID = " + nSubmittalID);
	}
}
