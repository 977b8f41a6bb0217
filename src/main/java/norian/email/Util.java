package norian.email;

import java.util.regex.Pattern;

/**
 * E-mail address helpers.
 */
public class Util
{
	static final Pattern ADDRESS = Pattern.compile("[^@\\s<>\",;]+@[^@\\s<>\",;.]+(\\.[^@\\s<>\",;.]+)+");

	/** true for a plain address such as name@host.org (not null, no name, one @, a dotted domain) */
	public static boolean isValidEmailAddress(String str)
	{
		return str != null && ADDRESS.matcher(str.trim()).matches();
	}
}
