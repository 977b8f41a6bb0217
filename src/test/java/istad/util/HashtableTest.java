/*
 * Round-trips a Hashtable through istad.util.Hashtable's XML form, with a value holding a newline
 * and the characters &, < and %, and requires equal entries back.
 */
package istad.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class HashtableTest
{
	@Test
	void viewXMLReadsBackTheSameEntries() throws Exception
	{
		Hashtable<Object, Object> h = new Hashtable<>();
		h.put("COLS", "Name,City");
		h.put("SQL", "SELECT * FROM CHSC_DISTRIBUTORS\nWHERE DistributorName LIKE 'A&B <%>'");

		Hashtable<Object, Object> hBack = new Hashtable<>();
		istad.util.Hashtable.getXML(hBack, istad.util.Hashtable.getXML(h));
		assertEquals(h, hBack);
	}
}
