package ingen.oasis.interapp.supervisor;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * The share of a transaction's sales credited to a sales account (percent out of 100).
 */
public interface ISalesAccountCredit
{
	public String getAccountID();

	/** takes the account when it exists and is not a tax account */
	public void setAccountID(String str) throws SQLException;

	public BigDecimal getSalesPercentage();

	/** takes percentages from 0 to 100 (null counts as 0) */
	public void setSalesPercentage(BigDecimal bd);
}
