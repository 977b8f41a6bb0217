/*
 * Holds one row of the customer query: the name, key ID and display ID are taken from columns 1, 2
 * and 3 in that order. The full distributor record is loaded from the key only when asked for.
 * getDBO returns that record, and PopupMenuBase leaves out any entry whose record does not load.
 */
package ingen.oasis.supervisor.swing.popups;

import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.sql.DBObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class CustomerPopupMenu_data implements PopupMenuBase_data
{
	String strKeyID;
	String strDisplayID;
	String strName;

	public CustomerPopupMenu_data(final ResultSet res) throws SQLException
	{
		strName = res.getString(1);
		strKeyID = res.getString(2);
		strDisplayID = res.getString(3);
	}

	public String getName()
	{
		return (strName);
	}

	@Override
	public String getKeyID()
	{
		return (strKeyID);
	}

	@Override
	public String getDisplayID()
	{
		return (strDisplayID);
	}

	@Override
	public DBObject getDBO()
	{
		return (getDistributor());
	}

	/**
	 * Asks the factory for the record on each call, using the login's current context; a
	 * SQLException is swallowed and returned as null.
	 */
	public CHSC_DISTRIBUTORS getDistributor()
	{
		try
		{
			return (CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(UserLogin.getContext(), strKeyID));
		}
		catch (final SQLException ex)
		{
			return (null);
		}
	}
}
