/*
 * Drives the field-based record editors through their fields list. set writes a value into the
 * component bound to a column, save stores it, and the row is read back. One test covers the
 * department, location and workgroup editors. The other covers the resell company editor under
 * rights that let it insert a row but not update one. It also checks that a save with the key
 * missing is refused.
 */
package istad.chs.supervisor;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.NoAccessException;
import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.swing.LabeledField;

import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

public class RecordEditorTest
{
	/** types a value into the field of a column */
	static void set(RecordEditor ed, String strColumn, String str)
	{
		// Fields are matched on column name. The first match wins, and an unknown column fails the
		// test.
		for (RecordEditor.Field f : ed.fields)
			if (f.strColumn.equals(strColumn))
			{
				// Any component that is neither a LabeledField nor a JComboBox is taken to be a
				// JTextArea; any other type throws ClassCastException.
				if (f.cmp instanceof LabeledField)
					((LabeledField) f.cmp).setValue(str);
				else if (f.cmp instanceof JComboBox)
					((JComboBox<?>) f.cmp).setSelectedItem(str);
				else
					((JTextArea) f.cmp).setText(str);
				return;
			}
		fail("no field " + strColumn);
	}

	@Test
	public void workgroupEditorsSaveTheirFields() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		conn.createStatement().execute("INSERT INTO CHSC_DEPARTMENT (DepartmentID) VALUES ('SALES')");
		conn.createStatement().execute("INSERT INTO CHSC_LOCATION (LocationID) VALUES ('NORTH')");

		DepartmentEditor dep = DepartmentEditor.edit(null, CHSC_DEPARTMENT.getAllRows(conn)[0]);
		set(dep, "Description", "Sales office");
		dep.save();
		dep.dispose();
		CHSC_DEPARTMENT dept = CHSC_DEPARTMENT.getAllRows(conn)[0];
		assertEquals("Sales office", dept.get("Description"));
		// Saving stamps the user who saved, admin here, into UpdateUserID.
		assertEquals("admin", dept.get("UpdateUserID"));

		LocationEditor loc = LocationEditor.edit(null, CHSC_LOCATION.getAllRows(conn)[0]);
		set(loc, "Description", "North office");
		loc.save();
		loc.dispose();
		assertEquals("North office", CHSC_LOCATION.getAllRows(conn)[0].get("Description"));

		TerritoryEditor ed = TerritoryEditor.edit(null, "MAIN");
		set(ed, "LocationID", "NORTH");
		set(ed, "MailCity", "Springfield");
		set(ed, "OutputFooter", "Thank you\nfor your order");
		ed.save();
		ed.dispose();
		CHSC_TERRITORY trty = CHSC_TERRITORY.getTerritory(context, "MAIN");
		assertEquals("NORTH", trty.getLocationID());
		assertEquals("Springfield", trty.getMailCity());
		assertEquals("Thank you\nfor your order", trty.getOutputFooter());
	}

	@Test
	public void newResellCompanyNeedsItsKeyAndTheNewRightAndIsInserted() throws Exception
	{
		UserContext context = TestDB.open();
		// the area's New and Read rights without Update: a new row is saved, a stored one is not changed
		context.getAnyConnection().createStatement().execute("UPDATE CHSC_USERTOKENS SET Value = '3' WHERE UserID = 'admin' AND Token = '"
			+ UserContext.getAreaToken(1048576) + "'");
		BuySellEditor ed = BuySellEditor.createNew(null);
		set(ed, "CompanyName", "Resell Inc");
		set(ed, "NextPONumber", "500");
		// Saving without BSID must throw and insert nothing.
		assertThrows(Exception.class, () -> ed.save());
		assertEquals(0, CHSC_BUYSELL_COMPANY.getAllRows(context).length);

		set(ed, "BSID", "RI");
		ed.save();
		ed.dispose();
		CHSC_BUYSELL_COMPANY company = CHSC_BUYSELL_COMPANY.getACompany(context, "RI");
		assertEquals("Resell Inc", company.get("CompanyName"));
		assertEquals("500", company.get("NextPONumber"));
		// NextInvoiceNumber was never set in the editor, and the new company is expected to start
		// it at 1.
		assertEquals("1", company.get("NextInvoiceNumber"));

		BuySellEditor edStored = BuySellEditor.edit(null, company);
		set(edStored, "CompanyName", "Resell Co");
		// The same rights refuse an update of the stored company.
		assertThrows(NoAccessException.class, () -> edStored.save());
		edStored.dispose();
	}
}
