package istad.swing.jtable;

import java.math.BigDecimal;

/**
 * Shows and edits a whole number; the edited value is an Integer.
 */
@SuppressWarnings("serial")
public class IntegerEditor extends NumberEditor
{
	@Override
	String getPattern()
	{
		return "#,##0";
	}

	@Override
	protected Object parse(String str) throws Exception
	{
		Object o = super.parse(str);
		return (o instanceof Integer) ? o : Integer.valueOf(((BigDecimal)o).intValueExact());
	}
}
