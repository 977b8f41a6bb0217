package istad.swing.jtable;

import istad.math.BDMath;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shows and edits a number (right aligned, 1,250.5); the edited value is a BigDecimal
 * (an Integer where the cell held one).
 */
@SuppressWarnings("serial")
public class NumberEditor extends TextEditor
{
	static final DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);

	public NumberEditor()
	{
		setHorizontalAlignment(RIGHT);
	}

	/** the pattern numbers are shown with */
	String getPattern()
	{
		return "#,##0.######";
	}

	@Override
	protected String format(Object value)
	{
		if (value instanceof Number)
			return new DecimalFormat(getPattern(), symbols).format(value);
		return super.format(value);
	}

	@Override
	protected String editText(Object value)
	{
		return super.format(value);
	}

	@Override
	protected Object parse(String str) throws Exception
	{
		BigDecimal bd = BDMath.convert(str);
		if (bd == null)
			throw new NumberFormatException(str);
		return (oOriginal instanceof Integer) ? Integer.valueOf(bd.intValueExact()) : bd;
	}
}
