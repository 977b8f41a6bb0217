package istad.chs.dba;

import istad.chs.CHSC_PREFERENCES;

import java.awt.Component;

/**
 * WWWUp: copies this database up to the database of the OASIS web site (see Copy), whose
 * URL is remembered in the preference "WWWDatabaseURL" after each upload.
 */
public class CopyWWW
{
	static final String PREF_URL = "WWWDatabaseURL";

	public static void activate(Component cmp)
	{
		Copy.activate(cmp, true, CHSC_PREFERENCES.getPreference(PREF_URL, ""));
	}
}
