package ingen.oasis.interapp.orders;

import ingen.oasis.interapp.IAnyTransactionSet;

import istad.chs.orders.CHSC_PO;
import istad.sql.DBObject;

/**
 * An order's transaction set as the shared controls see it: the customer PO and whether
 * sales and receivables of a transaction are closed.
 */
public interface ITransactionSet extends IAnyTransactionSet
{
	public CHSC_PO getCustomerPO();

	public boolean isSalesClosed(DBObject dbo);

	public void setSalesClosed(DBObject dbo, boolean b);

	public boolean isReceiveableClosed(DBObject dbo);

	public void setReceiveableClosed(DBObject dbo, boolean b);
}
