package istad.chs.payments;

import istad.sql.DBObject;

/**
 * A payment received on an invoice (table CHSC_PAYMENT, key DBID + PaymentID);
 * the invoice is ParentDBID / ParentID.
 */
public class CHSC_PAYMENT extends DBObject
{
	CHSC_PAYMENT()
	{
	}

	public String getTableName()
	{
		return "CHSC_PAYMENT";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DBID", "PaymentID" };
	}

	public String getIdentityName()
	{
		return "PaymentID";
	}
}
