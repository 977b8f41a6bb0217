/*
 * Checks that string, boolean and int preferences written with set are read back from the file
 * once the in-memory cache is dropped, and that unset keys give the default. The static file and
 * cache are pointed at a temporary directory and restored in finally.
 */
package istad.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesTest
{
	@TempDir
	Path dir;

	@Test
	void valuesSurviveARestart()
	{
		File fileOld = Preferences.file;
		Preferences.file = dir.resolve(".oasis/preferences.properties").toFile();
		Preferences.hash = null;
		try
		{
			Preferences.set("super.business.recent0", "C:ACME");
			Preferences.set("Find.chActiveOnly", false);
			Preferences.set("Select_dialog.width", 640);

			Preferences.hash = null;   // as a new run: read back from the file
			assertEquals("C:ACME", Preferences.get("super.business.recent0", ""));
			assertFalse(Preferences.get("Find.chActiveOnly", true));
			// false is stored as the text N, which the plain string get returns.
			assertEquals("N", Preferences.get("Find.chActiveOnly"));
			assertEquals(640, Preferences.get("Select_dialog.width", 475));
			assertTrue(Preferences.get("never.set", true));
			assertEquals(475, Preferences.get("never.set", 475));
		}
		finally
		{
			Preferences.file = fileOld;
			Preferences.hash = null;
		}
	}
}
