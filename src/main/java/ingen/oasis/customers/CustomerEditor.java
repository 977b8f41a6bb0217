/*
 * Opens the customer editor window for an existing or a new distributor, each inside its own user
 * transaction context. `editCustomer` looks the distributor up by ID, reports a message when none
 * is found and otherwise fills an editor with it. `newCustomer` creates a fresh distributor
 * through the factory, opens the editor on it and commits. Any exception is shown as a message
 * with `cmp` as parent.
 */
package ingen.oasis.customers;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.swing.Message;

import java.awt.Component;

public class CustomerEditor extends ingen.oasis.interapp.supervisor.CustomerEditor
{
//------------------------------------------------------------------------------------------------------------
public void editCustomer(Component cmp, String strDistributorID)
{
	try ( UserContext context = UserLogin.getContext(cmp, 128, 2).startTransaction())
	{
		// The factory cache is cleared before the lookup so the distributor is loaded rather than
		// taken from a cached copy.
		CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();
		CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor( context, strDistributorID);
		if ( dist == null )
		{
			// A missing distributor only produces a message naming the requested ID; no editor
			// opens.
			Message.msg(cmp, "Customer not found", "Could not find customer '" + strDistributorID + "' to edit");
		}
		else
		{
			CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();

			ingen.oasis.customers.editor.CustomerEditor ed = new ingen.oasis.customers.editor.CustomerEditor(context);
			ed.setValues(context, dist);
			ed.setVisibleIfUnique();
		}
	}
	catch (Exception ex)
	{
		Message.msg(cmp, "Error starting customer editor", ex);
	}
}
//------------------------------------------------------------------------------------------------------------
public void newCustomer(Component cmp)
{
	try ( UserContext context = UserLogin.startTransaction(cmp, 128, 1))
	{
		CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance().newCHSC_DISTRIBUTORS( context);

		ingen.oasis.customers.editor.CustomerEditor ed = new ingen.oasis.customers.editor.CustomerEditor(context);
		ed.setValues(context, dist);
		ed.setVisibleIfUnique();

		// Commit happens after the editor is shown, so a failure while opening it skips the commit
		// and goes to the error message.
		context.commit();
	}
	catch ( Exception ex)
	{
		Message.msg(cmp, "Error starting customer editor", ex);
	}
}
//------------------------------------------------------------------------------------------------------------
}
