package ingen.oasis.interapp.supervisor;

import ingen.oasis.interapp.IAnyTransactionSet;

import istad.sql.DBObject;

import java.util.ArrayList;

/**
 * A transaction set that keeps the sales account splits of its transactions.
 */
public interface ISalesAccountCreditProvider extends IAnyTransactionSet
{
	public ArrayList<ISalesAccountCredit> getSalesAccounts(DBObject dbo) throws Exception;

	public void setSalesAccounts(DBObject dbo, ArrayList<ISalesAccountCredit> accounts) throws Exception;
}
