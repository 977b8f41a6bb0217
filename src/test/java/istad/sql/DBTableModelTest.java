/*
 * Runs DBTableModel against the test database. One test edits a three-territory table and checks
 * what save updates, inserts, deletes and keeps; the other maps a Y/N user field onto a check
 * column. The helpers create and save a territory row, and read a territory's description back,
 * giving null when the ID is not found.
 */
package istad.sql;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.CHSC_USERS;
import istad.swing.jtable.CheckEditor;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

public class DBTableModelTest
{
	static CHSC_TERRITORY territory(UserContext context, String strID, String strDescription) throws Exception
	{
		CHSC_TERRITORY trty = new CHSC_TERRITORY(context);
		trty.setTerritoryID(strID);
		trty.setByName("Description", strDescription);
		trty.save(context.getAnyConnection());
		return trty;
	}

	static String description(UserContext context, String strID) throws Exception
	{
		CHSC_TERRITORY trty = CHSC_TERRITORY.getTerritory(context, strID);
		return trty == null ? null : trty.getDescription();
	}

	@Test
	public void saveWritesAddedAndChangedRowsAndDeletesRemovedOnes() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		territory(context, "A", "Alpha");
		territory(context, "B", "Beta");
		territory(context, "C", "Gamma");

		// columns are fields by their place in the table: 0 TerritoryID, 1 Description
		int nBefore = CHSC_TERRITORY.getAllRows(context).length;
		// The query fixes row order A, B, C, so below row 0 is A, 1 is B, 2 is C, and 3 is the
		// blank row added by addRow(-1).
		DBTableModel model = new DBTableModel(DBObject.load(context, conn, CHSC_TERRITORY.class,
			"SELECT * FROM CHSC_TERRITORY WHERE TerritoryID IN ('A', 'B', 'C') ORDER BY TerritoryID"));
		model.addColumn("ID", 0, true);
		model.addColumn("Description", 1, true);
		// The factory builds the object behind each new row; with auto add on, filling the last
		// row makes a new blank one.
		model.setFactory(oUser -> new CHSC_TERRITORY(context));
		model.setAutoAdd(true);
		model.addRow(-1);
		assertEquals(4, model.getRowCount());
		assertFalse(model.isDirty(), "a blank row is not a change");

		model.setValueAt("Alpha 2", 0, 1);
		assertEquals("Alpha 2", model.getValueAt(0, 1));
		model.setValueAt("D", 3, 0);
		assertEquals(5, model.getRowCount(), "filling the last row adds a blank one");
		// After removeRow(1) takes out B, C moves up to index 1, so removeRowNoDelete(1) drops C
		// from the model while leaving it in the database.
		model.removeRow(1);
		model.removeRowNoDelete(1);
		assertTrue(model.isDirty());

		model.save(conn);
		assertFalse(model.isDirty());
		assertEquals("Alpha 2", description(context, "A"));
		assertNull(description(context, "B"), "removed row deleted");
		assertEquals("Gamma", description(context, "C"), "row taken out without delete stays");
		assertNotNull(CHSC_TERRITORY.getTerritory(context, "D"), "added row inserted");
		assertEquals(nBefore, CHSC_TERRITORY.getAllRows(context).length, "B out, D in, blank row not saved");
	}

	@Test
	public void checkColumnShowsYNAsBooleanAndStoresYN() throws Exception
	{
		UserContext context = TestDB.open();
		DBTableModel model = new DBTableModel(new CHSC_USERS[] { context.getUser() });
		// The test takes field 10 of CHSC_USERS to be Active; with CheckEditor as column class the
		// model shows the user's Y as Boolean.TRUE and stores FALSE back as N.
		model.addColumn("Active", 10, true).setColumnClass(CheckEditor.class);
		assertEquals(Boolean.TRUE, model.getValueAt(0, 0));
		model.setValueAt(Boolean.FALSE, 0, 0);
		assertEquals("N", context.getUser().getString("Active"));
	}
}
