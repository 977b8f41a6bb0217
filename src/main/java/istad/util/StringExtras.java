package istad.util;

import java.util.StringTokenizer;

/**
 * String helpers that treat null as blank.
 */
public class StringExtras
{
	/** True when the string is null or holds only white space. */
	public static boolean isBlankNULL(String str)
	{
		return str == null || str.trim().length() == 0;
	}

	/** The string, or "" when null. */
	public static String blankNULL(String str)
	{
		return str == null ? "" : str;
	}

	/** Equality where null equals "". */
	public static boolean isEqualNULL(String str1, String str2)
	{
		return blankNULL(str1).equals(blankNULL(str2));
	}

	/** The string without any of the characters in strChars. */
	public static String removeChars(String str, String strChars)
	{
		if (str == null)
			return null;
		StringBuilder sb = new StringBuilder(str.length());
		for (char c : str.toCharArray())
		{
			if (strChars.indexOf(c) < 0)
				sb.append(c);
		}
		return sb.toString();
	}

	/** The parts of the string between any of the delimiter characters. */
	public static String[] tokenize(String str, String strDelimiters)
	{
		StringTokenizer st = new StringTokenizer(blankNULL(str), strDelimiters);
		String[] strs = new String[st.countTokens()];
		for (int nIndex = 0; nIndex < strs.length; nIndex++)
			strs[nIndex] = st.nextToken();
		return strs;
	}
}
