package ingen.oasis.interapp.taxes;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * The tax accounts of the installation, for the modules that pick one (customer tax table).
 * The taxes module may register its implementation at boot with setInstance; until then
 * the active accounts of the tax system in use are given: the TAX_ACCOUNT rows when the
 * preference USE_TAXES2 is set, else the tax accounts of CHSC_ACCOUNT.
 */
public abstract class TaxAccounts
{
	static TaxAccounts instance = new Installed();

	public static TaxAccounts getInstance(UserContext context)
	{
		return instance;
	}

	public static void setInstance(TaxAccounts taxAccounts)
	{
		instance = taxAccounts;
	}

	public abstract TaxAccount[] getTaxAccounts(UserContext context) throws SQLException;

	/** the active accounts of the tax system the preferences name */
	static class Installed extends TaxAccounts
	{
		public TaxAccount[] getTaxAccounts(UserContext context) throws SQLException
		{
			if (!CHSC_PREFERENCES.getPreference("USE_TAXES2", false))
				return CHSC_ACCOUNT_Factory.getInstance().getTaxAccounts_OLD(context, true);
			ArrayList<TaxAccount> list = new ArrayList<TaxAccount>();
			Statement stmt = context.getAnyConnection().createStatement();
			try
			{
				ResultSet res = stmt.executeQuery("SELECT TaxAccountID FROM TAX_ACCOUNT WHERE ISNULL(Active,'Y') <> 'N' ORDER BY TaxAccountID");
				while (res.next())
				{
					String strID = res.getString(1);
					list.add(() -> strID);
				}
				res.close();
			}
			finally
			{
				stmt.close();
			}
			return list.toArray(new TaxAccount[list.size()]);
		}
	}
}
