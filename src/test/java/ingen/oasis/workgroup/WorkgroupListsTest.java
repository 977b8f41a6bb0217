/*
 * Drives the Workgroup, Department and Location list panels the way a user would. Each test seeds
 * rows into a fresh database from TestDB.open, builds the panel and reads its columns. It then
 * uses openEditAndDelete to select a row, change its description in the editor and delete it.
 * Answers given to Question in advance reply to the delete prompt, so they are set before the
 * Delete click and reset after every test. Each test ends by checking the database table, not only
 * the list.
 */
package ingen.oasis.workgroup;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.PanelListing;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DEPARTMENT;
import istad.chs.supervisor.CHSC_LOCATION;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.DepartmentEditor;
import istad.chs.supervisor.LocationEditor;
import istad.chs.supervisor.TerritoryEditor;
import istad.swing.Question;

import java.awt.Window;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The Workgroups, Departments and Locations applications, worked from their lists as a user does.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)   // a dialog left up would wait forever
class WorkgroupListsTest
{
	/**
	 * Runs after every test. The cast makes null the whole varargs array, not a single null answer
	 * inside a one-element array.
	 */
	@AfterEach
	void noAnswers()
	{
		Question.answerWith((Object[])null);
	}

	/** Open edits the description of the row in its editor, the list shows it; Delete (answered yes) removes the row */
	static void openEditAndDelete(PanelListing pnl, String strID, Class<? extends Window> clsEditor) throws Exception
	{
		select(pnl, "Name", strID);
		click(pnl.getNewToolBar(), "Open");
		Window ed = window(clsEditor);
		type(ed, "Description: ", "Changed");
		click(ed, "OK");
		flush();
		// Finds the position of strID in the Name column and reads Description at that same
		// position, so the check holds whatever order the list shows its rows in.
		assertEquals("Changed", column(pnl, "Description").get(column(pnl, "Name").indexOf(strID)));

		select(pnl, "Name", strID);
		// Set before the click so that the answer is already in place when Delete asks its
		// question.
		Question.answerWith(2);
		click(pnl.getNewToolBar(), "Delete");
		flush();
		assertFalse(column(pnl, "Name").contains(strID));
	}

	@Test
	void workgroupsAreListedEditedAndDeleted() throws Exception
	{
		UserContext context = TestDB.open();
		// MAIN is already in the fresh database. This adds a second workgroup that has a location,
		// so both an empty and a filled Location cell are checked.
		context.getAnyConnection().createStatement().execute("INSERT INTO CHSC_TERRITORY (TerritoryID, LocationID) VALUES ('NORTH', 'N1')");
		WorkgroupListPanel pnl = new WorkgroupListPanel();
		flush();
		assertEquals(List.of("MAIN", "NORTH"), column(pnl, "Name"));
		// MAIN has no location, and the list is expected to show an empty string for it rather
		// than null.
		assertEquals(List.of("", "N1"), column(pnl, "Location"));

		openEditAndDelete(pnl, "NORTH", TerritoryEditor.class);
		// The deletion must reach the table: getTerritory gives null for the removed workgroup.
		assertNull(CHSC_TERRITORY.getTerritory(context, "NORTH"));
	}

	@Test
	void departmentsAreListedEditedAndDeleted() throws Exception
	{
		Connection conn = TestDB.open().getAnyConnection();
		conn.createStatement().execute("INSERT INTO CHSC_DEPARTMENT (DepartmentID, Description) VALUES ('SALES', 'Sales'), ('SERVICE', 'Service')");
		DepartmentListPanel pnl = new DepartmentListPanel();
		flush();
		assertEquals(List.of("SALES", "SERVICE"), column(pnl, "Name"));

		openEditAndDelete(pnl, "SERVICE", DepartmentEditor.class);
		// Of the two departments inserted, only SALES should remain in the table.
		assertEquals(1, CHSC_DEPARTMENT.getAllRows(conn).length);
	}

	@Test
	void locationsAreListedEditedAndDeleted() throws Exception
	{
		Connection conn = TestDB.open().getAnyConnection();
		conn.createStatement().execute("INSERT INTO CHSC_LOCATION (LocationID, Description) VALUES ('EAST', 'East'), ('WEST', 'West')");
		LocationListPanel pnl = new LocationListPanel();
		flush();
		assertEquals(List.of("EAST", "WEST"), column(pnl, "Name"));

		openEditAndDelete(pnl, "EAST", LocationEditor.class);
		// EAST was deleted, so WEST is the only row read back.
		assertEquals("WEST", CHSC_LOCATION.getAllRows(conn)[0].getLocationID());
	}

	@Test
	void deleteAnsweredNoKeepsTheRow() throws Exception
	{
		Connection conn = TestDB.open().getAnyConnection();
		conn.createStatement().execute("INSERT INTO CHSC_DEPARTMENT (DepartmentID) VALUES ('SALES')");
		DepartmentListPanel pnl = new DepartmentListPanel();
		flush();
		select(pnl, "Name", "SALES");
		// Answered with 4 instead of the 2 that openEditAndDelete uses. After this answer, both
		// the list and the table must still hold SALES.
		Question.answerWith(4);
		click(pnl.getNewToolBar(), "Delete");
		flush();
		assertEquals(List.of("SALES"), column(pnl, "Name"));
		assertEquals(1, CHSC_DEPARTMENT.getAllRows(conn).length);
	}
}
