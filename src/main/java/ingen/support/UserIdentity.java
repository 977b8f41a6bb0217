/*
 * Captures the user's ID and full name from the context, plus a machine label, once at
 * construction; the getters return these stored values, which OpenTicket writes into each ticket.
 */
package ingen.support;

import istad.chs.UserContext;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Who asks the vendor's support: the OASIS user and the computer they work on.
 */
public class UserIdentity
{
	String strUserID;
	String strUserName;
	String strMachine;

	public UserIdentity(UserContext context)
	{
		strUserID = context.getUserID();
		strUserName = context.getFullName();
		String strHost;
		try
		{
			strHost = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException ex)
		{
			strHost = "unknown host";
		}
		// The label is the OS account, "@", then the host name; when the lookup fails, the host
		// part reads "unknown host".
		strMachine = System.getProperty("user.name") + "@" + strHost;
	}

	public String getUserID()
	{
		return strUserID;
	}

	public String getUserName()
	{
		return strUserName;
	}

	public String getMachine()
	{
		return strMachine;
	}
}
