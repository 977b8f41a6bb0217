/*
 * Holds one row of the manufacturer query: the name, key ID and display ID are taken from columns
 * 1, 2 and 3 in that order. The full manufacturer record is fetched from the key only when asked
 * for. getDBO returns that record, so a failed lookup makes PopupMenuBase leave the entry out of
 * the popup.
 */
package ingen.oasis.supervisor.swing.popups;

import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.sql.DBObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ManufacturerPopupMenu_data implements PopupMenuBase_data {
    String strKeyID;
    String strDisplayID;
    String strName;

    public ManufacturerPopupMenu_data(ResultSet res) throws SQLException {
        strName = res.getString(1);
        strKeyID = res.getString(2);
        strDisplayID = res.getString(3);
    }

    public String getName() {
        return (strName);
    }

    @Override
    public String getKeyID() {
        return (strKeyID);
    }

    @Override
    public String getDisplayID() {
        return (strDisplayID);
    }

    @Override
    public DBObject getDBO() {
        return (getManufacturer());
    }

    /**
     * Asks the factory on each call, using the login's current context; a SQLException is
     * swallowed and reported as null.
     */
    public CHSC_MANUFACTURERS getManufacturer() {
        try {
            return (CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(UserLogin.getContext(), strKeyID));
        } catch (SQLException ex) {
            return (null);
        }
    }
}
