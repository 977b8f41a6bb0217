package istad.chs.specialization;

import istad.sql.DBObject;

/**
 * A window that is told when another window edited, saved or closed a record
 * (see event.Broadcaster), so that it can show the change.
 */
public interface WasSelected
{
	/** strAction: what the other window did ("edit", "Save CMD", "Close CMD" ...) */
	public void altered(DBObject dbo, String strAction);
}
