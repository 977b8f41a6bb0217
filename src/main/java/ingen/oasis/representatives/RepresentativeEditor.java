/*
 * Starts the representative editor in one of two ways: on a stored representative looked up by ID,
 * or on a new one marked active. Each path opens its own user context in a try-with-resources
 * block and hands it to the editor window. It then commits the context before the block closes it.
 * Any failure is shown to the user rather than thrown to the caller.
 */
package ingen.oasis.representatives;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.swing.Message;

import java.awt.Component;

/**
 * Opens the representative editor (ingen.oasis.representatives.editor.RepresentativeEditor) on a new
 * or a stored representative; registered as the interapp RepresentativeEditor at boot.
 */
public class RepresentativeEditor extends ingen.oasis.interapp.supervisor.RepresentativeEditor
{
	public void editRepresentative(Component cmp, String strRepresentativeID)
	{
		try (UserContext context = UserLogin.startTransaction(cmp, 128, 2))
		{
			// The cache is cleared first so the lookup reads the representative as it is now, not
			// an earlier cached copy.
			CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
			CHSC_REPRESENTATIVES rep = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentative(context, strRepresentativeID);
			if (rep == null)
			{
				// An unknown ID only shows a message; the context below is still committed.
				Message.msg(cmp, "Representative not found", "Could not find representative '" + strRepresentativeID + "' to edit");
			}
			else
			{
				ingen.oasis.representatives.editor.RepresentativeEditor ed = new ingen.oasis.representatives.editor.RepresentativeEditor(context);
				ed.setValues(context, rep);
				ed.setVisibleIfUnique();
			}
			context.commit();
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error starting representative editor", ex);
		}
	}

	@Override
	public void newRepresentative(Component cmp)
	{
		try (UserContext context = UserLogin.startTransaction(cmp, 128, 1))
		{
			CHSC_REPRESENTATIVES rep = new CHSC_REPRESENTATIVES(context);
			// New representatives start out active.
			rep.setByName("Active", "Y");
			ingen.oasis.representatives.editor.RepresentativeEditor ed = new ingen.oasis.representatives.editor.RepresentativeEditor(context);
			ed.setValues(context, rep);
			ed.setVisibleIfUnique();
			context.commit();
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error starting representative editor", ex);
		}
	}
}
