package istad.swing;

import istad.util.Debug;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message dialogs: errors (the exception is also logged) and information.
 */
public class Message
{
	/** where messages go instead of a dialog ("title: text"), when a test sets it */
	static java.util.List<String> recorded;

	public static void record(java.util.List<String> list)
	{
		recorded = list;
	}

	public static void msg(Component cmp, String strTitle, Throwable ex)
	{
		Debug.log(ex);
		String str = ex.getMessage();
		if (str == null || str.trim().length() == 0)
			str = ex.getClass().getName();
		if (recorded != null)
			recorded.add(strTitle + ": " + str);
		else
			JOptionPane.showMessageDialog(cmp, wrap(str), strTitle, JOptionPane.ERROR_MESSAGE);
	}

	public static void msg(Component cmp, String strTitle, String strText)
	{
		if (recorded != null)
			recorded.add(strTitle + ": " + strText);
		else
			JOptionPane.showMessageDialog(cmp, wrap(strText), strTitle, JOptionPane.INFORMATION_MESSAGE);
	}

	/** the text with its lines broken after a space or comma (else at the width) to fit the screen */
	static String wrap(String str)
	{
		final int nWidth = 100;
		java.util.List<String> lines = new java.util.ArrayList<String>();
		for (String strLine : str.split("\n"))
		{
			while (strLine.length() > nWidth)
			{
				int nBreak = Math.max(strLine.lastIndexOf(' ', nWidth), strLine.lastIndexOf(',', nWidth - 1)) + 1;
				if (nBreak == 0)
					nBreak = nWidth;
				lines.add(strLine.substring(0, nBreak));
				strLine = strLine.substring(nBreak);
			}
			lines.add(strLine);
		}
		return String.join("\n", lines);
	}

	public static void msg(Component cmp, String strText)
	{
		msg(cmp, "OASIS", strText);
	}
}
