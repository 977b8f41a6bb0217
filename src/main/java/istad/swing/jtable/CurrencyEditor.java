package istad.swing.jtable;

/**
 * Shows and edits an amount of money (1,250.00); the edited value is a BigDecimal.
 */
@SuppressWarnings("serial")
public class CurrencyEditor extends NumberEditor
{
	@Override
	String getPattern()
	{
		return "#,##0.00";
	}
}
