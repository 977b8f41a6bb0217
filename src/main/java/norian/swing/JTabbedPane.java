package norian.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;

/**
 * Lets a panel on a tab act when its tab is shown (to load its data only then).
 */
public class JTabbedPane
{
	/** Calls the listener whenever the component becomes visible on screen, and now if it already is. */
	public static void addActionListener(Component cmp, ActionListener listener)
	{
		cmp.addHierarchyListener(evt ->
		{
			if ((evt.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && cmp.isShowing())
				listener.actionPerformed(new ActionEvent(cmp, ActionEvent.ACTION_PERFORMED, "selected"));
		});
		if (cmp.isShowing())
			listener.actionPerformed(new ActionEvent(cmp, ActionEvent.ACTION_PERFORMED, "selected"));
	}
}
