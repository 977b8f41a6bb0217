package ingen.support;

import istad.chs.DBLogin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Opens a support ticket. Stand-in for the vendor's support desk (not rebuilt): the ticket
 * is kept in the database's table CHSC_SUPPORT_TICKETS, which numbers it.
 */
public class OpenTicket
{
	/** records the ticket and returns its number */
	public static int openTicket(UserIdentity ui, String strSubject, String strDescription) throws SQLException
	{
		Connection conn = DBLogin.getAnyConnection();
		try (PreparedStatement ps = conn.prepareStatement("INSERT INTO CHSC_SUPPORT_TICKETS (UserID, UserName, Machine, Subject, Description)"
			+ " VALUES (?, ?, ?, ?, ?)", new String[] { "TICKETID" }))
		{
			ps.setString(1, ui.getUserID());
			ps.setString(2, ui.getUserName());
			ps.setString(3, ui.getMachine());
			ps.setString(4, strSubject);
			ps.setString(5, strDescription);
			ps.executeUpdate();
			try (ResultSet res = ps.getGeneratedKeys())
			{
				res.next();
				int nTicket = res.getInt(1);
				if (!conn.getAutoCommit())
					conn.commit();
				return nTicket;
			}
		}
	}
}
