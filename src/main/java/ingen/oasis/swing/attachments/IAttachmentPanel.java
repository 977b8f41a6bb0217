package ingen.oasis.swing.attachments;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.awt.Component;
import java.sql.SQLException;

/**
 * The attachments tab of an editor: the notes and files attached to the edited record.
 * Changes are kept until save(), which the editor calls inside its save transaction.
 */
public interface IAttachmentPanel
{
	/**
	 * Shows the attachments of the record.
	 * @param cmpOwner the window the panel's dialogs belong to; null: the panel's own window
	 * @param bReadOnly true: attachments are shown but cannot be added, changed or deleted
	 */
	public void setup(UserContext context, Component cmpOwner, DBObject dbo, boolean bReadOnly) throws SQLException;

	/** true when attachments were added, changed or deleted since setup or the last save */
	public boolean isDirty();

	/** writes the changes on the context's connection (the caller commits) */
	public void save() throws SQLException;
}
