package ingen.oasis.supervisor.software;

import ingen.oasis.interapp.Launcher;

import istad.chs.CHSC_PREFERENCES;
import istad.swing.Message;

import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Opens pages of the OASIS web site ("Home", "DatabaseHealthCheck", help topics ...) in
 * the desktop's browser: the page under the base URL of the global preference "WebBaseURL".
 */
public class WebLauncher extends Launcher
{
	public static final String PREF_BASE_URL = "WebBaseURL";

	public WebLauncher()
	{
	}

	public void openPage(String strPage)
	{
		URI uri = null;
		try
		{
			uri = getURI(strPage);
			Desktop.getDesktop().browse(uri);
		}
		catch (Exception ex)
		{
			Message.msg(null, "Cannot open " + (uri != null ? uri.toString() : "the page " + strPage), ex);
		}
	}

	/** the page's address: base URL (with a trailing /) and the page name, encoded */
	static URI getURI(String strPage)
	{
		String strBase = CHSC_PREFERENCES.getPreference(PREF_BASE_URL, "http://localhost:8080/oasis/");
		if (!strBase.endsWith("/"))
			strBase += "/";
		return URI.create(strBase + URLEncoder.encode(strPage, StandardCharsets.UTF_8).replace("+", "%20"));
	}
}
