package ingen.oasis.core.attachments;

import istad.sql.DBObject;

/**
 * What kind an attachment row is. Column AttachmentType holds F (file), S (shortcut to a file),
 * N (note), R (reminder), M (sent message) or T (tag); rows without it (the record attachments)
 * are tags when they have a TagKey, files when they have a FileName, else notes.
 * The stored bytes (column Attachment) are compressed when they begin with the GZIP header.
 */
public class AttachmentAttributes
{
	String strType;
	boolean bCompressed;

	/** att: the attachment row (an IAttachment, CHSC_PO_ATTACHMENTS ...) */
	public AttachmentAttributes(Object att)
	{
		if (att instanceof DBObject)
		{
			DBObject dbo = (DBObject)att;
			strType = dbo.getString("AttachmentType");
			if (strType == null)
				strType = dbo.getString("TagKey") != null ? "T" : dbo.getString("FileName") != null ? "F" : "N";
			Object o = dbo.getObject("Attachment");
			bCompressed = o instanceof byte[] && ((byte[])o).length > 1
				&& ((byte[])o)[0] == (byte)0x1f && ((byte[])o)[1] == (byte)0x8b;
		}
	}

	boolean isType(String str)
	{
		return str.equalsIgnoreCase(strType);
	}

	public boolean isCompressed() { return bCompressed; }
	public boolean isFile() { return isType("F"); }
	public boolean isShortcut() { return isType("S"); }
	public boolean isNote() { return isType("N"); }
	public boolean isReminder() { return isType("R"); }
	public boolean isSendMessage() { return isType("M"); }
	public boolean isTag() { return isType("T"); }
}
