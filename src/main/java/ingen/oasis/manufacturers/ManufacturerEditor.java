/*
 * Opens the manufacturer editor window, either for an existing manufacturer looked up by id or for
 * a newly created one. Each path runs inside a transaction opened with try-with-resources, so the
 * context is closed on every exit. The transaction is committed after the editor is shown. Errors
 * from starting the transaction, loading the record or building the editor are shown to the user
 * instead of being thrown.
 */
package ingen.oasis.manufacturers;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.swing.Message;

import java.awt.Component;

public class ManufacturerEditor extends ingen.oasis.interapp.supervisor.ManufacturerEditor
{
	@Override
	public void editManufacturer(Component cmp, String strManufacturerID)
	{
		try (UserContext context = UserLogin.startTransaction(cmp, 64, 2))
		{
			CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strManufacturerID);
			// An unknown id is not treated as an error: the user gets a message, and the
			// transaction still commits without opening an editor.
			if (mfg == null)
			{
				Message.msg(cmp, "Manufacturer not found", "Could not find manufacturer '"+strManufacturerID+"' to edit");
			}
			else
			{
				CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
				ingen.oasis.manufacturers.editor.ManufacturerEditor ed = new ingen.oasis.manufacturers.editor.ManufacturerEditor(context);
				ed.setValues(context, mfg);
				ed.setVisibleIfUnique();
			}
			context.commit();
		}		
		catch (Exception ex)
		{
			Message.msg(cmp, "Error starting manufacturer editor", ex);
		}
	}

	@Override
	public void newManufacturer(Component cmp)
	{
		try (UserContext context = UserLogin.startTransaction(cmp, 64, 1))
		{
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().newCHSC_MANUFACTURERS(context);
			ingen.oasis.manufacturers.editor.ManufacturerEditor ed = new ingen.oasis.manufacturers.editor.ManufacturerEditor(context);
			ed.setValues(context, mfg);
			ed.setVisibleIfUnique();
			context.commit();
		}		
		catch (Exception ex)
		{
			Message.msg(cmp, "Error starting manufacturer editor", ex);
		}
	}
}
