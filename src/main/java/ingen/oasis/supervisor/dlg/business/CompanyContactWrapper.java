/*
 * Wraps one active user of a company territory as a selectable entry, built either from a query
 * row in the getSelectListS column order or from an already loaded user object. The home address
 * is copied into the mail fields only on request, otherwise they stay empty. The user record is
 * fetched lazily and cached by getDBO, and isError and getNotes rely on that cache to judge and
 * show the e-mail address.
 */
package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import norian.util.Debug;
import norian.util.NString;

public class CompanyContactWrapper extends Wrapper
{
	String strTerritoryID;
	String strUserID;

	String strFirstName;
	String strMiddleName;
	String strLastName;
	String strJobPosition;

	/**
	 * Default to empty strings so the address getters return "" when the address was never
	 * evaluated or could not be loaded.
	 */
	String strMailName = "";
	String strMailLine1 = "";
	String strMailLine2 = "";
	String strMailCity = "";
	String strMailState = "";
	String strMailZip = "";
	String strMailCounty = "";
	String strMailCountry = "";

	/**
	 * User record cached by getDBO; null until first looked up.
	 */
	CHSC_USERS cnt;

	@Override
	public String getSerialized () { return "CC:" + strUserID + ":" + strTerritoryID; }

	@Override
	public String getName ()
	{
		return bn(strFirstName) + "  " + bn(strMiddleName) + "  " + bn(strLastName) + "  ";
	}

	@Override
	public String getRole () { return bn(strJobPosition); }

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

	@Override
	public Vector<Wrapper> getContacts ()
		throws SQLException
	{
		// Company contacts have no contacts of their own; CompanyEntry.showContacts treats null as
		// nothing to show.
		return null;
	}

	public CompanyContactWrapper (UserContext context, ResultSet res, String strTerritoryID, boolean bEvalAddress)
		throws SQLException
	{
		super(context);

		// Column positions follow getSelectListS: 1 UserID, 2 TerritoryID, 3 to 5 first, middle
		// and last name.
		strUserID = bn(res.getString(1));
		this.strTerritoryID = res.getString(2);

		strFirstName  = bn(res.getString(3));
		strMiddleName = bn(res.getString(4));
		strLastName   = bn(res.getString(5));

		if (bEvalAddress)
		{
			// Passing null makes setContactAddress load the user through getDBO.
			setContactAddress(context, null);
		}

	}

	public CompanyContactWrapper (UserContext context, CHSC_USERS user, boolean bEvalAddress)
		throws SQLException
	{
		super(context);

		strUserID = bn(user.getUserID());
		strTerritoryID = bn(user.getTerritoryID());

		strFirstName  = bn(user.getFirstName());
		strMiddleName = bn(user.getMiddleName());
		strLastName   = bn(user.getLastName());

		if (bEvalAddress)
		{
			setContactAddress(context, user);
		}
	}

	public void setContactAddress (UserContext context, CHSC_USERS user)
	{
		// Any failure is logged and swallowed, leaving the mail fields at their previous values; a
		// user that cannot be found leaves them unchanged too.
		try
		{
			if (user == null)
			{
				user = (CHSC_USERS)getDBO(context);
			}

			if (user != null)
			{
				strMailName = user.getFullName();
				strMailLine1 = user.getHomeLine1();
				strMailLine2 = user.getHomeLine2();
				strMailCity = user.getHomeCity();
				strMailState = user.getHomeState();
				strMailZip = user.getHomeZip();
				strMailCountry = user.getHomeCountry();
				strMailCounty = user.getHomeCounty();
			}
		}
		catch (Exception ex)
		{
			Debug.getInstance().log(ex);
		}
	}

	public static String getSelectListS ()
	{
		return  " UserID"
		+ ",  TerritoryID"
		+ ",  FirstName"
		+ ",  MiddleName"
		+ ",  LastName "
		;
	}

	public static Vector<Wrapper> getCompanyContacts (UserContext context, String strTerritoryID)
		throws SQLException
	{
		// Only active users of the given territory, sorted by first name and then last name.
		String strQuery =
			"SELECT " + getSelectListS()
			+ " FROM CHSC_USERS "
			+ " WHERE TerritoryID = " + DBObject.quote(strTerritoryID) + " AND Active = 'Y' "
			+ " ORDER BY FIRSTNAME, LASTNAME "
		;

		return loadObjectsV(context, strQuery, strTerritoryID);
	}

	public static Vector<Wrapper> loadObjectsV (UserContext context, String strQuery, String strTerritoryID)
		throws SQLException
	{
		Vector<Wrapper> contacts = new Vector<Wrapper>();
		// The statement and result set are closed by try-with-resources before the commit; rows
		// are wrapped without address lookups to avoid one user query per row.
		try (Statement stmt = context.getAnyConnection().createStatement(); ResultSet res = stmt.executeQuery(strQuery))
		{
			while (res.next())
			{
				contacts.add(new CompanyContactWrapper(context, res, strTerritoryID, false));
			}
		}
		context.commit();

		return contacts;
	}

	@Override
	public DBObject getDBO (UserContext context)
		throws SQLException
	{
		// Caches the user after the first lookup; if getUser yields null, the next call tries
		// again.
		if (cnt == null)
		{
			cnt = CHSC_USERS.getUser(context, strUserID);
		}
		return cnt;
	}

	@Override
	public String getNotes()
	{
		String notes = null;

		// isError has already called getDBO, so cnt is filled, if the user exists, by the time the
		// e-mail address is read.
		if (isError())
		{
			notes = "No email address";
		}
		else if (cnt != null)
		{
			notes = cnt.getEMail();
		}

		return notes;
	}

	@Override
	public boolean isError()
	{
		// True only when the user is found and has a blank e-mail address; a lookup failure is
		// logged and reports no error.
		boolean error = false;

		try
		{
			getDBO(getContext());
			if (cnt != null)
			{
				error = NString.blank(cnt.getEMail());
			}
		}
		catch (Exception ex)
		{
			Debug.getInstance().log(ex);
		}
		
		return error;
	}
}
