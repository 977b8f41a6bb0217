package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.sql.DBObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Wraps a company territory as a selectable entry, built from a query row in the getSelectListS
 * column order or from a territory object, with every text field passed through bn. Its role is
 * always "Company" and it serializes as "T:" plus the territory ID. Its contacts are the
 * territory's active users, loaded through CompanyContactWrapper inside a transaction, and it
 * never reports an error or notes.
 */
public class CompanyWrapper extends Wrapper
{
	String strTerritoryID;
	String strDescription;
	String strMailName;
	String strMailLine1;
	String strMailLine2;
	String strMailCity;
	String strMailState;
	String strMailZip;
	String strMailCounty;
	String strMailCountry;

	@Override
	public String getSerialized () { return "T:" + strTerritoryID; }

	@Override
	public String getRole () { return "Company"; }

	@Override
	public String getName () { return strDescription; }

	@Override
	public String getLine1 () { return strMailLine1; }

	@Override
	public String getLine2 () { return strMailLine2; }

	@Override
	public String getCity () { return strMailCity; }

	@Override
	public String getState () { return strMailState; }

	@Override
	public String getZip () { return strMailZip; }

	@Override
	public String getCounty () { return strMailCounty; }

	@Override
	public String getCountry () { return strMailCountry; }

	@Override
	public String getMailName () { return strMailName; }


	public CompanyWrapper (UserContext context, ResultSet res)
		throws SQLException
	{
		super(context);

		// Column positions follow getSelectListS: 1 TerritoryID, 2 Description, 3 MailName, 4 to 7
		// lines, city and state, 8 to 10 zip, county and country.
		strTerritoryID = bn(res.getString(1));

		strDescription = bn(res.getString(2));
		strMailName    = bn(res.getString(3));

		strMailLine1   = bn(res.getString(4));
		strMailLine2   = bn(res.getString(5));
		strMailCity    = bn(res.getString(6));
		strMailState   = bn(res.getString(7));

		strMailZip     = bn(res.getString(8));
		strMailCounty  = bn(res.getString(9));
		strMailCountry = bn(res.getString(10));
	}

	public CompanyWrapper (UserContext context, CHSC_TERRITORY territory)
		throws SQLException
	{
		super(context);

		strTerritoryID = bn(territory.getTerritoryID());

		strDescription = bn(territory.getDescription());
		strMailName    = bn(territory.getMailName());

		strMailLine1   = bn(territory.getMailLine1());
		strMailLine2   = bn(territory.getMailLine2());
		strMailCity    = bn(territory.getMailCity());
		strMailState   = bn(territory.getMailState());

		strMailZip     = bn(territory.getMailZip());
		strMailCounty  = bn(territory.getMailCounty());
		strMailCountry = bn(territory.getMailCountry());
	}

	public static String getSelectListS ()
	{
		// Read by getCompanyQuery, which prefixes each column with alias a.
		return "TerritoryID, Description, MailName, MailLine1,MailLine2,MailCity,MailState,MailZip,MailCounty,MailCountry,";
	}

	@Override
	public Vector<Wrapper> getContacts ()
		throws Exception
	{
		// try-with-resources closes the transaction context once the contacts are loaded;
		// loadObjectsV commits on it before returning.
		try (UserContext context = getContext().startTransaction())
		{
			return CompanyContactWrapper.getCompanyContacts(context, strTerritoryID);
		}
	}

	@Override
	public DBObject getDBO (UserContext context)
		throws SQLException
	{
		// Fetched on every call; unlike CompanyContactWrapper, nothing is cached.
		return CHSC_TERRITORY.getTerritory(context, strTerritoryID);
	}

	@Override
	public String getNotes()
	{
		return null;
	}

	@Override
	public boolean isError()
	{
		return false;
	}
}
