package ingen.oasis.interapp.supervisor;

import ingen.oasis.core.FindPanel;

/**
 * The representative search panel for other modules; ingen.oasis.representatives.Find is registered at boot.
 */
public abstract class FindRepresentative
{
	static FindRepresentative instance;

	public static FindRepresentative getInstance()
	{
		return instance;
	}

	public static void setInstance(FindRepresentative find)
	{
		instance = find;
	}

	/** a new panel with the representative search fields */
	public abstract FindPanel newFindPanel();
}
