package istad.chs.orders;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBObjectCache;

import java.sql.SQLException;

/**
 * Loads and caches purchase orders (CHSC_PO).
 */
public class CHSC_PO_Factory extends DBObjectCache<CHSC_PO>
{
	/** getMatchingRows: the vendor orders of a sold order (ParentDBID / ParentID) */
	public static final int MATCH_PARENT = 2;

	static final CHSC_PO_Factory factory = new CHSC_PO_Factory();

	CHSC_PO_Factory()
	{
		super(CHSC_PO.class, "CHSC_PO");
	}

	public static CHSC_PO_Factory getInstance()
	{
		return factory;
	}

	public CHSC_PO getPO(UserContext context, String strDBID, int nPOID) throws SQLException
	{
		return loadOne(context, "WHERE DBID = " + DBObject.quote(strDBID) + " AND POID = " + nPOID);
	}

	/** the orders that match the given key in the way nMatch names */
	public CHSC_PO[] getMatchingRows(UserContext context, int nMatch, String strDBID, int nID) throws SQLException
	{
		if (nMatch != MATCH_PARENT)
			throw new IllegalArgumentException("Unknown order match " + nMatch);
		return loadObjects(context, "WHERE ParentDBID = " + DBObject.quote(strDBID) + " AND ParentID = " + nID
			+ " ORDER BY POID");
	}
}
