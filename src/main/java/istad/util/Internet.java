package istad.util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens web pages in the user's browser.
 */
public class Internet
{
	/** Opens the address (http:// is added when it has no scheme); nothing for a blank one. */
	public static void surfURL(String strURL) throws Exception
	{
		if (StringExtras.isBlankNULL(strURL))
			return;
		strURL = strURL.trim();
		if (!strURL.contains("://"))
			strURL = "http://" + strURL;
		Desktop.getDesktop().browse(new URI(strURL));
	}
}
