package istad.chs.messaging;

import istad.sql.DBObject;

/**
 * A message sent between users (table MSG_MESSAGE, key MessageID).
 */
public class MSG_MESSAGE extends DBObject
{
	MSG_MESSAGE()
	{
	}

	public String getTableName()
	{
		return "MSG_MESSAGE";
	}

	public String[] getKeyNames()
	{
		return new String[] { "MessageID" };
	}

	public String getIdentityName()
	{
		return "MessageID";
	}
}
