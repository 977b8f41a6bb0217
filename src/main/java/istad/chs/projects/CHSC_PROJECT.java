/*
 * A project row keyed by DBID plus ProjectID, with readers for its name and its create and update
 * dates. getProject loads one by both key parts, bound as parameters, on the context's connection.
 */
package istad.chs.projects;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.SQLException;
import java.util.Date;

/**
 * A project (table CHSC_PROJECT, key DBID + ProjectID); its phases are
 * the bid packages of CHSC_PROJECTBIDPACKAGE.
 */
public class CHSC_PROJECT extends DBObject
{
	CHSC_PROJECT()
	{
	}

	public String getTableName()
	{
		return "CHSC_PROJECT";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DBID", "ProjectID" };
	}

	public String getIdentityName()
	{
		// The identity is ProjectID alone, although the key also holds DBID.
		return "ProjectID";
	}

	public String getProjectName() { return getString("ProjectName"); }
	public Date getCreateDate() { return getDate("CreateDate"); }
	public Date getUpdateDate() { return getDate("UpdateDate"); }

	public static CHSC_PROJECT getProject(UserContext context, String strDBID, int nProjectID) throws SQLException
	{
		return loadOne(context, context.getAnyConnection(), CHSC_PROJECT.class,
			"SELECT * FROM CHSC_PROJECT WHERE DBID = ? AND ProjectID = ?", strDBID, nProjectID);
	}
}
