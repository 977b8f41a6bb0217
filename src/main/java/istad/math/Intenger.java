package istad.math;

/**
 * Lenient integer parsing for text typed by users (the name is as the callers spell it).
 */
public class Intenger
{
	/** The whole number in the text; 0 when blank or not a number. */
	public static int parse(String str)
	{
		if (str == null)
			return 0;
		try
		{
			return Integer.parseInt(str.trim());
		}
		catch (NumberFormatException ex)
		{
			return 0;
		}
	}
}
