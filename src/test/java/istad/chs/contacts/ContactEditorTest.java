/*
 * Round-trips a contact through ContactEditor. A contact saved with only a customer ID and a last
 * name is loaded into the dialog and several fields are changed. After save, the row is read back
 * through the factory to check each value, the unchanged customer link and the user who made the
 * change.
 */
package istad.chs.contacts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import istad.chs.TestDB;
import istad.chs.UserContext;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

class ContactEditorTest
{
	@Test
	void fieldsChangedInTheDialogAreSavedToTheContactAndReadBack() throws Exception
	{
		UserContext context = TestDB.open();
		CHSC_CONTACTS cnt = new CHSC_CONTACTS(context);
		cnt.setDistributorID("D1");
		cnt.setLastName("Smith");
		cnt.save(context.getAnyConnection());

		ContactEditor dlg = new ContactEditor(null);
		dlg.setValues(context, CHSC_CONTACTS_Factory.getInstance().getContact(context, cnt.getDBID(), cnt.getContactID()));
		assertEquals("Smith", dlg.tfLastName.getText());
		// Clearing first zeroes the time fields. The date then survives the short date format,
		// which carries no time, and the millisecond comparison at the end is exact.
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(2030, Calendar.JUNE, 15);
		Date dateExpires = cal.getTime();
		dlg.tfFirstName.setText("Ann");
		dlg.cbDepartment.getEditor().setItem("Purchasing");   // typed, not one of the choices
		dlg.cbWorkSameAsBusiness.setSelected(true);
		// The surrounding spaces are expected to be trimmed away on save.
		dlg.tfEMail.setText(" ann@example.com ");
		dlg.tfWebUserID.setText("ann");
		dlg.tfWebExpiresOn.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(dateExpires));
		assertTrue(dlg.save());
		dlg.dispose();

		CHSC_CONTACTS read = CHSC_CONTACTS_Factory.getInstance().getContact(context, cnt.getDBID(), cnt.getContactID());
		assertEquals("Ann Smith", read.getFullName());
		assertEquals("Purchasing", read.getDepartment());
		assertTrue(read.isWorkSameAsBusiness());
		assertEquals("ann@example.com", read.getEMail());
		assertEquals("ann", read.getWebUserID());
		assertEquals(dateExpires.getTime(), read.getWebExpiresOn().getTime());
		assertEquals("D1", read.getDistributorID());   // still the customer's
		assertEquals(context.getUserID(), read.getString("UpdateUserID"));
	}
}
