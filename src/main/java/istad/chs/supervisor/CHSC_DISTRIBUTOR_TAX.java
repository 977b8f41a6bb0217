package istad.chs.supervisor;

import istad.sql.DBObject;

/**
 * A tax account a customer is charged, at a percent of the sale, with the customer's
 * exemption license for it (table CHSC_DISTRIBUTOR_TAX).
 */
public class CHSC_DISTRIBUTOR_TAX extends DBObject
{
	CHSC_DISTRIBUTOR_TAX()
	{
	}

	public String getTableName()
	{
		return "CHSC_DISTRIBUTOR_TAX";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public String getAccountID() { return getString("AccountID"); }
	public String getExemptionLicense() { return getString("ExemptionLicense"); }
	public void setDistributorID(String str) { set("DistributorID", str); }
}
