package istad.swing;

import javax.swing.JTextField;

/**
 * A caption and a right-aligned field for an amount.
 */
public class LabeledCurrencyField extends LabeledField
{
	public LabeledCurrencyField()
	{
		tf.setHorizontalAlignment(JTextField.RIGHT);
	}
}
