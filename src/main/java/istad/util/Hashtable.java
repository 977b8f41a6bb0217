package istad.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

/**
 * Turns a table of strings into XML and back (list panels keep their view this way).
 */
public class Hashtable
{
	public static String getXML(Map<?, ?> h)
	{
		Properties props = new Properties();
		props.putAll(h);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			props.storeToXML(out, null, StandardCharsets.UTF_8);
		}
		catch (IOException ex)
		{
			throw new UncheckedIOException(ex);   // not thrown when writing to memory
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Adds the entries of the XML made by getXML(h) to the table. */
	public static void getXML(Map<Object, Object> h, String strXML) throws IOException
	{
		Properties props = new Properties();
		props.loadFromXML(new ByteArrayInputStream(strXML.getBytes(StandardCharsets.UTF_8)));
		h.putAll(props);
	}
}
