package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A workgroup that sells to a customer (table CHSC_DISTRIBUTORS_REPPED_BY,
 * key DistributorID + TerritoryID).
 */
public class CHSC_DISTRIBUTORS_REPPED_BY extends DBObject
{
	CHSC_DISTRIBUTORS_REPPED_BY()
	{
	}

	public CHSC_DISTRIBUTORS_REPPED_BY(CHSC_DISTRIBUTORS dist, CHSC_TERRITORY trty)
	{
		super(dist.getContext());
		set("DistributorID", dist.getDistributorID());
		set("TerritoryID", trty.getTerritoryID());
	}

	public String getTableName()
	{
		return "CHSC_DISTRIBUTORS_REPPED_BY";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DistributorID", "TerritoryID" };
	}

	public String getTerritoryID() { return getString("TerritoryID"); }

	/** stores this new row */
	public void insert(Connection conn) throws SQLException
	{
		save(conn);
	}

	/** the workgroups selling to a customer, by workgroup */
	public static CHSC_DISTRIBUTORS_REPPED_BY[] getForDistributor(Connection conn, String strDistributorID) throws SQLException
	{
		return load(conn, CHSC_DISTRIBUTORS_REPPED_BY.class,
			"SELECT * FROM CHSC_DISTRIBUTORS_REPPED_BY WHERE DistributorID = ? ORDER BY TerritoryID", strDistributorID);
	}

	/** the row of this customer and workgroup, or null */
	public static CHSC_DISTRIBUTORS_REPPED_BY getCell(Connection conn, String strDistributorID, String strTerritoryID)
		throws SQLException
	{
		return loadOne(null, conn, CHSC_DISTRIBUTORS_REPPED_BY.class,
			"SELECT * FROM CHSC_DISTRIBUTORS_REPPED_BY WHERE DistributorID = ? AND TerritoryID = ?", strDistributorID, strTerritoryID);
	}
}
