package istad.chs;

import ingen.oasis.interapp.Launcher;

import istad.swing.Message;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Base of what an application shows in the main window. The main window puts the
 * panel's menu bar and tool bar (getNewMenuBar/getNewToolBar) above it.
 */
public class Panel extends JPanel
{
	/** the logged-in user's context */
	public UserContext getContext()
	{
		return UserLogin.getContext();
	}

	/** the menu bar the main window shows with this panel, null for none */
	public JMenuBar getNewMenuBar()
	{
		return null;
	}

	/** the tool bar the main window shows with this panel, null for none */
	public JToolBar getNewToolBar()
	{
		return null;
	}

	/** Adds a Help menu whose item opens the help page of the topic. */
	public void addHelpMenu(JMenuBar mbar, String strTopic)
	{
		JMenu menu = new JMenu("Help");
		JMenuItem mi = new JMenuItem("Help on " + strTopic);
		mi.addActionListener(e ->
		{
			try
			{
				Launcher.getInstance().openPage(strTopic);
			}
			catch (Exception ex)
			{
				Message.msg(this, "Error opening help", ex);
			}
		});
		menu.add(mi);
		mbar.add(menu);
	}
}
