/*
 * Exercises the record classes and their factory on the distributor table. One test takes a row
 * through insert, search, update and delete. The other shows that loadObjects returns its cached
 * array until clearCache is called, and that clearCache sends a Clear event to listeners.
 */
package istad.chs.supervisor;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.TestDB;
import istad.chs.UserContext;

import java.sql.Connection;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

public class DataLayerTest
{
	@Test
	public void rowIsInsertedFoundUpdatedAndDeleted() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		CHSC_DISTRIBUTORS_Factory factory = CHSC_DISTRIBUTORS_Factory.getInstance();

		CHSC_DISTRIBUTORS dist = factory.newCHSC_DISTRIBUTORS(context);
		dist.setDistributorID("D1");
		// The apostrophe checks that the name is stored and read back unchanged.
		dist.setByName("DistributorName", "O'Brien Electric");
		assertTrue(dist.isNew());
		dist.save(conn);
		assertFalse(dist.isNew());

		// The pattern is lower case while the name has a capital B, so this search is expected to
		// match regardless of case.
		CHSC_DISTRIBUTORS found = factory.getDistributors(context, null, null, "%brien%", true)[0];
		assertEquals("O'Brien Electric", found.getDistributorName());
		found.setByName("DistributorName", "Brien Supply");
		assertTrue(found.isDirty());
		found.save(conn);
		assertEquals("Brien Supply", factory.getDistributorName(context, "D1"));

		found.delete(conn);
		assertNull(factory.getDistributor(context, "D1"));
	}

	@Test
	public void factoryKeepsRowsUntilCacheIsCleared() throws Exception
	{
		UserContext context = TestDB.open();
		CHSC_DISTRIBUTORS_Factory factory = CHSC_DISTRIBUTORS_Factory.getInstance();
		ArrayList<String> heard = new ArrayList<String>();
		factory.addCacheActionListener(e -> heard.add(e.getActionCommand()));
		factory.clearCache();
		// Drops the event from the clear just above, so only the later clear is counted.
		heard.clear();

		CHSC_DISTRIBUTORS[] first = factory.loadObjects(context, "");
		context.getAnyConnection().createStatement().execute(
			"INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DistributorName) VALUES ('D2', 'Acme')");
		assertSame(first, factory.loadObjects(context, ""));

		factory.clearCache();
		assertEquals("[Clear]", heard.toString());
		assertEquals(first.length + 1, factory.loadObjects(context, "").length);
	}
}
