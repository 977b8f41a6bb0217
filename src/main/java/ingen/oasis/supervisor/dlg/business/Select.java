/*
 * Opens the selection dialog for businesses, representatives, manufacturers or contacts and
 * returns what the user picked as database objects. Every selecting method builds a wrapper
 * factory for the list and hands it to Select_dialog.activate with a title and two flags. It then
 * converts each returned Wrapper through getDBO, commits the context and returns. Single-result
 * methods pass true as the first flag and return null unless exactly one wrapper comes back. Array
 * methods pass false and return null only when the dialog returns null; otherwise they return one
 * element per selected wrapper, in dialog order.
 */
package ingen.oasis.supervisor.dlg.business;

import ingen.oasis.workgroup.swing.SelectMyWorkgroup;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.sql.DBObject;

import java.awt.Component;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The superclass is named by its full package because it shares the simple name Select with this
 * class.
 */
public class Select extends ingen.oasis.interapp.supervisor.Select {
    /**
     * Lists the caller's own items instead of a database query; bSelectContact is forwarded as the
     * dialog's second flag.
     */
    public istad.sql.DBObject selectFromBusinesses(UserContext context, Component dlg, Vector vItems, boolean bSelectContact) throws SQLException {
        DBObject dbo = null;

        VectorWrapperFactory fact = new VectorWrapperFactory(context, vItems);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select ...", fact, true, bSelectContact);
        // A null vector, an empty one or one with several entries all leave dbo null.
        if (vSelected != null && (vSelected.size() == 1)) {
            dbo = vSelected.get(0).getDBO(context);
        }

        // The commit runs even when nothing was selected.
        context.commit();
        return dbo;
    }

    /**
     * The pick is returned as a plain DBObject without a cast, so the caller has to check its
     * concrete type.
     */
    public DBObject selectAny(UserContext context, Component dlg, String strTerritoryID, String strRole) throws SQLException {
        DBObject dbo = null;

        AnyWrapperFactory fact = new AnyWrapperFactory(context, strTerritoryID, strRole);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select ...", fact, true, true);
        if (vSelected != null && (vSelected.size() == 1)) {
            dbo = vSelected.get(0).getDBO(context);
        }

        context.commit();
        return dbo;
    }

    /**
     * bWithParentShow is forwarded only here; the other customer pickers pass false in that
     * position.
     */
    public CHSC_DISTRIBUTORS selectDistributor(UserContext context, Component dlg, String strTerritoryID, CHSC_MANUFACTURERS mfg, String strRole, boolean bActive, boolean bWithParentShow, int nRS_C) throws SQLException {
        CHSC_DISTRIBUTORS dbo = null;

        CustomerWrapperFactory fact = new CustomerWrapperFactory(context, strTerritoryID, strRole, bActive, bWithParentShow, mfg, nRS_C);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select Customer ...", fact, true, false);
        if (vSelected != null && (vSelected.size() == 1)) {
            // The cast throws ClassCastException if the chosen wrapper yields something other than
            // CHSC_DISTRIBUTORS.
            dbo = (CHSC_DISTRIBUTORS)vSelected.get(0).getDBO(context);
        }

        context.commit();
        return dbo;
    }

    public CHSC_DISTRIBUTORS[] selectDistributors(UserContext context, Component dlg, String strTerritoryID, CHSC_MANUFACTURERS mfg, String strRole, boolean bActive, int nRS_C) throws SQLException {
        CHSC_DISTRIBUTORS[] dbos = null;

        CustomerWrapperFactory fact = new CustomerWrapperFactory(context, strTerritoryID, strRole, bActive, false, mfg, nRS_C);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select Customer ...", fact, false, false);
        // A null vector returns null, while an empty vector returns a zero-length array, so
        // callers can tell the two apart.
        if (vSelected != null) {
            dbos = new CHSC_DISTRIBUTORS[vSelected.size()];
            for (int nIndex = 0; nIndex < dbos.length; nIndex++) {
                dbos[nIndex] = (CHSC_DISTRIBUTORS)vSelected.get(nIndex).getDBO(context);
            }
        }

        context.commit();
        return dbos;
    }

    public CHSC_DISTRIBUTORS[] selectParentDistributors(UserContext context, Component dlg, String strTerritoryID, CHSC_MANUFACTURERS mfg, String strRole, boolean bActive, int nRS_C) throws SQLException {
        CHSC_DISTRIBUTORS[] dbos = null;

        // Same steps as selectDistributors, except that the list comes from
        // ParentCustomerWrapperFactory.
        ParentCustomerWrapperFactory fact = new ParentCustomerWrapperFactory(context, strTerritoryID, strRole, bActive, false, mfg, nRS_C);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select Customer ...", fact, false, false);
        if (vSelected != null) {
            dbos = new CHSC_DISTRIBUTORS[vSelected.size()];
            for (int nIndex = 0; nIndex < dbos.length; nIndex++) {
                dbos[nIndex] = (CHSC_DISTRIBUTORS)vSelected.get(nIndex).getDBO(context);
            }
        }

        context.commit();
        return dbos;
    }

