package istad.swing;

import istad.math.Intenger;

import java.math.BigDecimal;

import javax.swing.JTextField;

/**
 * A caption and a right-aligned field for a number.
 */
public class LabeledNumberField extends LabeledField
{
	public LabeledNumberField()
	{
		tf.setHorizontalAlignment(JTextField.RIGHT);
	}

	public void setValue(BigDecimal bd)
	{
		setValue(bd == null ? "" : bd.toPlainString());
	}

	/** The whole number typed; 0 when empty or not a number. */
	public int getIntValue()
	{
		return Intenger.parse(getValue());
	}
}
