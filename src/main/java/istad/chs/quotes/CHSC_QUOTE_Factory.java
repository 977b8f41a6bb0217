package istad.chs.quotes;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBObjectCache;

import java.sql.SQLException;

/**
 * Loads and caches quotes (CHSC_QUOTE).
 */
public class CHSC_QUOTE_Factory extends DBObjectCache<CHSC_QUOTE>
{
	/** getMatchingQuotes: the quotes of a project phase (ParentDBID / ParentID / ParentSubID) */
	public static final int MATCH_PHASE = 12;

	static final CHSC_QUOTE_Factory factory = new CHSC_QUOTE_Factory();

	CHSC_QUOTE_Factory()
	{
		super(CHSC_QUOTE.class, "CHSC_QUOTE");
	}

	public static CHSC_QUOTE_Factory getInstance()
	{
		return factory;
	}

	public CHSC_QUOTE getQuote(UserContext context, String strDBID, int nQuoteID) throws SQLException
	{
		return loadOne(context, "WHERE DBID = " + DBObject.quote(strDBID) + " AND QuoteID = " + nQuoteID);
	}

	/** the quotes that match the given key in the way nMatch names */
	public CHSC_QUOTE[] getMatchingQuotes(UserContext context, int nMatch, String strDBID, int nID, int nSubID)
		throws SQLException
	{
		if (nMatch != MATCH_PHASE)
			throw new IllegalArgumentException("Unknown quote match " + nMatch);
		return loadObjects(context, "WHERE ParentDBID = " + DBObject.quote(strDBID) + " AND ParentID = " + nID
			+ " AND ParentSubID = " + nSubID + " ORDER BY QuoteID");
	}
}