    public CHSC_REPRESENTATIVES[] selectRepresentatives(UserContext context, Component dlg, String strTerritoryID, boolean bActive) throws SQLException {
        CHSC_REPRESENTATIVES[] dbos = null;

        // bActive becomes the factory's active-only flag; strTerritoryID is handed over as given.
        RepresentativeWrapperFactory fact = new RepresentativeWrapperFactory(context, strTerritoryID, bActive);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select Representative ...", fact, false, false);
        if (vSelected != null) {
            dbos = new CHSC_REPRESENTATIVES[vSelected.size()];
            // Each wrapper is converted in dialog order, so dbos[i] corresponds to
            // vSelected.get(i).
            for (int nIndex = 0; nIndex < dbos.length; nIndex++) {
                dbos[nIndex] = (CHSC_REPRESENTATIVES)vSelected.get(nIndex).getDBO(context);
            }
        }

        context.commit();
        return dbos;
    }

    public DBObject selectDistributorOrContact(UserContext context, Component dlg, String strTerritoryID, CHSC_MANUFACTURERS mfg, String strRole, boolean bActive, int nRS_C) throws SQLException {
        DBObject dbo = null;

        CustomerWrapperFactory fact = new CustomerWrapperFactory(context, strTerritoryID, strRole, bActive, false, mfg, nRS_C);
        // Example: if the dialog returns two wrappers, the size check fails and null is returned
        // even though something was chosen.
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select Customer or Contact ...", fact, true, true);
        if (vSelected != null && (vSelected.size() == 1)) {
            dbo = vSelected.get(0).getDBO(context);
        }

        context.commit();
        return dbo;
    }

    /**
     * Differs from selectRepresentatives only in the second flag, true here, and in keeping each
     * element as an uncast DBObject.
     */
    public DBObject[] selectRepresentativesOrContacts(UserContext context, Component dlg, String strTerritoryID, boolean bActive) throws SQLException {
        DBObject[] dbos = null;

        RepresentativeWrapperFactory fact = new RepresentativeWrapperFactory(context, strTerritoryID, bActive);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select Representative ...", fact, false, true);
        if (vSelected != null) {
            dbos = new DBObject[vSelected.size()];
            for (int nIndex = 0; nIndex < dbos.length; nIndex++) {
                dbos[nIndex] = vSelected.get(nIndex).getDBO(context);
            }
        }

        context.commit();
        return dbos;
    }

    public DBObject[] selectDistributorsOrContacts(UserContext context, Component dlg, String strTerritoryID, CHSC_MANUFACTURERS mfg, String strRole, boolean bActive, int nRS_C) throws SQLException {
        DBObject[] dbos = null;

        CustomerWrapperFactory fact = new CustomerWrapperFactory(context, strTerritoryID, strRole, bActive, false, mfg, nRS_C);
        // Multi-selection counterpart of selectDistributorOrContact; elements stay uncast, so the
        // array may hold more than one concrete type.
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select multiple Customers or Contacts ...", fact, false, true);
        if (vSelected != null) {
            dbos = new DBObject[vSelected.size()];
            for (int nIndex = 0; nIndex < dbos.length; nIndex++) {
                dbos[nIndex] = vSelected.get(nIndex).getDBO(context);
            }
        }

        context.commit();
        return dbos;
    }

    /**
     * bActive, bParentShownOnly and nRS_C go to the factory unchanged, with strTerritoryID moved
     * to the second argument.
     */
    public CHSC_MANUFACTURERS selectManufacturer(UserContext context, Component dlg, boolean bActive, boolean bParentShownOnly, String strTerritoryID, int nRS_C) throws SQLException {
        CHSC_MANUFACTURERS dbo = null;

        ManufacturerWrapperFactory fact = new ManufacturerWrapperFactory(context, strTerritoryID, bActive, bParentShownOnly, nRS_C);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select Manufacturer ...", fact, true, false);
        if (vSelected != null && (vSelected.size() == 1)) {
            dbo = (CHSC_MANUFACTURERS)vSelected.get(0).getDBO(context);
        }

        context.commit();
        return dbo;
    }

    public CHSC_MANUFACTURERS selectWarehousedManufacturer(UserContext context, Component dlg, String strTerritoryID) throws SQLException {
        CHSC_MANUFACTURERS dbo = null;

        // Uses the fixed arguments true and 3 rather than caller values; the subclass instance is
        // held through its ManufacturerWrapperFactory type.
        ManufacturerWrapperFactory fact = new WarehousedManufacturerWrapperFactory(context, strTerritoryID, true, 3);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select Manufacturer ...", fact, true, false);
        if (vSelected != null && (vSelected.size() == 1)) {
            dbo = (CHSC_MANUFACTURERS)vSelected.get(0).getDBO(context);
        }

        context.commit();
        return dbo;
    }

