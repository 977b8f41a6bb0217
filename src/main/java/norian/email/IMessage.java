package norian.email;

import java.util.List;

/**
 * An e-mail: sender and recipients (as "Name" <address> or a bare address), subject,
 * content and its MIME type ("text/plain", "text/html").
 */
public interface IMessage
{
	public String getFrom();

	public List<String> getTo();

	public String getSubject();

	public String getContentType();

	public String getContent();
}
