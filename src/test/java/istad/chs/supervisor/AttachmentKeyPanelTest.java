/*
 * Saves tag values for a customer through AttachmentKeyPanel and reads them back on the customer
 * as KEY_ followed by the tag name. A second panel reloads the stored values, changes one and adds
 * another. The test checks that the changed tag still has a single row in
 * CHSC_DISTRIBUTOR_ATTACHMENTS. A value of one space then removes one tag and leaves the other.
 */
package istad.chs.supervisor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import istad.chs.TestDB;
import istad.chs.UserContext;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class AttachmentKeyPanelTest
{
	@Test
	void tagValuesAreKeptAsOneTagRowPerNameAndFoundAgain() throws Exception
	{
		UserContext context = TestDB.open();
		Statement stmt = context.getAnyConnection().createStatement();
		stmt.execute("INSERT INTO CHSC_ATTACHMENT_KEYS (KeyType, KeyName) VALUES (3, 'Region'), (3, 'Size'), (4, 'Line')");
		CHSC_DISTRIBUTORS dist = new CHSC_DISTRIBUTORS(context);
		dist.setDistributorID("D1");
		dist.save(context.getAnyConnection());

		AttachmentKeyPanel pnl = new AttachmentKeyPanel();
		pnl.setValues(context, CHSC_ATTACHMENT_KEYS.CUSTOMER, dist);
		assertEquals(2, pnl.model.getRowCount());   // the customers' tag names only
		// Row 0 is expected to be Region, the first customer key inserted; column 1 holds the
		// value.
		pnl.model.setValueAt("North", 0, 1);
		pnl.save(context);
		assertEquals("North", dist.get("KEY_Region"));
		// Size was left empty, so no tag is stored for it.
		assertNull(dist.get("KEY_Size"));

		pnl = new AttachmentKeyPanel();
		pnl.setValues(context, CHSC_ATTACHMENT_KEYS.CUSTOMER, dist);
		assertEquals("North", pnl.model.getValueAt(0, 1));
		pnl.model.setValueAt("South", 0, 1);
		pnl.model.setValueAt("Large", 1, 1);
		pnl.save(context);
		assertEquals("South", dist.get("KEY_Region"));
		assertEquals("Large", dist.get("KEY_Size"));
		ResultSet res = stmt.executeQuery("SELECT COUNT(*) FROM CHSC_DISTRIBUTOR_ATTACHMENTS WHERE TagKey = 'Region'");
		res.next();
		assertEquals(1, res.getInt(1));   // replaced, not added

		pnl.model.setValueAt(" ", 0, 1);   // a blank value removes the tag
		pnl.save(context);
		assertNull(dist.get("KEY_Region"));
		assertEquals("Large", dist.get("KEY_Size"));
	}
}
