package istad.chs;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * Base of the program's windows: the wait cursor for all windows, and editors
 * that open only once per object (getFrameID()).
 */
public class Frame extends JFrame
{
	/** Shows the wait cursor over every window of the program. */
	public static void setWaitCursor()
	{
		setCursorAll(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/** Puts back the normal cursor over every window. */
	public static void setDefaultCursor()
	{
		setCursorAll(Cursor.getDefaultCursor());
	}

	static void setCursorAll(Cursor cursor)
	{
		for (Window window : Window.getWindows())
		{
			if (window.isShowing())
				window.setCursor(cursor);
		}
	}

	/** A showing window to own dialogs opened from code that has no component at hand; the active one first. */
	public static JFrame getAFrame()
	{
		JFrame frame = null;
		for (java.awt.Frame f : java.awt.Frame.getFrames())
		{
			if (f instanceof JFrame && f.isShowing() && (frame == null || f.isActive()))
				frame = (JFrame)f;
		}
		return frame;
	}

	/**
	 * What this window shows (an editor gives e.g. "DIST:" + ID); windows with the same
	 * ID are the same. Null: the window is always unique.
	 */
	public String getFrameID()
	{
		return null;
	}

	/**
	 * Shows the window, unless a window with the same getFrameID() is already open:
	 * then that one comes to the front and this one is dropped.
	 */
	public void setVisibleIfUnique()
	{
		String strID = getFrameID();
		if (strID != null)
		{
			for (java.awt.Frame f : java.awt.Frame.getFrames())
			{
				if (f != this && f instanceof Frame && f.isDisplayable() && strID.equals(((Frame)f).getFrameID()))
				{
					f.setState(java.awt.Frame.NORMAL);
					f.setVisible(true);
					f.toFront();
					dispose();
					return;
				}
			}
		}
		setVisible(true);
	}
}
