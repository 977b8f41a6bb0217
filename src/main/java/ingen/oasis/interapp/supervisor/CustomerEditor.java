package ingen.oasis.interapp.supervisor;

import java.awt.Component;

/**
 * Opens the customer editor for other modules; ingen.oasis.customers.CustomerEditor is
 * registered at boot.
 */
public abstract class CustomerEditor
{
	static CustomerEditor instance;

	public static CustomerEditor getInstance()
	{
		return instance;
	}

	public static void setFactory(CustomerEditor editor)
	{
		instance = editor;
	}

	public abstract void editCustomer(Component cmp, String strDistributorID);

	public abstract void newCustomer(Component cmp);
}
