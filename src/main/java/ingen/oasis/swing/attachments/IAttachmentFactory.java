package ingen.oasis.swing.attachments;

import istad.chs.UserContext;

/**
 * Something attachments can be made for (an order, a quote ...): messages sent about it
 * are kept as its attachments.
 */
public interface IAttachmentFactory
{
	/** a new, unsaved attachment of this object (a row: fill its columns and save it) */
	public IAttachment newAttachment(UserContext context);
}
