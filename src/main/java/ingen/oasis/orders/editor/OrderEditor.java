package ingen.oasis.orders.editor;

import ingen.oasis.orders.TransactionSet;

import istad.chs.Frame;
import istad.chs.orders.CHSC_PO;

/**
 * The order editor's window: it holds the order being edited (its TransactionSet);
 * features of the order editor (AgencySplits ...) work on it and then update its state.
 */
public class OrderEditor extends Frame
{
	TransactionSet set;

	public OrderEditor(TransactionSet set)
	{
		this.set = set;
		updateState();
	}

	public TransactionSet getTransactionSet()
	{
		return set;
	}

	/** shows the order's number and whether it has changes not saved yet */
	public void updateState()
	{
		CHSC_PO po = set.getCustomerPO();
		setTitle("Order Editor: " + po.getPONumber() + (po.isDirty() ? " (changed)" : ""));
	}
}
