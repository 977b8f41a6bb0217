/*
 * A project phase row keyed by DBID, ProjectID and PackageID, with getters for these and its name.
 * getAttachments reads its rows in CHSC_PROJECTBIDPACKAGE_ATTACHMENTS by all three key parts.
 * getProjectBid loads one phase on a given connection without a user context.
 */
package istad.chs.projects;

import ingen.oasis.swing.attachments.IAttachment;

import istad.chs.UserContext;
import istad.chs.data.TransactionAttachment;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * A phase (bid package) of a project (table CHSC_PROJECTBIDPACKAGE, key DBID +
 * ProjectID + PackageID); its quotes name it in ParentDBID / ParentID / ParentSubID.
 */
public class CHSC_PROJECTBIDPACKAGE extends DBObject
{
	CHSC_PROJECTBIDPACKAGE()
	{
	}

	public String getTableName()
	{
		return "CHSC_PROJECTBIDPACKAGE";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DBID", "ProjectID", "PackageID" };
	}

	public String getDBID() { return getString("DBID"); }
	public int getProjectID() { return getInt("ProjectID"); }
	public int getPackageID() { return getInt("PackageID"); }
	public String getPackageName() { return getString("PackageName"); }

	public ArrayList<IAttachment> getAttachments(UserContext context) throws SQLException
	{
		// The three key values go in the key's order; DBObjectNavigator matches the same three
		// columns against ParentDBID, ParentID and ParentSubID to find the phase's quotes and
		// attachments.
		return TransactionAttachment.getAttachments(context, "CHSC_PROJECTBIDPACKAGE_ATTACHMENTS", getDBID(),
			getProjectID(), getPackageID());
	}

	public static CHSC_PROJECTBIDPACKAGE getProjectBid(Connection conn, String strDBID, int nProjectID, int nPackageID)
		throws SQLException
	{
		// The null first argument loads the phase with no user context; all three key parts are
		// bound as parameters.
		return loadOne(null, conn, CHSC_PROJECTBIDPACKAGE.class,
			"SELECT * FROM CHSC_PROJECTBIDPACKAGE WHERE DBID = ? AND ProjectID = ? AND PackageID = ?",
			strDBID, nProjectID, nPackageID);
	}
}
