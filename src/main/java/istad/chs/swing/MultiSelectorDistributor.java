/*
 * Lets the user pick distributors through the supervisor Select dialog and gives back the chosen
 * ones as CHSC_DISTRIBUTORS.
 */
package istad.chs.swing;

import ingen.oasis.interapp.supervisor.Select;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;

import java.awt.Component;

/**
 * A list of chosen customers.
 */
public class MultiSelectorDistributor extends MultiSelector
{
	Object[] select(UserContext context, Component cmp) throws Exception
	{
		CHSC_DISTRIBUTORS[] dists = Select.getInstance().selectDistributors(context, cmp, null, null, null, true, 3);
		context.commit();
		return dists;
	}

	public CHSC_DISTRIBUTORS[] getDistributors()
	{
		// The empty array only fixes the type of the array returned.
		return getItems(new CHSC_DISTRIBUTORS[0]);
	}
}
