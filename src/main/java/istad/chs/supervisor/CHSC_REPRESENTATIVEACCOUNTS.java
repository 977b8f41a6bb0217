package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBTableModel;
import istad.util.Debug;

import java.sql.SQLException;

/**
 * A representative's account with a manufacturer: account number, price level and the
 * agency's salesman (table CHSC_REPRESENTATIVEACCOUNTS; the editor numbers the columns in
 * table order, and shows the representative's ID and name as fields REPRESENTATIVE_ID and
 * REPRESENTATIVE_NAME).
 */
public class CHSC_REPRESENTATIVEACCOUNTS extends DBObject implements DBTableModel.Fields
{
	public static final int REPRESENTATIVE_NAME = -1;
	public static final int REPRESENTATIVE_ID = -3;

	CHSC_REPRESENTATIVEACCOUNTS()
	{
	}

	public CHSC_REPRESENTATIVEACCOUNTS(UserContext context, CHSC_MANUFACTURERS mfg, CHSC_REPRESENTATIVES rep)
	{
		super(context);
		set("RepresentativeID", rep.getRepresentativeID());
		set("ManufacturerID", mfg.getManufacturerID());
	}

	public String getTableName()
	{
		return "CHSC_REPRESENTATIVEACCOUNTS";
	}

	public String getIdentityName()
	{
		return "DBID";
	}

	public String getRepresentativeID() { return getString("RepresentativeID"); }

	/** the representative's ID or name */
	public Object getField(int nField)
	{
		try
		{
			CHSC_REPRESENTATIVES rep = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentative(getContext(), getRepresentativeID());
			if (rep == null)
				return getRepresentativeID();
			return nField == REPRESENTATIVE_NAME ? rep.getRepresentativeName() : rep.getDisplayID();
		}
		catch (SQLException ex)
		{
			Debug.log(ex);
			return getRepresentativeID();
		}
	}

	/** the representative is not changed in the table */
	public void setField(int nField, Object value)
	{
	}

	public static CHSC_REPRESENTATIVEACCOUNTS[] getManufacturerAccounts(UserContext context, String strManufacturerID) throws SQLException
	{
		return load(context, context.getAnyConnection(), CHSC_REPRESENTATIVEACCOUNTS.class,
			"SELECT * FROM CHSC_REPRESENTATIVEACCOUNTS WHERE ManufacturerID = ? ORDER BY RepresentativeID", strManufacturerID);
	}
}
