package istad.swing.jtable;

import java.text.DateFormat;
import java.text.ParseException;

/**
 * Shows and edits a date in the user's date style (medium or short); the edited value is a Date.
 */
@SuppressWarnings("serial")
public class DateEditor extends TextEditor
{
	@Override
	protected Object parse(String str) throws Exception
	{
		for (int nStyle : new int[] { DateFormat.MEDIUM, DateFormat.SHORT })
		{
			DateFormat df = DateFormat.getDateInstance(nStyle);
			df.setLenient(false);
			try
			{
				return df.parse(str.trim());
			}
			catch (ParseException ex)
			{
				// try the next style
			}
		}
		throw new ParseException(str, 0);
	}
}
