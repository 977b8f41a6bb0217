package norian.util;

import istad.util.StringExtras;

/**
 * Null-safe string helpers (newer names of istad.util.StringExtras).
 */
public class NString
{
	/** True when null or only white space. */
	public static boolean blank(String str)
	{
		return StringExtras.isBlankNULL(str);
	}

	public static boolean isBlank(String str)
	{
		return StringExtras.isBlankNULL(str);
	}

	/** Equality where null equals "". */
	public static boolean equals(String str1, String str2)
	{
		return StringExtras.isEqualNULL(str1, str2);
	}

	/** Compares like String.compareTo, null sorting as "". */
	public static int compare(String str1, String str2)
	{
		return StringExtras.blankNULL(str1).compareTo(StringExtras.blankNULL(str2));
	}

	/** Trimmed string, "" for null. */
	public static String trim(String str)
	{
		return StringExtras.blankNULL(str).trim();
	}

	/** "Y" or "N", as flags are stored. */
	public static String convertBooleanToString(boolean b)
	{
		return b ? "Y" : "N";
	}
}
