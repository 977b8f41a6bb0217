/*
 * Checks that WindowConfiguration, reading TestEditor_Configuration.xml beside the test class,
 * builds a menu and content for TestEditor. The menu items call the editor's CMD methods and the
 * features in its local registry, and the content places the registry's controls on tabs.
 * TestEditor counts saves and keeps the last FeatureAction, so the test can tell which item ran.
 */
package ingen.oasis.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.swing.dc.ControlFactory;

import istad.sql.DBObject;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class WindowConfigurationTest
{
	/** a small editor: a command, a feature and two controls */
	public static class TestEditor extends JPanel implements IPanelListing
	{
		int nSaved;
		FeatureAction actionDone;
		/**
		 * Serves as the local registry that the configuration's names resolve to: the "Name"
		 * field, the "table" panel and the Save-and-close feature.
		 */
		ControlFactory cf = new ControlFactory();

		TestEditor()
		{
			cf.addTextField("Name", "Name");
			cf.add("table", new JPanel());
			// The feature only remembers the action it was given, so the test can check which
			// panel it carried.
			cf.addFeature(new FeatureWrapper("test.SaveAndClose", "Save and close", "1.0", "", null)
			{
				public void action(FeatureAction action)
				{
					actionDone = action;
				}
			});
		}

		public void CMDSave()
		{
			nSaved++;
		}

		public DBObject[] getSelected()
		{
			return new DBObject[0];
		}

		public void setData(DBObject[] dbos, String strContent)
		{
		}
	}

	@Test
	void menuRunsCommandsAndFeaturesAndContentPlacesControls() throws Exception
	{
		TestEditor ed = new TestEditor();
		WindowConfiguration wc = new WindowConfiguration(null, getClass(), "TestEditor_Configuration.xml");
		wc.setLocalRegistry(ed.cf);
		JMenuBar mbar = wc.newMenuBar(ed, ed);
		JMenu menu = mbar.getMenu(0);
		// The two items are Save and the feature; the item for a missing command is left out.
		assertEquals(2, menu.getItemCount());   // the item of a missing command is left out
		menu.getItem(0).doClick();
		assertEquals(1, ed.nSaved);
		assertEquals("Save and close", menu.getItem(1).getText());
		menu.getItem(1).doClick();
		// The feature's action carries the editor as its panel listing.
		assertSame(ed, ed.actionDone.getPanelListing());

		Component content = wc.newContent(ed, ed);
		JTabbedPane tabs = (JTabbedPane)content;
		assertEquals("General", tabs.getTitleAt(0));
		// The Name field sits somewhere inside the "General" tab, while the table panel is itself
		// the second tab.
		assertTrue(SwingUtilities.isDescendingFrom(ed.cf.getComponent("Name"), tabs.getComponentAt(0)));
		assertSame(ed.cf.getComponent("table"), tabs.getComponentAt(1));
	}
}
