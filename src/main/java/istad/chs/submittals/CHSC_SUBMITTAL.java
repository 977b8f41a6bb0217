/*
 * Maps one CHSC_SUBMITTAL row for the DBObject layer: it reads fields by column name and loads
 * attachments from CHSC_SUBMITTAL_ATTACHMENTS by DBID and submittal ID. save and delete clear the
 * whole cache of CHSC_SUBMITTAL_Factory afterwards. Later lookups therefore read the table again
 * rather than a copy held from before the change.
 */
package istad.chs.submittals;

import ingen.oasis.swing.attachments.IAttachment;

import istad.chs.UserContext;
import istad.chs.data.TransactionAttachment;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

/**
 * A submittal of product data for a project (table CHSC_SUBMITTAL, key DBID + SubmittalID).
 */
public class CHSC_SUBMITTAL extends DBObject
{
	/**
	 * Package-private, so submittals can only be created within this package.
	 */
	CHSC_SUBMITTAL()
	{
	}

	public String getTableName()
	{
		return "CHSC_SUBMITTAL";
	}

	public String[] getKeyNames()
	{
		return new String[] { "DBID", "SubmittalID" };
	}

	/**
	 * Names SubmittalID as the identity column, apart from the two-part key of DBID and
	 * SubmittalID.
	 */
	public String getIdentityName()
	{
		return "SubmittalID";
	}

	public String getDBID() { return getString("DBID"); }
	public int getSubmittalID() { return getInt("SubmittalID"); }
	public String getProject() { return getString("Project"); }
	public Date getCreateDate() { return getDate("CreateDate"); }
	public Date getUpdateDate() { return getDate("UpdateDate"); }

	public ArrayList<IAttachment> getAttachments(UserContext context) throws SQLException
	{
		// Sub-ID 0, because submittal attachments are keyed by DBID and submittal ID alone.
		return TransactionAttachment.getAttachments(context, "CHSC_SUBMITTAL_ATTACHMENTS", getDBID(), getSubmittalID(), 0);
	}

	/** saves and lets the factory forget the submittals it holds */
	public void save(Connection conn) throws SQLException
	{
		super.save(conn);
		// The cache is cleared only after super.save returns. A save that throws leaves the cache
		// as it was.
		CHSC_SUBMITTAL_Factory.getInstance().clearCache();
	}

	public void delete(Connection conn) throws SQLException
	{
		super.delete(conn);
		CHSC_SUBMITTAL_Factory.getInstance().clearCache();
	}
}
