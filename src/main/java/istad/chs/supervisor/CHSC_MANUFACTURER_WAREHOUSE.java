package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A warehouse a manufacturer ships from (table CHSC_MANUFACTURER_WAREHOUSE).
 */
public class CHSC_MANUFACTURER_WAREHOUSE extends DBObject
{
	CHSC_MANUFACTURERS mfg;

	CHSC_MANUFACTURER_WAREHOUSE()
	{
	}

	public CHSC_MANUFACTURER_WAREHOUSE(CHSC_MANUFACTURERS mfg) throws SQLException
	{
		super(mfg.getContext());
		this.mfg = mfg;
	}

	/** a new row takes its manufacturer's ID when it is saved (a new manufacturer has none before) */
	public void save(Connection conn) throws SQLException
	{
		if (isNew())
			set("ManufacturerID", mfg.getManufacturerID());
		super.save(conn);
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
