/*
 * Exercises PanelListing through TestList, which is built from a configuration XML and fed two Row
 * objects made in memory. The first test checks three paths: the configured menu and a double
 * click both run CMDOpen on the selected row, and a taskbar link reaches the registered Probe
 * feature while the Admin group stays hidden. The second checks that column preferences pick and
 * order the columns. Probe is registered once for the class, and all panel work runs on the event
 * thread through invokeAndWait.
 */
package ingen.oasis.core;

import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.taskbar.Link;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.TestDB;
import istad.sql.DBObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PanelListingTest
{
	/**
	 * A DBObject filled by setByName alone, never read from or written to a table.
	 */
	static class Row extends DBObject
	{
		Row(String strName)
		{
			setByName("Name", strName);
			setByName("City", "City of " + strName);
			setByName("Zip", "0000");
		}

		public String getTableName() { return "ROW"; }
	}

	public static class TestList extends PanelListing
	{
		List<String> listRun = new ArrayList<String>();

		public TestList()
		{
			super("PanelListingTest_Configuration.xml");
		}

		public void setData(DBObject[] dbos, String strContent)
		{
			// The columns are added in the order Name, City, Zip, which is the order the
			// preference test rearranges.
			ROTableModel model = new ROTableModel(getContext(), dbos);
			model.addTextField("Name");
			model.addTextField("City");
			model.addTextField("Zip");
			setData(model, strContent);
		}

		/**
		 * Both the menu item and a double click end up here. It records the Name of the first
		 * selected row.
		 */
		public void CMDOpen()
		{
			listRun.add("Open " + getSelected()[0].get("Name"));
		}

		/**
		 * With report access granted and admin access refused, the Report link is present and the
		 * Admin group is absent.
		 */
		protected boolean hasReportsAccess() { return true; }
		protected boolean hasAdminAccess() { return false; }
	}

	static class Probe extends FeatureWrapper
	{
		List<String> listRun = new ArrayList<String>();

		Probe() { super("test.Probe", "Probe", "1.0", "", null); }

		/**
		 * getText returns its parameter unchanged. action records "Report on" plus the panel's
		 * class name when the parameter is Report.
		 */
		public String getText(String strParameter) { return strParameter; }

		public void action(FeatureAction action)
		{
			listRun.add((action.isParameter("Report") ? "Report on " : "?") + action.getPanelListing().getClass().getSimpleName());
		}
	}

	/**
	 * A static instance, so the same Probe is registered in setUp and inspected in the test.
	 */
	static Probe probe = new Probe();

	@BeforeAll
	static void setUp() throws Exception
	{
		TestDB.open();
		FeatureRegistry.getInstance().register(probe);
	}

	@Test
	void menuDoubleClickAndTaskbarReachTheCommandsAndFeatures() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			TestList list = new TestList();
			list.setData(new DBObject[] { new Row("A"), new Row("B") }, "Showing");
			// Row index 1 is B, so the menu's Open records "Open B".
			list.getTable().setRowSelectionInterval(1, 1);

			JMenu menu = list.getNewMenuBar().getMenu(0);
			// The menu shows one item, because the configuration's item for a command TestList
			// lacks is left out.
			assertEquals(1, menu.getItemCount(), "an item naming a command the panel lacks is left out");
			menu.getItem(0).doClick();
			assertEquals(List.of("Open B"), list.listRun);

			list.getTable().setRowSelectionInterval(0, 0);
			// A MOUSE_CLICKED event with click count 2 on BUTTON1 counts as a double click on the
			// selected row 0 (A).
			list.getTable().dispatchEvent(new MouseEvent(list.getTable(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
			assertEquals(List.of("Open B", "Open A"), list.listRun);

			// the admin group is not shown to a user without admin access
			assertNull(findLink(list, "Admin"));
			((AbstractButton)findLink(list, "Report").getComponent(0)).doClick();
			// The Report link's first child is the button that runs the Probe feature.
			assertEquals(List.of("Report on TestList"), probe.listRun);
		});
	}

	@Test
	void columnPreferencesShowTheNamedColumnsInOrder() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			TestList list = new TestList();
			ROTableModel model = new ROTableModel(list.getContext(), new DBObject[] { new Row("A") });
			model.addTextField("Name");
			model.addTextField("City");
			model.addTextField("Zip");

			// "City:80;Name:120;" shows City before Name, so column 0 of row 0 holds "City of A".
			list.setData(model, "View", "City:80;Name:120;");
			assertEquals("City:80;Name:120;", list.getColumnPreferences());
			assertEquals("City of A", list.getTable().getValueAt(0, 0));

			list.setData(model, "View", "Gone:50;");
			// None of the preferred names exist, so all three model columns are shown.
			assertEquals(3, list.getTable().getColumnCount(), "no known column: all are shown");
		});
	}

	/**
	 * Searches depth first for a Link with the caption and returns null when there is none. A
	 * matching subtree is searched a second time to return its Link.
	 */
	static Link findLink(Container cnt, String strCaption)
	{
		for (Component cmp : cnt.getComponents())
		{
			if (cmp instanceof Link && strCaption.equals(((Link)cmp).getCaption()))
				return (Link)cmp;
			if (cmp instanceof Container && findLink((Container)cmp, strCaption) != null)
				return findLink((Container)cmp, strCaption);
		}
		return null;
	}
}
