package istad.swing.jtable;

import istad.print.Styles;

import java.math.BigDecimal;

/**
 * Shows and edits a percentage stored out of 100 (25 shows as 25.00%; "25%" or "25"
 * is typed); the edited value is a BigDecimal.
 */
@SuppressWarnings("serial")
public class PercentEditor extends NumberEditor
{
	@Override
	protected String format(Object value)
	{
		// Going through toString keeps the digits as shown: a double 2.5 becomes 2.5, not its
		// binary expansion.
		if (value instanceof Number)
			return Styles.getInstance().P2Format100(new BigDecimal(value.toString()));
		return super.format(value);
	}
}
