package istad.chs.orders;

import ingen.oasis.swing.attachments.IAttachment;
import ingen.oasis.swing.attachments.IAttachmentFactory;

import istad.chs.UserContext;
import istad.chs.data.TransactionAttachment;
import istad.chs.data._CHSC_PO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * A purchase order with its attachments (see _CHSC_PO for the columns).
 */
public class CHSC_PO extends _CHSC_PO implements IAttachmentFactory
{
	CHSC_PO()
	{
	}

	/** an order sold to a customer (its vendor orders are bought for it) */
	public boolean isSell()
	{
		return "S".equals(getString("BuySell"));
	}

	/** an order bought from a manufacturer to be resold from stock */
	public boolean isBuyOfResell()
	{
		return "R".equals(getString("BuySell"));
	}

	public ArrayList<IAttachment> getAttachments(UserContext context) throws SQLException
	{
		return TransactionAttachment.getAttachments(context, "CHSC_PO_ATTACHMENTS", getDBID(), getPOID(), 0);
	}

	/** a new note of the order (messages sent about it are kept so) */
	public CHSC_PO_ATTACHMENTS newAttachment(UserContext context)
	{
		return new CHSC_PO_ATTACHMENTS(context, this);
	}

	/** saves and lets the factory forget the orders it holds */
	public void save(Connection conn) throws SQLException
	{
		super.save(conn);
		CHSC_PO_Factory.getInstance().clearCache();
	}

	public void delete(Connection conn) throws SQLException
	{
		super.delete(conn);
		CHSC_PO_Factory.getInstance().clearCache();
	}
}
