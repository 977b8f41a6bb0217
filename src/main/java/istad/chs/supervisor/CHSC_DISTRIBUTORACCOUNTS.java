package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBTableModel;
import istad.util.Debug;

import java.sql.SQLException;

/**
 * A customer's account with a manufacturer: account number, stocking program, price level,
 * allowance, order terms, the agency's salesman and whether the customer stocks the line
 * (table CHSC_DISTRIBUTORACCOUNTS; the editor numbers the columns in table order, and shows
 * the manufacturer's ID and name as fields MANUFACTURER_ID and MANUFACTURER_NAME).
 */
public class CHSC_DISTRIBUTORACCOUNTS extends DBObject implements DBTableModel.Fields
{
	public static final int MANUFACTURER_NAME = -2;
	public static final int MANUFACTURER_ID = -4;

	CHSC_DISTRIBUTORACCOUNTS()
	{
	}

	public CHSC_DISTRIBUTORACCOUNTS(UserContext context, CHSC_MANUFACTURERS mfg, CHSC_DISTRIBUTORS dist)
	{
		super(context);
		set("DistributorID", dist.getDistributorID());
		set("ManufacturerID", mfg.getManufacturerID());
		set("Stocking", "N");
	}

	public String getTableName()
	{
		return "CHSC_DISTRIBUTORACCOUNTS";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public String getManufacturerID() { return getString("ManufacturerID"); }

	/** the manufacturer's customer-facing ID or name */
	public Object getField(int nField)
	{
		try
		{
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(getContext(), getManufacturerID());
			if (mfg == null)
				return getManufacturerID();
			return nField == MANUFACTURER_NAME ? mfg.getManufacturerName() : mfg.getDisplayID();
		}
		catch (SQLException ex)
		{
			Debug.log(ex);
			return getManufacturerID();
		}
	}

	/** the manufacturer fields are not set through the table: the account names its manufacturer by ID */
	public void setField(int nField, Object value)
	{
	}

	/** the accounts of a customer, by manufacturer */
	public static CHSC_DISTRIBUTORACCOUNTS[] getDistributorAccounts(UserContext context, String strDistributorID) throws SQLException
	{
		return load(context, context.getAnyConnection(), CHSC_DISTRIBUTORACCOUNTS.class,
			"SELECT * FROM CHSC_DISTRIBUTORACCOUNTS WHERE DistributorID = ? ORDER BY ManufacturerID", strDistributorID);
	}
}
