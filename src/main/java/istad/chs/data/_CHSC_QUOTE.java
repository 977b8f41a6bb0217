package istad.chs.data;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.util.Date;

/**
 * The columns of a quote (table CHSC_QUOTE, key DBID + QuoteID). A quote made
 * for a phase of a project names it in ParentDBID / ParentID (the project) and
 * ParentSubID (the phase, PackageID of CHSC_PROJECTBIDPACKAGE).
 */
public abstract class _CHSC_QUOTE extends DBObject
{
	protected _CHSC_QUOTE()
	{
	}

	protected _CHSC_QUOTE(UserContext context)
	{
		super(context);
	}

	public String getTableName()
	{
		return "CHSC_QUOTE";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DBID", "QuoteID" };
	}

	public String getIdentityName()
	{
		return "QuoteID";
	}

	public String getDBID() { return getString("DBID"); }
	public int getQuoteID() { return getInt("QuoteID"); }
	public String getCreateTerritoryID() { return getString("CreateTerritoryID"); }
	public String getProject() { return getString("Project"); }
	public String getQuoterUserID() { return getString("QuoterUserID"); }
	public String getAutoSplitCalc() { return getString("AutoSplitCalc"); }
	public void setAutoSplitCalc(String str) { set("AutoSplitCalc", str); }
	public Date getCreateDate() { return getDate("CreateDate"); }
	public Date getUpdateDate() { return getDate("UpdateDate"); }
}
