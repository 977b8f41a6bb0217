/*
 * Checks that a LIKE filter built with Quote matches territory IDs or descriptions regardless of
 * case while linguistic compare is on, and that a search text with an apostrophe is quoted so it
 * still finds O'Brien's.
 */
package norian.sql;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_TERRITORY;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class QuoteTest
{
	static void territory(UserContext context, String strID, String strDescription) throws Exception
	{
		CHSC_TERRITORY trty = new CHSC_TERRITORY(context);
		trty.setTerritoryID(strID);
		trty.setByName("Description", strDescription);
		trty.save(context.getAnyConnection());
	}

	/** the territories the filter finds, as CompanyWrapperFactory.searchFor builds it */
	static String[] search(Connection conn, String strSearch)
	{
		// The LIKE operator and the quoting both come from the Quote returned for this connection.
		Quote q = Quote.getInstance(conn);
		String strFilter = " WHERE (TerritoryID " + q.getLIKE() + q.quote(strSearch) + " OR Description " + q.getLIKE()
			+ q.quote(strSearch) + ")";
		String[] strs = SQL.getStringArray(conn, "SELECT TerritoryID FROM CHSC_TERRITORY" + strFilter + " ORDER BY TerritoryID");
		// Sorted again in Java so the expected order does not rest on the database's collation for
		// the IDs.
		Arrays.sort(strs);
		return strs;
	}

	@Test
	public void likeFilterFindsMatchesIgnoringCase() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		territory(context, "NE", "North East");
		territory(context, "NW", "north west");
		territory(context, "S", "South");
		territory(context, "OB", "O'Brien's");

		Quote q = Quote.getInstance(conn);
		// The searches run between start and end of linguistic compare; there nor% has to match
		// both North East and north west.
		q.startLiguisticCompare(conn);
		assertArrayEquals(new String[] { "NE", "NW" }, search(conn, "nor%"));
		assertArrayEquals(new String[] { "OB" }, search(conn, "o'brien%"));
		q.endLiguisticCompare(conn);
	}
}
