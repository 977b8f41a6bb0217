package istad.math;

import java.math.BigDecimal;

/**
 * Common decimal values; percentages are stored out of 100.
 */
public class Constants
{
	public static final BigDecimal bd0 = BigDecimal.ZERO;
	public static final BigDecimal bd100 = new BigDecimal(100);
}
