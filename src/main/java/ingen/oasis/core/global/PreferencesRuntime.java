package ingen.oasis.core.global;

import istad.util.Preferences;

/**
 * Run-time settings of the program's user interface: whether the table preference
 * buttons (columns, widths) are offered ("ShowTablePreferences", Y by default).
 */
public class PreferencesRuntime
{
	static PreferencesRuntime instance = new PreferencesRuntime();

	public static PreferencesRuntime getInstance()
	{
		return instance;
	}

	public boolean showPreferences()
	{
		return Preferences.get("ShowTablePreferences", true);
	}
}
