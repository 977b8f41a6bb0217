/*
 * Lets the user pick manufacturers through the supervisor Select dialog and gives back the chosen
 * ones as CHSC_MANUFACTURERS.
 */
package istad.chs.swing;

import ingen.oasis.interapp.supervisor.Select;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;

import java.awt.Component;

/**
 * A list of chosen manufacturers.
 */
public class MultiSelectorManufacturer extends MultiSelector
{
	Object[] select(UserContext context, Component cmp) throws Exception
	{
		CHSC_MANUFACTURERS[] mfgs = Select.getInstance().selectManufacturers(context, cmp, true, false, null, 3);
		context.commit();
		return mfgs;
	}

	public CHSC_MANUFACTURERS[] getManufacturers()
	{
		// The empty array only fixes the type of the array returned.
		return getItems(new CHSC_MANUFACTURERS[0]);
	}
}
