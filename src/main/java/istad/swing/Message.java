package istad.swing;

import istad.util.Debug;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message dialogs: errors (the exception is also logged) and information.
 */
public class Message
{
	public static void msg(Component cmp, String strTitle, Throwable ex)
	{
		Debug.log(ex);
		String str = ex.getMessage();
		if (str == null || str.trim().length() == 0)
			str = ex.getClass().getName();
		JOptionPane.showMessageDialog(cmp, str, strTitle, JOptionPane.ERROR_MESSAGE);
	}

	public static void msg(Component cmp, String strTitle, String strText)
	{
		JOptionPane.showMessageDialog(cmp, strText, strTitle, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void msg(Component cmp, String strText)
	{
		msg(cmp, "OASIS", strText);
	}
}
