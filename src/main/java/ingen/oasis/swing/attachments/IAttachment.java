package ingen.oasis.swing.attachments;

import java.util.Date;

/**
 * An attachment of a record or transaction: a note (description and note text), a file
 * (file name and its bytes) or a tag (key and value).
 */
public interface IAttachment
{
	/** the file's bytes (uncompressed), null when the attachment holds no file */
	public byte[] getAttachment();

	public Date getCreateDate();

	public String getDescription();

	public String getFileName();

	public String getNote();

	public String getTagKey();

	public String getTagValue();

	public Date getUpdateDate();
}
