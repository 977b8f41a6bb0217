package ingen.oasis.interapp.supervisor;

import ingen.oasis.core.FindPanel;

/**
 * The manufacturer search panel for other modules; ingen.oasis.manufacturers.Find is registered at boot.
 */
public abstract class FindManufacturer
{
	static FindManufacturer instance;

	public static FindManufacturer getInstance()
	{
		return instance;
	}

	public static void setInstance(FindManufacturer find)
	{
		instance = find;
	}

	/** a new panel with the manufacturer search fields */
	public abstract FindPanel newFindPanel();
}
