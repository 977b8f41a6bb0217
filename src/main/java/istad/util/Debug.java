package istad.util;

/**
 * Static entry to the debug log; hands on to norian.util.Debug.
 */
public class Debug
{
	public static void log(Throwable ex)
	{
		norian.util.Debug.getInstance().log(ex);
	}
}
