package norian.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug log: writes time-stamped messages and exceptions to standard error.
 */
public class Debug
{
	static final Debug instance = new Debug();

	public static Debug getInstance()
	{
		return instance;
	}

	String stamp()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " ";
	}

	public synchronized void log(String str)
	{
		System.err.println(stamp() + str);
	}

	public synchronized void log(Throwable ex)
	{
		System.err.print(stamp());
		ex.printStackTrace();
	}

	/** The characters of the string as hex codes, to see hidden or odd characters. */
	public String getHexToPrint(String str)
	{
		StringBuilder sb = new StringBuilder();
		for (char c : istad.util.StringExtras.blankNULL(str).toCharArray())
		{
			if (sb.length() > 0)
				sb.append(' ');
			sb.append(Integer.toHexString(c));
		}
		return sb.toString();
	}
}
