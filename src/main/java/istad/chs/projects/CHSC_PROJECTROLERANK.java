package istad.chs.projects;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The sales influence (0-100) of a customer by the role it plays on a project
 * and its customer rank (table CHSC_PROJECTROLERANK, key Role + CustomerRank).
 */
public class CHSC_PROJECTROLERANK extends DBObject
{
	public CHSC_PROJECTROLERANK()
	{
	}

	public String getTableName()
	{
		return "CHSC_PROJECTROLERANK";
	}

	public String[] getKeyNames()
	{
		return new String[] { "Role", "CustomerRank" };
	}

	public int getInfluence() { return getInt("Influence"); }

	/** the influence for the role and rank, -1 when none is configured */
	public static int getInfluence(Connection conn, String strRole, int nCustomerRank) throws SQLException
	{
		CHSC_PROJECTROLERANK rank = loadOne(null, conn, CHSC_PROJECTROLERANK.class,
			"SELECT * FROM CHSC_PROJECTROLERANK WHERE Role = ? AND CustomerRank = ?", strRole, nCustomerRank);
		return rank == null || rank.get("Influence") == null ? -1 : rank.getInfluence();
	}
}
