package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.SQLException;

/**
 * A warehouse a manufacturer ships from (table CHSC_MANUFACTURER_WAREHOUSE).
 */
public class CHSC_MANUFACTURER_WAREHOUSE extends DBObject
{
	CHSC_MANUFACTURER_WAREHOUSE()
	{
	}

	public CHSC_MANUFACTURER_WAREHOUSE(CHSC_MANUFACTURERS mfg) throws SQLException
	{
		super(mfg.getContext());
		set("ManufacturerID", mfg.getManufacturerID());
	}

	public String getTableName()
	{
		return "CHSC_MANUFACTURER_WAREHOUSE";
	}

	public String getIdentityName()
	{
		return "DBID";
	}
}
