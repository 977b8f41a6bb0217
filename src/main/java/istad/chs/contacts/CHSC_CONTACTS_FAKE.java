package istad.chs.contacts;

import istad.chs.UserContext;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A copy of a stored contact, read again from the database, that the business
 * selection dialogs show under the company it was found for: they set that
 * company's IDs on the copy, so that the stored contact keeps its own.
 */
public class CHSC_CONTACTS_FAKE extends CHSC_CONTACTS
{
	public CHSC_CONTACTS_FAKE(UserContext context, CHSC_CONTACTS cnt) throws SQLException
	{
		setContext(context);
		try (PreparedStatement ps = context.getAnyConnection().prepareStatement(
			"SELECT * FROM CHSC_CONTACTS WHERE DBID = ? AND ContactID = ?"))
		{
			ps.setString(1, cnt.getDBID());
			ps.setInt(2, cnt.getContactID());
			ResultSet res = ps.executeQuery();
			if (!res.next())
				throw new SQLException("Contact " + cnt.getDBID() + ":" + cnt.getContactID() + " is not stored");
			load(res);
			res.close();
		}
	}
}
