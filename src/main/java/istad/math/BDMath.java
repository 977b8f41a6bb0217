package istad.math;

import java.math.BigDecimal;

/**
 * BigDecimal arithmetic where a missing (null) value counts as zero, and
 * conversion of displayed amounts ("1,250.00", "$12", "25.00%") back to numbers.
 */
public class BDMath
{
	public static BigDecimal add(BigDecimal bd1, BigDecimal bd2)
	{
		return zeroNULL(bd1).add(zeroNULL(bd2));
	}

	public static BigDecimal subtract(BigDecimal bd1, BigDecimal bd2)
	{
		return zeroNULL(bd1).subtract(zeroNULL(bd2));
	}

	static BigDecimal zeroNULL(BigDecimal bd)
	{
		return bd == null ? BigDecimal.ZERO : bd;
	}

	/** The number in the text, ignoring "%", "$", "," and spaces; null when blank or not a number. */
	public static BigDecimal convert(String str)
	{
		if (str == null)
			return null;
		str = str.replaceAll("[%$,\\s]", "");
		if (str.length() == 0)
			return null;
		try
		{
			return new BigDecimal(str);
		}
		catch (NumberFormatException ex)
		{
			return null;
		}
	}
}
