package istad.chs.orders;

import istad.chs.UserContext;
import istad.chs.data.TransactionAttachment;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * An attachment of a purchase order (table CHSC_PO_ATTACHMENTS, see TransactionAttachment).
 */
public class CHSC_PO_ATTACHMENTS extends TransactionAttachment
{
	/** a new note on the order */
	public CHSC_PO_ATTACHMENTS(UserContext context, CHSC_PO po)
	{
		super(context, "CHSC_PO_ATTACHMENTS", po.getDBID(), po.getPOID(), 0);
	}

	/** the attachment at the current row of getAllRowsR */
	public CHSC_PO_ATTACHMENTS(UserContext context, ResultSet res) throws SQLException
	{
		super(context, "CHSC_PO_ATTACHMENTS");
		// load reads the row res is on, so the caller must have moved it with next first.
		load(res);
	}

	/** all attachments of all orders, for a pass over them (the caller closes the result, which closes its statement) */
	public static ResultSet getAllRowsR(Connection conn) throws SQLException
	{
		Statement stmt = conn.createStatement();
		// The statement closes with its result, since the caller never sees the statement; a
		// result left open keeps both open.
		stmt.closeOnCompletion();
		// By AttachmentID, so a pass sees the attachments in a fixed order.
		return stmt.executeQuery("SELECT * FROM CHSC_PO_ATTACHMENTS ORDER BY AttachmentID");
	}
}
