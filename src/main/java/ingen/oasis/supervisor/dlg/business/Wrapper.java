package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.util.StringExtras;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Abstract base for one selectable entry in the picker. Subclasses supply the name, role, address
 * fields, notes, error flag, a serialized form, the backing DBObject and any contacts as further
 * Wrappers. The base keeps the UserContext it was built with and sorts wrappers by name.
 */
public abstract class Wrapper implements Comparable {

    UserContext context;

    public abstract String getName();

    public abstract String getRole();

    public abstract String getLine1();

    public abstract String getLine2();

    public abstract String getCity();

    public abstract String getState();

    public abstract String getZip();

    public abstract String getCounty();

    public abstract String getCountry();

    public abstract String getMailName();

    public abstract Vector<Wrapper> getContacts() throws Exception;

    public Wrapper(UserContext context) throws SQLException {
        this.context = context;
    }

    public UserContext getContext() {
        return context;
    }

    public abstract DBObject getDBO(UserContext ctx) throws SQLException;

    public abstract String getSerialized();

    /**
     * Helper for subclass getters that turns null strings into blanks through StringExtras.
     */
    public String bn(String str) {
        return StringExtras.blankNULL(str);
    }

    /**
     * Ordering is by getName with case-sensitive String comparison, so "Zeta" sorts before
     * "alpha"; comparing with a non-Wrapper throws ClassCastException.
     */
    public int compareTo(Object o) {
        Wrapper w = (Wrapper) o;
        return getName().compareTo(w.getName());
    }

    public abstract String getNotes();
    
    public abstract boolean isError();
}
