package istad.chs.data;

import ingen.oasis.swing.attachments.IAttachment;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A row of one of the attachment tables of the transactions (CHSC_PO_ATTACHMENTS,
 * CHSC_QUOTE_ATTACHMENTS ..., key AttachmentID): a file, shortcut, note, reminder,
 * sent message or tag (AttachmentType, see AttachmentAttributes) of the transaction
 * ParentDBID / ParentID / ParentSubID. The bytes of column Attachment are kept
 * GZIP-compressed where that makes them smaller.
 */
public class TransactionAttachment extends DBObject implements IAttachment
{
	final String strTable;

	public TransactionAttachment(UserContext context, String strTable)
	{
		super(context);
		this.strTable = strTable;
	}

	/** a new note of the transaction DBID / ID / SubID in the table */
	public TransactionAttachment(UserContext context, String strTable, String strDBID, int nID, int nSubID)
	{
		this(context, strTable);
		set("ParentDBID", strDBID);
		set("ParentID", nID);
		set("ParentSubID", nSubID);
		set("AttachmentType", "N");
		set("CreateUserID", context.getUserID());
	}

	public String getTableName()
	{
		return strTable;
	}

	public String[] getKeyNames()
	{
		return new String[] { "AttachmentID" };
	}

	public String getIdentityName()
	{
		return "AttachmentID";
	}

	public String getFileName() { return getString("FileName"); }
	public String getDescription() { return getString("Description"); }
	public void setDescription(String str) { set("Description", str); }
	public String getNote() { return getString("Note"); }
	public void setNote(String str) { set("Note", str); }
	public String getTagKey() { return getString("TagKey"); }
	public String getTagValue() { return getString("TagValue"); }
	public Date getCreateDate() { return getDate("CreateDate"); }
	public Date getUpdateDate() { return getDate("UpdateDate"); }
	public void setUpdateDate(Date date) { set("UpdateDate", date); }
	public void setUpdateUserID(String str) { set("UpdateUserID", str); }

	/** the attached bytes, uncompressed */
	public byte[] getAttachment()
	{
		byte[] bytes = (byte[])getObject("Attachment");
		if (!isGZIP(bytes))
			return bytes;
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes)))
		{
			return in.readAllBytes();
		}
		catch (IOException ex)
		{
			throw new UncheckedIOException("Attachment " + getString("AttachmentID") + " cannot be uncompressed", ex);
		}
	}

	/**
	 * Stores the bytes, compressed when that makes them smaller. Bytes that
	 * begin like GZIP are always compressed, so that reading them back is certain.
	 */
	public void setAttachment(byte[] bytes)
	{
		byte[] stored = bytes;
		if (bytes != null)
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(out))
			{
				gz.write(bytes);
			}
			catch (IOException ex)
			{
				throw new UncheckedIOException(ex);
			}
			if (out.size() < bytes.length || isGZIP(bytes))
				stored = out.toByteArray();
		}
		set("Attachment", stored);
	}

	static boolean isGZIP(byte[] bytes)
	{
		return bytes != null && bytes.length > 1 && bytes[0] == (byte)0x1f && bytes[1] == (byte)0x8b;
	}

	/** the attachments of a transaction in one of the attachment tables */
	public static ArrayList<IAttachment> getAttachments(UserContext context, String strTable, String strDBID, int nID,
		int nSubID) throws SQLException
	{
		ArrayList<IAttachment> list = new ArrayList<IAttachment>();
		try (PreparedStatement ps = context.getAnyConnection().prepareStatement("SELECT * FROM " + strTable
			+ " WHERE ParentDBID = ? AND ParentID = ? AND ParentSubID = ? ORDER BY AttachmentID"))
		{
			ps.setString(1, strDBID);
			ps.setInt(2, nID);
			ps.setInt(3, nSubID);
			ResultSet res = ps.executeQuery();
			while (res.next())
			{
				TransactionAttachment att = new TransactionAttachment(context, strTable);
				att.load(res);
				list.add(att);
			}
			res.close();
		}
		return list;
	}
}
