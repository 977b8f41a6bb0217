package ingen.oasis.swing.attachments;

import istad.chs.UserContext;
import istad.chs.data.TransactionAttachment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * A row of a record's attachments table (CHSC_DISTRIBUTOR_ATTACHMENTS,
 * CHSC_MANUFACTURER_ATTACHMENTS, CHSC_REPRESENTATIVE_ATTACHMENTS): a note, a file or a tag
 * of the record named in the owner column. Stored like the transactions' attachments
 * (key AttachmentID, bytes gzipped where that makes them smaller).
 */
class Attachment extends TransactionAttachment
{
	Attachment(UserContext context, String strTable)
	{
		super(context, strTable);
	}

	public String getUpdateUserID() { return getString("UpdateUserID"); }

	public boolean isFile()
	{
		return getFileName() != null;
	}

	/** the file's name and content */
	public void setFile(String strFileName, byte[] bytes)
	{
		set("FileName", strFileName);
		setAttachment(bytes);
	}

	/** the notes and files (not the tags) of a record, oldest first */
	static ArrayList<Attachment> getAttachments(UserContext context, String strTable, String strOwnerColumn,
		String strOwnerID) throws SQLException
	{
		ArrayList<Attachment> v = new ArrayList<Attachment>();
		Connection conn = context.getAnyConnection();
		try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + strTable + " WHERE " + strOwnerColumn
			+ " = ? AND TagKey IS NULL ORDER BY AttachmentID"))
		{
			ps.setString(1, strOwnerID);
			ResultSet res = ps.executeQuery();
			while (res.next())
			{
				Attachment att = new Attachment(context, strTable);
				att.load(res);
				v.add(att);
			}
			res.close();
		}
		return v;
	}
}
