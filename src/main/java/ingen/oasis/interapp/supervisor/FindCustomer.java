package ingen.oasis.interapp.supervisor;

import ingen.oasis.core.FindPanel;

/**
 * The customer search panel for other modules; ingen.oasis.customers.Find is registered at boot.
 */
public abstract class FindCustomer
{
	static FindCustomer instance;

	public static FindCustomer getInstance()
	{
		return instance;
	}

	public static void setInstance(FindCustomer find)
	{
		instance = find;
	}

	/** a new panel with the customer search fields */
	public abstract FindPanel newFindPanel();
}
