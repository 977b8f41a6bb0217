package istad.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Questions to the user. The int form takes the buttons as a sum of
 * YES (2), NO (4) and CANCEL (8) - 6 is yes/no, 14 yes/no/cancel - and returns
 * the button chosen; closing the dialog counts as CANCEL.
 */
public class Question
{
	static final int YES = 2;
	static final int NO = 4;
	static final int CANCEL = 8;

	/** answers given instead of asking, in order (set by tests: Integer for the int form, String for the buttons) */
	static java.util.Queue<Object> answers;

	public static void answerWith(Object... objs)
	{
		answers = objs == null ? null : new java.util.ArrayDeque<Object>(java.util.Arrays.asList(objs));
	}

	public static int question(Component cmp, String strTitle, String strText, int nButtons)
	{
		if (answers != null)
			return (Integer)answers.remove();
		int nOption = (nButtons & CANCEL) != 0 ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION;
		int nRC = JOptionPane.showConfirmDialog(cmp, strText, strTitle, nOption, JOptionPane.QUESTION_MESSAGE);
		if (nRC == JOptionPane.YES_OPTION)
			return YES;
		if (nRC == JOptionPane.NO_OPTION)
			return NO;
		return CANCEL;
	}

	/** Asks with two named buttons (the first is the default); the text of the one chosen, null when closed. */
	public static String question(Component cmp, String strTitle, String strText, String strButton1, String strButton2)
	{
		if (answers != null)
			return (String)answers.remove();
		String[] strs = { strButton1, strButton2 };
		int nRC = JOptionPane.showOptionDialog(cmp, strText, strTitle, JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, strs, strButton1);
		return nRC >= 0 ? strs[nRC] : null;
	}
}
