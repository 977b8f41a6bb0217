/*
 * Supplies the manufacturer entries for the type-ahead popup. It runs one query on the primary
 * name, joined to the territories where each manufacturer is represented and sorted by name, and
 * wraps each row as ManufacturerPopupMenu_data. PopupMenuBase passes in the upper-cased typed text
 * and calls newMenu for each entry it keeps.
 */
package ingen.oasis.supervisor.swing;

import ingen.oasis.supervisor.swing.popups.ManufacturerPopupMenu_data;
import ingen.oasis.supervisor.swing.popups.ManufacturerPopupMenu_menuitem;
import ingen.oasis.supervisor.swing.popups.PopupMenuBase;
import ingen.oasis.supervisor.swing.popups.PopupMenuBase_data;

import istad.chs.UserContext;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JMenuItem;

import norian.sql.Quote;
import norian.util.Debug;

public class ManufacturerPopupMenu extends PopupMenuBase {
    /**
     * Null means no territory filter is added.
     */
    String strTerritoryID = null;

    public ManufacturerPopupMenu(UserContext context) {
        super(context);
    }

    public void setTerritoryID(String strTerritoryID) {
        this.strTerritoryID = strTerritoryID;
    }

    public String getTerritoryID() {
        return (strTerritoryID);
    }

    @Override
    protected ArrayList getList(String strMatch) {
        ArrayList al = new ArrayList();
        try {
            Connection conn = getContext().getAnyConnection();
            Quote q = Quote.getInstance(conn);
            q.startLiguisticCompare(conn);
            // Joins each manufacturer to its territory rows; DISTINCT keeps a manufacturer
            // represented in several territories to one row when no territory is given.
            String strQuery =
                    " SELECT DISTINCT a.ManufacturerName, a.ManufacturerID, a.DisplayID  FROM CHSC_MANUFACTURERS a, CHSC_MANUFACTURER_REPED_AT b  WHERE Active IN (" + q.quote("Y") + "," + q.quote("S") + ") AND a.ManufacturerName " + q.getLIKE() + q.quote(strMatch + "%") +
                    " AND a.MANUFACTURERID = b.MANUFACTURERID  ";
            if(strTerritoryID != null) {
                strQuery += " AND b.TERRITORYID = " + q.quote(strTerritoryID);
            }
            // Sorting comes before the getMaxDrop() cut below, so the rows kept are the
            // alphabetically first matches.
            strQuery += " ORDER BY a.ManufacturerName ";
            try (Statement stmt = conn.createStatement(); ResultSet res = stmt.executeQuery(strQuery)) {
                for (int nCount = 0; nCount < getMaxDrop() && res.next(); nCount++) {
                    al.add(new ManufacturerPopupMenu_data(res));
                }
            } finally {
                // Ends the comparison mode started above, even when the query throws.
                q.endLiguisticCompare(conn);
            }
        } catch (SQLException ex) {
            // The error is only logged and whatever rows were read are returned.
            Debug.getInstance().log(ex);
        }
        return (al);
    }

    @Override
    protected JMenuItem newMenu(PopupMenuBase_data de) {
        return (new ManufacturerPopupMenu_menuitem(this, (ManufacturerPopupMenu_data) de));
    }
}
