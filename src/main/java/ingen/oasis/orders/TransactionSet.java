package ingen.oasis.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.supervisor.IAssignedRepresentative;
import ingen.oasis.interapp.supervisor.IAssignedRepresentativeProvider;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.sql.DBObject;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The order being edited in an order editor: its customer PO, the context its changes are
 * made on, and the representatives assigned to its commission opportunities. The order's
 * agency percentages are the sums of the opportunities that stay with this agency.
 */
public class TransactionSet implements ITransactionSet, IAssignedRepresentativeProvider
{
	UserContext context;
	CHSC_PO po;
	HashMap<DBObject, ArrayList<IAssignedRepresentative>> hmReps = new HashMap<>();

	public TransactionSet(UserContext context, CHSC_PO po)
	{
		this.context = context;
		this.po = po;
	}

	public UserContext getContext()
	{
		return context;
	}

	public Connection getConnection() throws SQLException
	{
		return context.getAnyConnection();
	}

	public CHSC_PO getCustomerPO()
	{
		return po;
	}

	/** whether sales (receivables) of the transaction are closed: its SalesClosed (ReceivableClosed) flag */
	public boolean isSalesClosed(DBObject dbo)
	{
		return "Y".equals(dbo.getString("SalesClosed"));
	}

	public void setSalesClosed(DBObject dbo, boolean b)
	{
		dbo.setByName("SalesClosed", b ? "Y" : "N");
	}

	public boolean isReceiveableClosed(DBObject dbo)
	{
		return "Y".equals(dbo.getString("ReceivableClosed"));
	}

	public void setReceiveableClosed(DBObject dbo, boolean b)
	{
		dbo.setByName("ReceivableClosed", b ? "Y" : "N");
	}

	/** the representatives set for the transaction, null when none were set */
	public ArrayList<IAssignedRepresentative> getRepresentatives(DBObject dbo)
	{
		return hmReps.get(dbo);
	}

	public void setRepresentatives(DBObject dbo, ArrayList<IAssignedRepresentative> reps)
	{
		hmReps.put(dbo, reps);
		if (dbo == po)
		{
			BigDecimal bdSales = BigDecimal.ZERO, bdCommission = BigDecimal.ZERO, bdOverage = BigDecimal.ZERO;
			for (IAssignedRepresentative ar : reps)
			{
				if (ar.isThisAgency())
				{
					bdSales = add(bdSales, ar.getSalesPercent());
					bdCommission = add(bdCommission, ar.getCommissionPercent());
					bdOverage = add(bdOverage, ar.getOveragePercent());
				}
			}
			po.setByName("AgencySalesPercentage", bdSales);
			po.setByName("AgencyCommissionPercentage", bdCommission);
			po.setByName("AgencyOveragePercentage", bdOverage);
		}
	}

	static BigDecimal add(BigDecimal bd, BigDecimal bdAdd)
	{
		return (bdAdd == null) ? bd : bd.add(bdAdd);
	}
}
