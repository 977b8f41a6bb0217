package ingen.oasis.interapp;

/**
 * Opens a page of the OASIS web site (help topics, "Home", "DatabaseHealthCheck" ...).
 * The implementation is registered at boot with setInstance.
 */
public abstract class Launcher
{
	static Launcher instance;

	public static Launcher getInstance()
	{
		return instance;
	}

	public static void setInstance(Launcher launcher)
	{
		instance = launcher;
	}

	/** shows the page of that name */
	public abstract void openPage(String strPage);
}
