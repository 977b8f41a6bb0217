package istad.chs.quotes;

import ingen.oasis.swing.attachments.IAttachment;
import ingen.oasis.swing.attachments.IAttachmentFactory;

import istad.chs.UserContext;
import istad.chs.data.TransactionAttachment;
import istad.chs.data._CHSC_QUOTE;
import istad.util.StringExtras;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * A quote with its attachments (see _CHSC_QUOTE for the columns).
 */
public class CHSC_QUOTE extends _CHSC_QUOTE implements IAttachmentFactory
{
	CHSC_QUOTE()
	{
	}

	/** the number quotes are known by: the workgroup that made it and the quote ID, e.g. "MAIN 1234" */
	public String getFullQuoteNumber()
	{
		return StringExtras.blankNULL(getCreateTerritoryID()).trim() + " " + getQuoteID();
	}

	public ArrayList<IAttachment> getAttachments(UserContext context) throws SQLException
	{
		return TransactionAttachment.getAttachments(context, "CHSC_QUOTE_ATTACHMENTS", getDBID(), getQuoteID(), 0);
	}

	/** a new note of the quote (messages sent about it are kept so) */
	public TransactionAttachment newAttachment(UserContext context)
	{
		return new TransactionAttachment(context, "CHSC_QUOTE_ATTACHMENTS", getDBID(), getQuoteID(), 0);
	}

	/** saves and lets the factory forget the quotes it holds */
	public void save(Connection conn) throws SQLException
	{
		super.save(conn);
		CHSC_QUOTE_Factory.getInstance().clearCache();
	}

	public void delete(Connection conn) throws SQLException
	{
		super.delete(conn);
		CHSC_QUOTE_Factory.getInstance().clearCache();
	}
}
