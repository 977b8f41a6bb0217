package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.sql.DBObjectCache;

import java.sql.SQLException;

/**
 * Loads and caches the accounts (CHSC_ACCOUNT): sales accounts and the old tax accounts.
 */
public class CHSC_ACCOUNT_Factory extends DBObjectCache<CHSC_ACCOUNT>
{
	static final CHSC_ACCOUNT_Factory instance = new CHSC_ACCOUNT_Factory();

	CHSC_ACCOUNT_Factory()
	{
		super(CHSC_ACCOUNT.class, "CHSC_ACCOUNT");
	}

	public static CHSC_ACCOUNT_Factory getInstance()
	{
		return instance;
	}

	/** a new active account; the editors make it a sales or a tax account */
	public CHSC_ACCOUNT newCHSC_ACCOUNT() throws SQLException
	{
		CHSC_ACCOUNT acct = new CHSC_ACCOUNT();
		acct.setContext(UserLogin.getContext());   // the creating user is stamped on save
		acct.setActive("Y");
		return acct;
	}

	/** the account with this ID, or null */
	public CHSC_ACCOUNT getAccountByID(UserContext context, String strAccountID) throws SQLException
	{
		if (strAccountID == null)
			return null;
		return loadOne(context, "WHERE AccountID = " + DBObject.quote(strAccountID));
	}

	/** the sales accounts (all but tax accounts), by ID */
	public CHSC_ACCOUNT[] getSalesAccounts(UserContext context, boolean bActiveOnly) throws SQLException
	{
		return loadObjects(context, "WHERE ISNULL(TaxAccount,'N') <> 'Y'" + active(bActiveOnly) + " ORDER BY AccountID");
	}

	/** the tax accounts of the old tax system (TaxAccount Y), by ID */
	public CHSC_ACCOUNT[] getTaxAccounts_OLD(UserContext context, boolean bActiveOnly) throws SQLException
	{
		return loadObjects(context, "WHERE TaxAccount = 'Y'" + active(bActiveOnly) + " ORDER BY AccountID");
	}

	String active(boolean bActiveOnly)
	{
		return bActiveOnly ? " AND ISNULL(Active,'Y') <> 'N'" : "";
	}
}
