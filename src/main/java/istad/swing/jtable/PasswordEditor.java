package istad.swing.jtable;

/**
 * A password: the cell shows it as stars; editing shows it to change it.
 */
@SuppressWarnings("serial")
public class PasswordEditor extends TextEditor
{
	@Override
	protected String format(Object value)
	{
		return "*".repeat(super.format(value).length());
	}

	@Override
	protected String editText(Object value)
	{
		return super.format(value);
	}
}
