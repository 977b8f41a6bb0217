package istad.chs.plu;

/**
 * Helpers of the price look-up (PLU): part numbers are compared by their mask, the
 * part number without punctuation or spaces, in upper case ("ab-12 /C" and "AB12C" match).
 */
public class Util
{
	/** the part number's mask: its letters and digits, upper case; null for null */
	public static String normalizePart(String strPart)
	{
		if (strPart == null)
			return null;
		StringBuilder sb = new StringBuilder(strPart.length());
		for (char c : strPart.toCharArray())
		{
			if (Character.isLetterOrDigit(c))
				sb.append(Character.toUpperCase(c));
		}
		return sb.toString();
	}
}
