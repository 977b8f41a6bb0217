package ingen.oasis.core;

import istad.chs.DBLogin;
import istad.util.Debug;
import istad.util.PreferencesIO;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The workstation's control file: settings of this computer (font adjustment, auto login,
 * quick server port ...) kept in the program's home directory and edited by WorkstationSettings.
 */
public class SystemIntalizer
{
	/** the path of the workstation's control file */
	public static String getPreferencesPath()
	{
		return new File(DBLogin.getHome(), "workstation.properties").getPath();
	}

	/** the value the control file holds for the key, strDefault when none */
	public static String getControlFileKeyValue(String strKey, String strDefault)
	{
		Hashtable<Object, Object> hash = new Hashtable<Object, Object>();
		PreferencesIO io = new PreferencesIO();
		io.setFileName(getPreferencesPath());
		try
		{
			io.load(hash);
		}
		catch (IOException ex)
		{
			Debug.log(ex);
		}
		String str = (String)hash.get(strKey);
		return str == null || str.trim().length() == 0 ? strDefault : str.trim();
	}
}
