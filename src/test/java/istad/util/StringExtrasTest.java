/*
 * Pins null handling in StringExtras and NString: null counts as blank and equal to the empty
 * string, while the comparison stays case sensitive.
 */
package istad.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import norian.util.NString;

class StringExtrasTest
{
	@Test
	void nullCountsAsBlankAndEqualToEmpty()
	{
		assertTrue(StringExtras.isBlankNULL(null));
		assertTrue(StringExtras.isBlankNULL("  "));
		assertFalse(StringExtras.isBlankNULL(" x "));
		assertEquals("", StringExtras.blankNULL(null));

		// a field read as null and saved back as "" is not a change
		assertTrue(StringExtras.isEqualNULL(null, ""));
		assertFalse(StringExtras.isEqualNULL("Y", null));
		assertFalse(StringExtras.isEqualNULL("Y", "y"));
		assertEquals(0, NString.compare(null, ""));
		assertEquals("", NString.trim(null));
	}

	@Test
	void splitsPathsAndStripsCharacters()
	{
		// Both separator characters split, so spec.pdf comes last from a path mixing slashes; null
		// input gives an empty array.
		String[] strs = StringExtras.tokenize("C:\\docs/2020\\spec.pdf", "/\\");
		assertEquals("spec.pdf", strs[strs.length - 1]);
		assertEquals(0, StringExtras.tokenize(null, "/").length);
		assertEquals("ResellOk", StringExtras.removeChars("Resell Ok:", " :"));
	}
}
