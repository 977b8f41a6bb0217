package istad.chs.payments;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBObjectCache;

import java.sql.SQLException;

/**
 * Loads and caches manufacturers' invoices (CHSC_INVOICE).
 */
public class CHSC_INVOICE_Factory extends DBObjectCache<CHSC_INVOICE>
{
	/** getMatchingInvoices: the invoices of a purchase order (ParentDBID / ParentID) */
	public static final int MATCH_PARENT = 2;

	static final CHSC_INVOICE_Factory factory = new CHSC_INVOICE_Factory();

	CHSC_INVOICE_Factory()
	{
		super(CHSC_INVOICE.class, "CHSC_INVOICE");
	}

	public static CHSC_INVOICE_Factory getInstance()
	{
		return factory;
	}

	public CHSC_INVOICE getInvoice(UserContext context, String strDBID, int nInvoiceID) throws SQLException
	{
		return loadOne(context, "WHERE DBID = " + DBObject.quote(strDBID) + " AND InvoiceID = " + nInvoiceID);
	}

	/** the invoices that match the given key in the way nMatch names */
	public CHSC_INVOICE[] getMatchingInvoices(UserContext context, int nMatch, String strDBID, int nID) throws SQLException
	{
		if (nMatch != MATCH_PARENT)
			throw new IllegalArgumentException("Unknown invoice match " + nMatch);
		return loadObjects(context, "WHERE ParentDBID = " + DBObject.quote(strDBID) + " AND ParentID = " + nID
			+ " ORDER BY InvoiceID");
	}
}