    public CHSC_MANUFACTURERS[] selectManufacturers(UserContext context, Component dlg, boolean bActive, boolean bParentShownOnly,  String strTerritoryID, int nRS_C) throws SQLException {
        CHSC_MANUFACTURERS[] dbos = null;

        ManufacturerWrapperFactory fact = new ManufacturerWrapperFactory(context, strTerritoryID, bActive, bParentShownOnly, nRS_C);
        // Same factory as selectManufacturer, but the first flag is false, so the whole selection
        // comes back as an array.
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select one or more Manufacturers ...", fact, false, false);
        if (vSelected != null) {
            dbos = new CHSC_MANUFACTURERS[vSelected.size()];
            for (int nIndex = 0; nIndex < dbos.length; nIndex++) {
                dbos[nIndex] = (CHSC_MANUFACTURERS)vSelected.get(nIndex).getDBO(context);
            }
        }

        context.commit();
        return dbos;
    }

    public CHSC_MANUFACTURERS[] selectParentManufacturers(UserContext context, Component dlg, boolean bActive, boolean bParentShownOnly, String strTerritoryID, int nRS_C) throws SQLException {
        CHSC_MANUFACTURERS[] dbos = null;

        // Same steps as selectManufacturers, with the list supplied by
        // ParentManufacturerWrapperFactory.
        ParentManufacturerWrapperFactory fact = new ParentManufacturerWrapperFactory(context, strTerritoryID, bActive, bParentShownOnly, nRS_C);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select one or more Manufacturers ...", fact, false, false);
        if (vSelected != null) {
            dbos = new CHSC_MANUFACTURERS[vSelected.size()];
            for (int nIndex = 0; nIndex < dbos.length; nIndex++) {
                dbos[nIndex] = (CHSC_MANUFACTURERS)vSelected.get(nIndex).getDBO(context);
            }
        }

        context.commit();
        return dbos;
    }

    /**
     * Lists the caller's items instead of querying; every selected item's getDBO must return
     * CHSC_MANUFACTURERS, or the cast in the loop throws ClassCastException.
     */
    public CHSC_MANUFACTURERS[] selectManufacturers(UserContext context, Component dlg, Vector vItems, boolean bSelectContact) throws SQLException {
        CHSC_MANUFACTURERS[] dbos = null;

        VectorWrapperFactory fact = new VectorWrapperFactory(context, vItems);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select ...", fact, false, bSelectContact);
        if (vSelected != null) {
            dbos = new CHSC_MANUFACTURERS[vSelected.size()];
            for (int nIndex = 0; nIndex < dbos.length; nIndex++) {
                dbos[nIndex] = (CHSC_MANUFACTURERS)vSelected.get(nIndex).getDBO(context);
            }
        }

        context.commit();
        return dbos;
    }


    /**
     * Single-selection counterpart of selectManufacturersOrContacts, returning the pick uncast.
     */
    public DBObject selectManufacturerOrContact(UserContext context, Component dlg, boolean bActive, boolean bParentShownOnly, String strTerritoryID, int nRS_C) throws SQLException {
        DBObject dbo = null;

        ManufacturerWrapperFactory fact = new ManufacturerWrapperFactory(context, strTerritoryID, bActive, bParentShownOnly, nRS_C);
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select Manufacturer or Contact ...", fact, true, true);
        if (vSelected != null && (vSelected.size() == 1)) {
            dbo = vSelected.get(0).getDBO(context);
        }

        context.commit();
        return dbo;
    }

    public DBObject[] selectManufacturersOrContacts(UserContext context, Component dlg, boolean bActive, boolean bParentShownOnly, String strTerritoryID, int nRS_C) throws SQLException {
        DBObject[] dbos = null;

        ManufacturerWrapperFactory fact = new ManufacturerWrapperFactory(context, strTerritoryID, bActive, bParentShownOnly, nRS_C);
        // The second flag is true and the first false, so several picks of possibly different
        // types come back as DBObject elements.
        Vector<Wrapper> vSelected = Select_dialog.activate(dlg, "Select Manufacturer or Contact ...", fact, false, true);
        if (vSelected != null) {
            dbos = new DBObject[vSelected.size()];
            for (int nIndex = 0; nIndex < dbos.length; nIndex++) {
                dbos[nIndex] = vSelected.get(nIndex).getDBO(context);
            }
        }

        context.commit();
        return dbos;
    }

    /**
     * Delegates to the workgroup picker and, unlike the other methods, commits nothing, as it
     * receives no context.
     */
    public CHSC_TERRITORY SelectMyWorkgroup(java.awt.Component cmp){
        return (SelectMyWorkgroup.activate(cmp));
    }
}
