/*
 * Exercises AttachmentPanel against CHSC_DISTRIBUTOR_ATTACHMENTS. Notes and files added before the
 * record has an ID are held in the panel, written on save once the ID is set, and read back by
 * opening a fresh panel. Rows inserted by SQL check that reopening shows neither tag rows nor
 * another customer's notes, and that removing a note and saving leaves the tag rows in place. A
 * record of another table must make setup throw.
 */
package ingen.oasis.swing.attachments;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class AttachmentPanelTest
{
	/** a customer as far as the panel sees it */
	static class Customer extends DBObject
	{
		public String getTableName()
		{
			return "CHSC_DISTRIBUTORS";
		}

		public String[] getKeyNames()
		{
			return new String[] { "DistributorID" };
		}
	}

	/**
	 * Each call builds a new panel from the factory and loads it with setup, so a reopened panel
	 * shows only what earlier saves put in the database.
	 */
	AttachmentPanel open(UserContext context, DBObject dbo) throws SQLException
	{
		AttachmentPanel pnl = (AttachmentPanel)AttachmentPanelFactory.getInstance().newPanel();
		pnl.setup(context, null, dbo, false);
		return pnl;
	}

	@Test
	void notesAndFilesOfANewRecordAreStoredUnderItsIDAndReadBack() throws Exception
	{
		UserContext context = TestDB.open();
		Customer dist = new Customer();
		AttachmentPanel pnl = open(context, dist);
		// The array holds five thousand zero bytes, so its stored form must come out shorter than
		// the original; that lets the final check on the reread tell compressed storage from raw
		// storage.
		byte[] bytes = new byte[5000];   // compresses well
		pnl.addNote("Visit", "Met the buyer");
		pnl.addFile("spec.txt", bytes);
		assertTrue(pnl.isDirty());

		dist.setByName("DistributorID", "D1");   // the editor gives the new record its ID before saving
		dist.setNew(false);
		pnl.save();
		assertFalse(pnl.isDirty());
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			stmt.execute("INSERT INTO CHSC_DISTRIBUTOR_ATTACHMENTS (DistributorID, TagKey, TagValue) VALUES ('D1', 'Region', 'North')");
			stmt.execute("INSERT INTO CHSC_DISTRIBUTOR_ATTACHMENTS (DistributorID, Description) VALUES ('D2', 'Other customer')");
		}

		pnl = open(context, dist);
		assertEquals(2, pnl.rows.size());   // the tag and the other customer's note are not shown
		assertEquals("Met the buyer", pnl.rows.get(0).getNote());
		assertEquals(context.getUserID(), pnl.rows.get(0).getString("CreateUserID"));
		assertEquals("spec.txt", pnl.rows.get(1).getFileName());
		assertArrayEquals(bytes, pnl.rows.get(1).getAttachment());
		assertTrue(((byte[])pnl.rows.get(1).getObject("Attachment")).length < bytes.length);   // kept compressed

		pnl.remove(pnl.rows.get(0));
		pnl.save();
		pnl = open(context, dist);
		assertEquals(1, pnl.rows.size());
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			java.sql.ResultSet res = stmt.executeQuery("SELECT COUNT(*) FROM CHSC_DISTRIBUTOR_ATTACHMENTS WHERE TagKey = 'Region'");
			res.next();
			assertEquals(1, res.getInt(1));   // saving leaves the record's tags alone
		}
	}

	@Test
	void recordsOfOtherTablesTakeNoAttachments() throws Exception
	{
		UserContext context = TestDB.open();
		DBObject other = new DBObject()
		{
			public String getTableName()
			{
				return "CHSC_TERRITORY";
			}
		};
		// A record of CHSC_TERRITORY must make setup throw SQLException instead of returning a
		// usable panel.
		assertThrows(SQLException.class, () -> open(context, other));
	}
}
