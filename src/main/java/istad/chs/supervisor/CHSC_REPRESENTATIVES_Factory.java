package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBObjectCache;

import java.sql.SQLException;

/**
 * Loads and caches the representatives (CHSC_REPRESENTATIVES).
 */
public class CHSC_REPRESENTATIVES_Factory extends DBObjectCache<CHSC_REPRESENTATIVES>
{
	static final CHSC_REPRESENTATIVES_Factory instance = new CHSC_REPRESENTATIVES_Factory();

	CHSC_REPRESENTATIVES_Factory()
	{
		super(CHSC_REPRESENTATIVES.class, "CHSC_REPRESENTATIVES");
	}

	public static CHSC_REPRESENTATIVES_Factory getInstance()
	{
		return instance;
	}

	/** the representative with this ID, or null */
	public CHSC_REPRESENTATIVES getRepresentative(UserContext context, String strRepresentativeID) throws SQLException
	{
		if (strRepresentativeID == null)
			return null;
		return loadOne(context, "WHERE RepresentativeID = " + DBObject.quote(strRepresentativeID));
	}

	/** the representative's name, or the ID when there is no such representative */
	public String getRepresentativeName(UserContext context, String strRepresentativeID) throws SQLException
	{
		CHSC_REPRESENTATIVES rep = getRepresentative(context, strRepresentativeID);
		return rep == null ? strRepresentativeID : rep.getRepresentativeName();
	}

	public CHSC_REPRESENTATIVES[] getRepresentatives(UserContext context, boolean bActiveOnly) throws SQLException
	{
		return getRepresentatives(context, null, bActiveOnly);
	}

	/** representatives whose name is like the pattern (any for blank), by name */
	public CHSC_REPRESENTATIVES[] getRepresentatives(UserContext context, String strNameLike, boolean bActiveOnly) throws SQLException
	{
		String strWhere = "WHERE 1=1";
		if (strNameLike != null && strNameLike.length() > 0)
			strWhere += " AND RepresentativeName LIKE " + DBObject.quote(strNameLike);
		if (bActiveOnly)
			strWhere += " AND ISNULL(Active,'Y') <> 'N'";
		return loadObjects(context, strWhere + " ORDER BY RepresentativeName");
	}
}
