package ingen.oasis.workgroup.swing;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.CHSC_USERTERRITORYACCESS;
import istad.swing.Message;

import java.awt.Component;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Lets the user pick one of his workgroups: the one he is assigned to and those he
 * has access to.
 */
public class SelectMyWorkgroup
{
	/** the logged-in user's workgroups, his own first */
	static ArrayList<CHSC_TERRITORY> getMyWorkgroups(UserContext context) throws SQLException
	{
		ArrayList<CHSC_TERRITORY> v = new ArrayList<CHSC_TERRITORY>();
		CHSC_TERRITORY trty = context.getAssignedTerritory();
		if (trty != null)
			v.add(trty);
		for (CHSC_USERTERRITORYACCESS access : CHSC_USERTERRITORYACCESS.getUserAccess(context.getAnyConnection(), context.getUserID()))
		{
			trty = CHSC_TERRITORY.getTerritory(context, access.getTerritoryID());
			if (trty != null && !trty.getTerritoryID().equals(context.getAssignedTerritoryID()))
				v.add(trty);
		}
		return v;
	}

	/** the workgroup chosen, null on cancel or when the user has none */
	public static CHSC_TERRITORY activate(Component cmp)
	{
		try
		{
			UserContext context = UserLogin.getContext();
			ArrayList<CHSC_TERRITORY> v = getMyWorkgroups(context);
			context.commit();
			if (v.isEmpty())
			{
				Message.msg(cmp, "No workgroup", "You are not assigned to a workgroup.");
				return null;
			}
			String[] strs = new String[v.size()];
			for (int nIndex = 0; nIndex < strs.length; nIndex++)
			{
				CHSC_TERRITORY trty = v.get(nIndex);
				strs[nIndex] = trty.getTerritoryID() + (trty.getDescription() == null ? "" : " - " + trty.getDescription());
			}
			Object o = JOptionPane.showInputDialog(cmp, "Workgroup:", "Select workgroup", JOptionPane.QUESTION_MESSAGE,
				null, strs, strs[0]);
			for (int nIndex = 0; nIndex < strs.length; nIndex++)
				if (strs[nIndex].equals(o))
					return v.get(nIndex);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error selecting workgroup", ex);
		}
		return null;
	}
}
