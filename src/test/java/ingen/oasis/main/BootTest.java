/*
 * checks start-up: auto login from the workstation preferences file, and that booting registers
 * every application and feature named in Boot.xml, keeps the applications in the file's order and
 * gives each a panel.
 */
package ingen.oasis.main;

import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.core.IApplication;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.TestDB;
import istad.chs.UserContext;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

public class BootTest
{
	@Test
	public void startLogsInWithTheWorkstationsAutoLoginWhenItIsRight() throws Exception
	{
		TestDB.open();
		istad.util.PreferencesIO io = new istad.util.PreferencesIO();
		io.setFileName(ingen.oasis.core.SystemIntalizer.getPreferencesPath());
		java.util.Hashtable<Object, Object> hash = new java.util.Hashtable<Object, Object>();
		hash.put("AUTOLOGIN", "admin/wrong");
		io.save(hash);
		// the file holds a password: for its owner only
		assertEquals("rw-------", java.nio.file.attribute.PosixFilePermissions.toString(
			java.nio.file.Files.getPosixFilePermissions(java.nio.file.Paths.get(ingen.oasis.core.SystemIntalizer.getPreferencesPath()))));
		// AUTOLOGIN holds user and password separated by a slash; a wrong password makes autoLogin
		// return false, the right one true.
		assertFalse(Main.autoLogin());
		hash.put("AUTOLOGIN", "admin/admin");
		io.save(hash);
		assertTrue(Main.autoLogin());
		// the key is removed and saved again so later starts do not log in by themselves.
		hash.remove("AUTOLOGIN");
		io.save(hash);
	}

	@Test
	public void bootRegistersEveryApplicationAndFeatureAndEachPanelOpens() throws Exception
	{
		UserContext context = TestDB.open();
		String strXML = new String(Main.class.getResourceAsStream("/ingen/oasis/supervisor/Boot.xml").readAllBytes(),
			StandardCharsets.UTF_8);
		List<IApplication> apps = Main.boot().getApplications();

		List<String> named = new ArrayList<String>();
		// group 1 is the element kind and group 2 its class name; only tags written with class as
		// their first attribute in this exact form are matched.
		Matcher m = Pattern.compile("<(application|feature) class=\"([\\w.]+)\"").matcher(strXML);
		while (m.find())
		{
			// features only have to be registered; application names are collected in file order
			// for the comparison below.
			if (m.group(1).equals("feature"))
				assertNotNull(FeatureRegistry.getInstance().getFeature(m.group(2)), m.group(2));
			else
				named.add(m.group(2));
		}
		List<String> booted = new ArrayList<String>();
		for (IApplication app : apps)
			booted.add(app.getClass().getName());
		// boot must return the applications in the order Boot.xml lists them, 12 in all.
		assertEquals(named, booted);
		assertEquals(12, apps.size());

		// the administrator sees all but the tax application that the USE_TAXES2 setting turns off
		MainWindow frm = new MainWindow(context, apps);
		assertEquals(11, frm.getApplicationCount());
		for (IApplication app : apps)
			assertNotNull(app.getPanel(), app.getName());
		CHSC_PREFERENCES.setPreference("USE_TAXES2", "Y");
		// a new window built after USE_TAXES2 is set to Y still counts 11 applications.
		assertEquals(11, new MainWindow(context, apps).getApplicationCount());
		frm.dispose();
	}
}
