package istad.swing;

import istad.math.BDMath;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * A caption and a field for a percentage stored out of 100 (25 shows as "25%").
 */
public class LabeledPercentField extends LabeledField
{
	int nMaximumFractionDigits = 2;

	public LabeledPercentField()
	{
		tf.setHorizontalAlignment(JTextField.RIGHT);
	}

	/** Most decimals shown. */
	public void setMaximumFractionDigits(int n)
	{
		nMaximumFractionDigits = n;
	}

	public void setValue(BigDecimal bd)
	{
		if (bd == null)
			setValue("");
		else
		{
			DecimalFormat df = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
			df.setMaximumFractionDigits(nMaximumFractionDigits);
			setValue(df.format(bd) + "%");
		}
	}

	/** The percentage typed ("8.25%" or "8.25" give 8.25); null when empty or not a number. */
	public BigDecimal getBigDecimalValue()
	{
		return BDMath.convert(getValue());
	}
}
