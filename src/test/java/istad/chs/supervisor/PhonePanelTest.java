/*
 * Fills a phone panel for a customer that has no ID yet, then saves the customer and the panel in
 * that order. It checks that the Phone and E-Mail entries become the customer's phone number and
 * e-mail. Reloading shows the stored rows plus a blank row. Removing the Phone row clears the
 * phone number only.
 */
package istad.chs.supervisor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import istad.chs.TestDB;
import istad.chs.UserContext;

import org.junit.jupiter.api.Test;

class PhonePanelTest
{
	@Test
	void phonesOfANewCustomerAreSavedUnderItsIDReadBackAndRemoved() throws Exception
	{
		UserContext context = TestDB.open();
		CHSC_DISTRIBUTORS dist = new CHSC_DISTRIBUTORS(context);
		PhonePanel pnl = new PhonePanel();
		pnl.setup(context, dist, false);
		assertEquals(1, pnl.model.getRowCount());   // the blank row for a new phone
		assertFalse(pnl.isDirty());
		pnl.model.setValueAt("Phone", 0, 0);
		pnl.model.setValueAt("555-0100", 0, 1);
		// Row 1 exists only because filling the blank row 0 is expected to add a new blank row.
		pnl.model.setValueAt("E-Mail", 1, 0);
		pnl.model.setValueAt("info@example.com", 1, 1);
		assertTrue(pnl.isDirty());

		dist.setDistributorID("D1");   // the editor gives a new customer its ID just before saving
		dist.save(context.getAnyConnection());
		pnl.save();
		assertFalse(pnl.isDirty());
		assertEquals("555-0100", dist.getPhoneNumber());
		assertEquals("info@example.com", dist.getEMail());

		pnl = new PhonePanel();
		pnl.setup(context, dist, false);
		assertEquals(3, pnl.model.getRowCount());   // two phones and the blank row
		assertEquals("555-0100", pnl.model.getValueAt(0, 1));
		pnl.model.removeRow(0);
		pnl.save();
		assertNull(dist.getPhoneNumber());
		assertEquals("info@example.com", dist.getEMail());
	}
}
