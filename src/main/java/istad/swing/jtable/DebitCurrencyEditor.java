/*
 * Shows negative amounts as debits: in parentheses from the pattern, and red when the cell is not
 * selected. The inherited renderer resets its color for each cell, so the red does not carry over
 * to the next cell.
 */
package istad.swing.jtable;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;

/**
 * An amount where a negative amount is a debit: shown in red, in parentheses (1,250.00).
 */
@SuppressWarnings("serial")
public class DebitCurrencyEditor extends CurrencyEditor
{
	@Override
	String getPattern()
	{
		// The part after ';' is the pattern for negatives, so -1250 shows as (1,250.00).
		return "#,##0.00;(#,##0.00)";
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int nRow, int nCol)
	{
		Component cmp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, nRow, nCol);
		Object o = ColorableEditor.unwrap(value);
		// The marker is unwrapped first so marked amounts are checked too. Selected cells keep the
		// table's selection color.
		if (!isSelected && o instanceof Number && new BigDecimal(o.toString()).signum() < 0)
			cmp.setForeground(Color.red);
		return cmp;
	}
}
