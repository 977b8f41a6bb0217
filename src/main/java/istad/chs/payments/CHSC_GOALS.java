package istad.chs.payments;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBTableModel;

import java.sql.SQLException;
import java.util.Calendar;

/**
 * A sales goal (table CHSC_GOALS, key GoalID): what the agency means to sell
 * (SalesAmount) and earn (EarnAmount) between StartDate and EndDate for a
 * manufacturer and / or customer, optionally on one sales account. Track Y
 * follows the goal on the reports; Source tells which transactions count, by
 * the initial of one of SOURCES, which the goals tables show as field -1.
 */
public class CHSC_GOALS extends DBObject implements DBTableModel.Fields
{
	public static final String[] SOURCES = { "Orders", "Invoices", "Payments" };

	CHSC_GOALS()
	{
	}

	/** a new tracked goal for the current year */
	public CHSC_GOALS(UserContext context) throws SQLException
	{
		super(context);
		Calendar cal = Calendar.getInstance();
		cal.setTime(context.getDBTime());
		cal.set(cal.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		set("StartDate", cal.getTime());
		cal.set(Calendar.MONTH, Calendar.DECEMBER);
		cal.set(Calendar.DAY_OF_MONTH, 31);
		set("EndDate", cal.getTime());
		set("Track", "Y");
	}

	public String getTableName()
	{
		return "CHSC_GOALS";
	}

	public String[] getKeyNames()
	{
		return new String[] { "GoalID" };
	}

	public String getIdentityName()
	{
		return "GoalID";
	}

	public void setDistributorID(String str) { set("DistributorID", str); }
	public void setManufacturerID(String str) { set("ManufacturerID", str); }

	/** the manufacturer's goals panel puts every goal on its manufacturer with this */
	public void setManufacturerIDForce(String str)
	{
		setManufacturerID(str);
	}

	/** field -1: the name of the source */
	public Object getField(int nField)
	{
		String strCode = getString("Source");
		for (String str : SOURCES)
			if (str.substring(0, 1).equals(strCode))
				return str;
		return strCode;
	}

	/** field -1: the source named (or begun) by the value, none when it names none */
	public void setField(int nField, Object value)
	{
		String str = value == null ? "" : value.toString().trim();
		String strCode = null;
		for (String strSource : SOURCES)
			if (str.length() > 0 && strSource.regionMatches(true, 0, str, 0, str.length()))
				strCode = strSource.substring(0, 1);
		set("Source", strCode);
	}

	public static CHSC_GOALS[] getForDistributor(UserContext context, String strDistributorID) throws SQLException
	{
		return load(context, context.getAnyConnection(), CHSC_GOALS.class,
			"SELECT * FROM CHSC_GOALS WHERE DistributorID = ? ORDER BY StartDate, Name", strDistributorID);
	}

	public static CHSC_GOALS[] getForManufacturer(UserContext context, String strManufacturerID) throws SQLException
	{
		return load(context, context.getAnyConnection(), CHSC_GOALS.class,
			"SELECT * FROM CHSC_GOALS WHERE ManufacturerID = ? ORDER BY StartDate, Name", strManufacturerID);
	}
}
