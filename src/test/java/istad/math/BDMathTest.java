package istad.math;

import static org.junit.jupiter.api.Assertions.*;

import istad.print.Styles;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class BDMathTest
{
	@Test
	void percentsAreStoredOutOf100AndReadBackFromTheirDisplay()
	{
		Styles styles = Styles.getInstance();
		assertEquals("25.00%", styles.P2Format100(new BigDecimal("25")));
		// PFormat100 keeps two places, so 33.333 shows as 33.33%.
		assertEquals("33.33%", styles.PFormat100(new BigDecimal("33.333")));
		assertEquals("", styles.P2Format100(null));

		// a split field shows P2Format100 and is read back with convert
		assertEquals(0, new BigDecimal("12.5").compareTo(BDMath.convert(styles.P2Format100(new BigDecimal("12.5")))));
		// convert drops the currency sign and thousands separator; blank or non-numeric text gives
		// null, not zero.
		assertEquals(0, new BigDecimal("1250.5").compareTo(BDMath.convert("$1,250.50")));
		assertNull(BDMath.convert(" "));
		assertNull(BDMath.convert("abc"));
	}

	@Test
	void missingValuesCountAsZero()
	{
		// sales splits: an account without a percentage adds nothing to the total
		BigDecimal bdTotal = BDMath.add(BDMath.add(BigDecimal.ZERO, new BigDecimal("60")), null);
		assertEquals(0, new BigDecimal("-40").compareTo(BDMath.subtract(bdTotal, Constants.bd100)));
		// Empty text and text with other characters parse as 0; surrounding spaces are trimmed.
		assertEquals(0, Intenger.parse(""));
		assertEquals(0, Intenger.parse("3 years"));
		assertEquals(5, Intenger.parse(" 5 "));
	}
}
