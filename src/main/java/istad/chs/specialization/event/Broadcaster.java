package istad.chs.specialization.event;

import ingen.oasis.swing.WindowEvent;

import istad.chs.specialization.WasSelected;

import java.awt.Window;

/**
 * Tells the program's other open windows what an editor did with its record: every
 * displayable window that is WasSelected, except the one the event comes from.
 */
public class Broadcaster
{
	public static void broadcast(WindowEvent e)
	{
		for (Window window : Window.getWindows())
		{
			if (window != e.getSource() && window.isDisplayable() && window instanceof WasSelected)
				((WasSelected)window).altered(e.getDBObject(), e.getAction());
		}
	}
}
