/*
 * Minimal view of one popup entry: its key, display ID and record.
 */
package ingen.oasis.supervisor.swing.popups;

import istad.sql.DBObject;

public interface PopupMenuBase_data
{
    public String getKeyID();

    public String getDisplayID();

    public DBObject getDBO();
}
