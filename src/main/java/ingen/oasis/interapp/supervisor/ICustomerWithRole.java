package ingen.oasis.interapp.supervisor;

import java.sql.SQLException;

/**
 * A customer named on a transaction in a role (specifier: architect, engineer ...), with the
 * contact, the sales user and the customer's influence on the sale.
 */
public interface ICustomerWithRole
{
	public String getRole();

	public void setRole(String str) throws SQLException;

	public String getDistributorID();

	public void setDistributorID(String str) throws SQLException;

	/** the customer's name, or the free-form name when no customer is chosen */
	public String getCustomerName() throws SQLException;

	public void setCustomerName(String str);

	public String getContactDBID();

	public int getContactID();

	public void setContact(String strDBID, int nContactID);

	public String getSalesUserID();

	public void setSalesUserID(String str) throws SQLException;

	public int getSalesInfluence();

	public void setSalesInfluence(int n);
}
