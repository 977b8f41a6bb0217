package istad.chs.payments;

import ingen.oasis.swing.attachments.IAttachment;

import istad.chs.UserContext;
import istad.chs.data.TransactionAttachment;
import istad.chs.data._CHSC_INVOICE;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_Factory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * A manufacturer's invoice with its order and attachments (see _CHSC_INVOICE for the columns).
 */
public class CHSC_INVOICE extends _CHSC_INVOICE
{
	CHSC_INVOICE()
	{
	}

	/** the purchase order the invoice bills, or null */
	public CHSC_PO getPO(UserContext context) throws SQLException
	{
		if (getParentDBID() == null)
			return null;
		return CHSC_PO_Factory.getInstance().getPO(context, getParentDBID(), getParentID());
	}

	public ArrayList<IAttachment> getAttachments(UserContext context) throws SQLException
	{
		return TransactionAttachment.getAttachments(context, "CHSC_INVOICE_ATTACHMENTS", getDBID(), getInvoiceID(), 0);
	}

	/** saves and lets the factory forget the invoices it holds */
	public void save(Connection conn) throws SQLException
	{
		super.save(conn);
		CHSC_INVOICE_Factory.getInstance().clearCache();
	}

	public void delete(Connection conn) throws SQLException
	{
		super.delete(conn);
		CHSC_INVOICE_Factory.getInstance().clearCache();
	}
}
