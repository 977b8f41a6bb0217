/*
 * Maps a CHSC_INVOICE row onto DBObject: the table name, the two-column key, InvoiceID as the
 * identity column, and typed getters for the invoice number, manufacturer, billed order and dates.
 * The class is abstract, so it is used through a subclass.
 */
package istad.chs.data;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.util.Date;

/**
 * The columns of a manufacturer's invoice (table CHSC_INVOICE, key DBID +
 * InvoiceID); the purchase order it bills is ParentDBID / ParentID.
 */
public abstract class _CHSC_INVOICE extends DBObject
{
	protected _CHSC_INVOICE()
	{
	}

	protected _CHSC_INVOICE(UserContext context)
	{
		super(context);
	}

	public String getTableName()
	{
		return "CHSC_INVOICE";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DBID", "InvoiceID" };
	}

	/**
	 * The key has two columns, but only InvoiceID is named as the identity; DBID stays an ordinary
	 * key column.
	 */
	public String getIdentityName()
	{
		return "InvoiceID";
	}

	public String getDBID() { return getString("DBID"); }
	public int getInvoiceID() { return getInt("InvoiceID"); }
	public String getInvoiceNumber() { return getString("InvoiceNumber"); }
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public String getParentDBID() { return getString("ParentDBID"); }
	public int getParentID() { return getInt("ParentID"); }
	public Date getCreateDate() { return getDate("CreateDate"); }
	public Date getUpdateDate() { return getDate("UpdateDate"); }
}
