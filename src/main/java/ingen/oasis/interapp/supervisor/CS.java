package ingen.oasis.interapp.supervisor;

import java.awt.Component;

/**
 * OASIS Cloud Services: shows the state of this installation's cloud services.
 * The implementation is registered at boot with setFactory.
 */
public abstract class CS
{
	static CS instance;

	public static CS getInstance()
	{
		return instance;
	}

	public static void setFactory(CS cs)
	{
		instance = cs;
	}

	public abstract void viewCloudStatus(Component cmp);
}
