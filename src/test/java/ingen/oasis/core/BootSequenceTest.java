/*
 * Reads a test XML resource with BootSequence and checks that it yields exactly one application,
 * an instance of App, and that FeatureRegistry now holds a Feature under "test.boot.Feature". App
 * and Feature are the smallest public implementations, with no-argument constructors, that the XML
 * can name.
 */
package ingen.oasis.core;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class BootSequenceTest
{
	public static class App implements IApplication
	{
		public String getName() { return "Test"; }
		public String getDisplayName() { return "Test"; }
		public boolean isBold() { return false; }
		public boolean hasSecurity(UserContext context) { return true; }
		public ImageIcon getIcon(int nSize) { return null; }
		public Panel getPanel() { return new Panel(); }
	}

	public static class Feature extends FeatureWrapper
	{
		/**
		 * "test.boot.Feature" is the ID the test looks up in the registry.
		 */
		public Feature() { super("test.boot.Feature", "Feature", "1.0", "", null); }
		public void action(FeatureAction action) { }
	}

	@Test
	void registersTheApplicationsAndFeaturesTheXMLNamesAndSkipsMissingClasses()
	{
		BootSequence boot = new BootSequence();
		boot.readXML(getClass().getResource("BootSequenceTest.xml"));

		assertEquals(1, boot.getApplications().size());
		assertTrue(boot.getApplications().get(0) instanceof App);
		assertTrue(FeatureRegistry.getInstance().getFeature("test.boot.Feature") instanceof Feature);
	}
}
