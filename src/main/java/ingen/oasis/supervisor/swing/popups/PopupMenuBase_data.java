package ingen.oasis.supervisor.swing.popups;

import istad.sql.DBObject;

public abstract interface PopupMenuBase_data
{
    public abstract String getKeyID();

    public abstract String getDisplayID();

    public abstract DBObject getDBO();
}
