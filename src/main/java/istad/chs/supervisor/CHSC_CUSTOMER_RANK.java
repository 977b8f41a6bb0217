package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A rank of customers (table CHSC_CUSTOMER_RANK, key RankID); customers name it by RankID.
 */
public class CHSC_CUSTOMER_RANK extends DBObject
{
	public CHSC_CUSTOMER_RANK()
	{
	}

	public String getTableName()
	{
		return "CHSC_CUSTOMER_RANK";
	}

	public String[] getKeyNames()
	{
		return new String[] { "RankID" };
	}

	public String toString()
	{
		return getDescription();
	}

	public int getRankID() { return getInt("RankID"); }
	public String getDescription() { return getString("Description"); }

	public static CHSC_CUSTOMER_RANK[] getAll(Connection conn) throws SQLException
	{
		return load(conn, CHSC_CUSTOMER_RANK.class, "SELECT * FROM CHSC_CUSTOMER_RANK ORDER BY RankID");
	}

	/** the rank with this ID, or null */
	public static CHSC_CUSTOMER_RANK getByCode(Connection conn, int nRankID) throws SQLException
	{
		return loadOne(null, conn, CHSC_CUSTOMER_RANK.class, "SELECT * FROM CHSC_CUSTOMER_RANK WHERE RankID = ?", nRankID);
	}
}
