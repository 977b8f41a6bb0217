package ingen.oasis.interapp.supervisor;

import ingen.oasis.interapp.IAnyTransactionSet;

import java.util.ArrayList;

/**
 * A transaction set that keeps the specifiers (customers with roles) of its transaction.
 */
public interface ICustomerWithRoleProvider extends IAnyTransactionSet
{
	public ArrayList<ICustomerWithRole> getSpecifiers() throws Exception;

	public void setSpecifiers(ArrayList<ICustomerWithRole> specifiers) throws Exception;
}
