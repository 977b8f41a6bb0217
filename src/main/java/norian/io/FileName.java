package norian.io;

/**
 * File name helpers.
 */
public class FileName
{
	/** The name with characters not allowed in file names (\ / : * ? " < > | and controls) replaced by '_'. */
	public static String zapBadCharacters(String strName)
	{
		if (strName == null)
			return "";
		return strName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
	}
}
