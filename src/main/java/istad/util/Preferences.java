package istad.util;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Per-user preferences (window bounds, last choices ...), kept in
 * a properties file under the user's home directory. Flags are stored as "Y"/"N".
 */
public class Preferences
{
	static File file = new File(System.getProperty("oasis.home", System.getProperty("user.home") + File.separator + ".oasis"), "preferences.properties");
	static Hashtable<Object, Object> hash = null;

	static Hashtable<Object, Object> getHash()
	{
		if (hash == null)
		{
			hash = new Hashtable<>();
			try
			{
				getIO().load(hash);
			}
			catch (IOException ex)
			{
				Debug.log(ex);
			}
		}
		return hash;
	}

	static PreferencesIO getIO()
	{
		PreferencesIO io = new PreferencesIO();
		io.setFileName(file.getPath());
		return io;
	}

	public static synchronized String get(String strKey)
	{
		return (String) getHash().get(strKey);
	}

	public static String get(String strKey, String strDefault)
	{
		String str = get(strKey);
		return str == null ? strDefault : str;
	}

	public static boolean get(String strKey, boolean bDefault)
	{
		String str = get(strKey);
		return str == null ? bDefault : str.equals("Y");
	}

	public static int get(String strKey, int nDefault)
	{
		try
		{
			return Integer.parseInt(get(strKey));
		}
		catch (NumberFormatException ex)
		{
			return nDefault;
		}
	}

	/** Restores the window's bounds saved with set(key, window); leaves it as is when none. */
	public static void get(String strKey, Window window)
	{
		String str = get(strKey);
		if (str != null)
		{
			StringTokenizer st = new StringTokenizer(str, ",");
			if (st.countTokens() == 4)
			{
				window.setBounds(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
						Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
			}
		}
	}

	/** Stores the value (null removes it) and saves the file. */
	public static synchronized void set(String strKey, String strValue)
	{
		if (strValue == null)
			getHash().remove(strKey);
		else
			getHash().put(strKey, strValue);
		try
		{
			getIO().save(getHash());
		}
		catch (IOException ex)
		{
			Debug.log(ex);
		}
	}

	public static void set(String strKey, boolean bValue)
	{
		set(strKey, bValue ? "Y" : "N");
	}

	public static void set(String strKey, int nValue)
	{
		set(strKey, String.valueOf(nValue));
	}

	/** Stores the window's bounds as "x,y,width,height". */
	public static void set(String strKey, Window window)
	{
		set(strKey, window.getX() + "," + window.getY() + "," + window.getWidth() + "," + window.getHeight());
	}
}
