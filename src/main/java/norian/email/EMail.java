/*
 * Stores a message as Properties XML and reads it back. msg2str writes From, To, Subject,
 * ContentType and Content. str2msg loads the XML into a StoredMessage, which reads each field from
 * the properties when asked.
 */
package norian.email;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Turns a message into the XML text it is kept as (the sent-message attachments,
 * AttachmentType M) and back.
 */
public class EMail
{
	static final EMail instance = new EMail();

	public static EMail getInstance()
	{
		return instance;
	}

	public String msg2str(IMessage msg) throws IOException
	{
		Properties props = new Properties();
		// Recipients are joined with newlines so getTo can split them back; ["a","b"] becomes
		// "a\nb".
		String[][] values = { { "From", msg.getFrom() }, { "To", String.join("\n", msg.getTo()) },
			{ "Subject", msg.getSubject() }, { "ContentType", msg.getContentType() }, { "Content", msg.getContent() } };
		// Null fields are left out because Properties rejects null values.
		for (String[] value : values)
			if (value[1] != null)
				props.setProperty(value[0], value[1]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		props.storeToXML(out, null, StandardCharsets.UTF_8);
		return out.toString(StandardCharsets.UTF_8);
	}

	public IMessage str2msg(String str) throws IOException
	{
		Properties props = new Properties();
		props.loadFromXML(new ByteArrayInputStream(str.getBytes(StandardCharsets.UTF_8)));
		return new StoredMessage(props);
	}

	/** a message read back from its XML */
	static class StoredMessage implements IMessage
	{
		Properties props;

		StoredMessage(Properties props)
		{
			this.props = props;
		}

		public String getFrom() { return props.getProperty("From"); }
		public String getSubject() { return props.getProperty("Subject"); }
		/**
		 * Fields that were left out come back as defaults (text/plain, empty content); From and
		 * Subject come back as null.
		 */
		public String getContentType() { return props.getProperty("ContentType", "text/plain"); }
		public String getContent() { return props.getProperty("Content", ""); }

		public List<String> getTo()
		{
			String str = props.getProperty("To", "");
			// An empty To gives an empty list; splitting "" would give one blank recipient.
			return str.isEmpty() ? new ArrayList<String>() : Arrays.asList(str.split("\n"));
		}
	}
}
