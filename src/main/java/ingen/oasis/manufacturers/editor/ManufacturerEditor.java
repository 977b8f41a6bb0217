/*
 * Swing window for viewing and editing one manufacturer record together with its attachments,
 * phones, accounts, representatives, contacts and other sub-panels. A ControlFactory, created
 * lazily and shared by the other methods, holds the bound controls. The constructor builds menus
 * and content from an XML configuration, after which setValues must bind a manufacturer, since
 * most methods dereference it. Edits flow from the controls into the record through getValues, are
 * checked by isDataValid and are written by save inside one transaction, while closeWindow asks
 * whether to save pending changes. Opening, saving, reading values and closing are announced as
 * Broadcaster window events.
 */
package ingen.oasis.manufacturers.editor;

import ingen.oasis.core.IPanelListing;
import ingen.oasis.core.WindowConfiguration;
import ingen.oasis.images.Icon;
import ingen.oasis.swing.WindowEvent;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.specialization.WasSelected;
import istad.chs.specialization.event.Broadcaster;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.IndividualManufacturerPrint;
import istad.chs.swing.QuickPrint;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

public class ManufacturerEditor extends Frame implements IPanelListing, ActionListener, WasSelected, WindowListener {

    UserContext context;
    CHSC_MANUFACTURERS mfg;
    String strConfigurationFile;
    JMenuBar mbar;
    JPopupMenu popup;
    Component content;
    /**
     * Only getControls creates this; the other methods here reach it through that getter so it
     * exists before use.
     */
    ControlFactory cfP;

    /**
     * Lazily builds the shared control factory on first call, giving it the editor's preferences
     * path and registering this editor as its action listener so its commands reach
     * actionPerformed.
     */
    public ControlFactory getControls() {
        if (cfP == null) {
            cfP = newControlFactory();
            cfP.setPreferencesPath("manufacturer.editor");
            cfP.addActionListener(this);
        }
        return cfP;
    }

    /**
     * Factory hook used by getControls; a subclass can override it to supply a different
     * ControlFactory.
     */
    protected ControlFactory newControlFactory() {
        return new ControlFactory(this);
    }

    /**
     * Requires a bound manufacturer; new records get "(new)" in front of the name.
     */
    public void updateTitle() {
        if (mfg.isNew()) {
            setTitle("Manufacturer Editor: (new) " + mfg.getManufacturerName());
        } else {
            setTitle("Manufacturer Editor: " + mfg.getManufacturerName());
        }
    }

    public UserContext getContext() {
        return context;
    }

    public CHSC_MANUFACTURERS getManufacturer() {
        return mfg;
    }

    public void setValues(UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException {
        this.mfg = mfg;
        // The 800x600 default is applied first so anything restored from the stored window
        // preferences on the next line takes precedence.
        setSize(800, 600);

        Preferences.get(getPreferencesBase() + ".window", this);

        mfg.setCutSheetArchive(mfg.getCutSheetArchive());
        mfg.setCutSheetWarning(mfg.getCutSheetWarning());

        // The record is bound first, then each sub-panel receives the passed context and the
        // record; the factory-wide setValues call below fills the controls only after every panel
        // is set up.
        getControls().bind(null, mfg);
        getControls().getAttachments().setup(context, null, mfg, false);
        getControls().getKeys().setValues(context, 4, mfg);
        getControls().getPhones().setup(context, mfg, false);
        getControls().getAccounts().setValues(context, mfg);
        getControls().getRepresentatives().setValues(context, mfg);
        getControls().getRepresentativeWorkgroup().setValues(context, mfg);
        getControls().getContacts().setValues(context, mfg);

        // Goals are loaded only for manufacturers that already exist; a new record skips this
        // panel.
        if (!mfg.isNew()) {
            getControls().getGoals().setValues(context, mfg);
        }

        getControls().getRepped().setValues(context, mfg);
        getControls().getPriceListAccess().setValues(context, mfg);
        getControls().getLeadTime().setValues(context, mfg);
        getControls().getStockingProgram().setValues(context, mfg);
        getControls().getCommissionOpportunity().setValues(context, mfg);
        getControls().setValues();

        updateTitle();

        // Loading and binding may have touched the record, so its dirty flag is cleared
        // afterwards; otherwise closing an untouched editor could prompt to save.
        mfg.setDirty(false);
        context.commit();

        // Editability follows the user's access rights; a user lacking the second right below also
        // gets setEditable(1) on the contacts panel, overriding the general setting for that
        // panel.
        getControls().setEditable(context.hasAccess(64, 4));  // Manufacturers access

        if (!context.hasAccess(32, 4)) { // MFG Contacts access
            getControls().getContacts().setEditable(1);
        }

        // Announce that this manufacturer is now open for editing.
        Broadcaster.broadcast(new WindowEvent(this, mfg, "edit"));
    }

    /**
     * Validation runs in two stages: the controls' own checks first, and only if they pass, the
     * required ID and name checks; at most one message comes from this method, the ID check taking
     * precedence over the name.
     */
    protected boolean isDataValid() {
        ControlFactory cf;
        cf = getControls();
        boolean b = cf.isDataValid();

        if (b) {            // if we can't run the preceding validates there's no point
            // Both the internal ID and the display ID must be non-blank; getValues copies the
            // display ID into the ID for new records, so for those a blank display ID fails here.
            if (StringExtras.isBlankNULL(mfg.getManufacturerID()) || StringExtras.isBlankNULL(mfg.getDisplayID())) {
                Message.msg(this, "Manufacturer ID required", "The manufacturer ID field is required. Save not allowed.");
                b = false;
            } else if (StringExtras.isBlankNULL(mfg.getManufacturerName())) {
                Message.msg(this, "Manufacturer Name required", "The manufacturer name field is required. Save not allowed.");
                b = false;
            }
        }

        return b;
    }

    /**
     * Builds the window but binds no manufacturer; getFrameID and getSelected cope with that,
     * while most other methods need setValues to have run first.
     */
    public ManufacturerEditor(UserContext context) throws Exception {
        this.context = context;

        strConfigurationFile = "ManufacturerEditor_Configuration.xml";

        // Enter and Tab both move focus forward
        HashSet setKeys = new HashSet();
        setKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, setKeys);

        setIconImage((Icon.getIcon(32, "o5a:" + "ManufacturersApp")).getImage());
        WindowConfiguration wc = new WindowConfiguration(context, getClass(), strConfigurationFile);

        // The configuration receives the control factory as its registry before building the menu
        // bar, popup and content, so getControls creates the controls here, before any of them is
        // built.
        wc.setLocalRegistry(getControls()); // set local control registry
        mbar = wc.newMenuBar(this, this);
        popup = wc.newPopup(this, this);
        setJMenuBar(mbar);
        content = wc.newContent(this, this);
        getContentPane().add(content, BorderLayout.CENTER);
        validate();
        addWindowListener(this);
        // Closing is routed through windowClosing to closeWindow, which can keep the window open
        // when the user declines or a save fails.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    /**
     * Identifies the window by manufacturer; for example ID X12 gives "MFG:X12", and before a
     * record is bound the fixed "MFG:new" is used.
     */
    public String getFrameID() {
        if (mfg == null) {
            return "MFG:new";
        }
        return "MFG:" + mfg.getManufacturerID();
    }

    /**
     * Returns an empty array when no manufacturer is bound, otherwise a one-element array holding
     * it; CMDPrint passes this to the print job.
     */
    public DBObject[] getSelected() {
        DBObject[] dbos;

        if (mfg == null) {
            dbos = new DBObject[0];
        } else {
            dbos = new DBObject[1];
            dbos[0] = mfg;
        }
        return dbos;
    }

    public void altered(DBObject dbo, String action) {

    }

    public void CMDClose() {
        closeWindow();
    }

    public void CMDSave() {
        save();
    }

    public void CMDOpen() {
    }

    public void CMDDelete() {
    }

    public void CMDRefresh() {
    }

    public void CMDPrintListing() {
    }

    public void CMDPreferences() {
    }

    /**
     * Any unsaved change in the record or in one of the listed sub-panels makes the editor dirty;
     * the checks short-circuit, so later panels are not queried once one reports a change.
     */
    public boolean isDirty() {
        return mfg.isDirty()
                || getControls().getAttachments().isDirty()
                || getControls().getPhones().isDirty()
                || getControls().getAccounts().isDirty()
                || getControls().getRepresentatives().isDirty()
                || getControls().getContacts().isDirty()
                || getControls().getGoals().isDirty()
                || getControls().getRepped().isDirty()
                || getControls().getPriceListAccess().isDirty()
                || getControls().getCommissionOpportunity().isDirty()
                || getControls().getManufacturerWarehouses().isDirty()
                || getControls().getLeadTime().isDirty()
                || getControls().getStockingProgram().isDirty()
                || getControls().getRepresentativeWorkgroup().isDirty()
                || getControls().getKeys().isDirty();
    }

    public boolean closeWindow() {
        int nReturn;
        boolean bClosed = false;

        // Close any popups within the controls
        getControls().setShowPopups(false);
        getControls().commit();

        if (isDirty()) {
            // The dialog result decides: 2 saves and closes only when the save succeeds, 4 closes
            // discarding changes, and any other value leaves the window open.
            nReturn = Question.question(this, "Closing Manufacturer editor.",
                    "Save changes to Manufacturer " + mfg.getManufacturerName() + "?",
                    14);

            if (nReturn == 2) {
                if (save()) {
                    dispose();
                    bClosed = true;
                }
            } else if (nReturn == 4) {
                dispose();
                bClosed = true;
            }
        } else {
            dispose();
            bClosed = true;
        }

        // Window preferences are stored whether or not the window actually closed.
        Preferences.set(getPreferencesBase() + ".window", this);

        // Listeners hear about the close only when the window really closed.
        if (bClosed) {
            Broadcaster.broadcast(new WindowEvent(this, mfg, "Close CMD"));
        }
        return bClosed;
    }

    public String getPreferencesBase() {
        return "manufacturer.editor";
    }

    /**
     * Copies control values into the record and refreshes the title; for a new record the internal
     * ID is made equal to the display ID and the controls are refreshed to show it.
     */
    public void getValues() {
        ControlFactory cf;
        cf = getControls();
        cf.getValues();
        updateTitle();

        if (mfg.isNew()) {
            mfg.setManufacturerID(mfg.getDisplayID()); // set to match
            cf.setValues();
        }

        Broadcaster.broadcast(new WindowEvent(this, mfg, "GetValues CMD"));
    }

    /**
     * Returns true only after the record and every sub-panel were written and committed; missing
     * access, failed validation or any exception returns false. The main record is saved before
     * the sub-panels, which take the connection, the context or nothing depending on their API.
     */
    public boolean save() {
        if (!context.hasAccess(64, 4)) {  // No access to update Manufacturers
            Message.msg(this, "No Access!", "Not able to save changes to manufacturer. User does not have 'Update' access to 'Manufacturers'.");
            return false;
        } else {
            try (UserContext contextL = context.startTransaction()) {
                ControlFactory cf;
                cf = getControls();
                Connection conn = context.getAnyConnection();

                // Controls are read into the record inside the transaction, so validation sees the
                // values just entered.
                getValues();
                if (isDataValid()) {
                    mfg.setDirty(true);
                    mfg.save(conn);

                    // handle attachments
                    cf.getAttachments().save();
                    cf.getPhones().save();
                    cf.getKeys().save(context);
                    cf.getAccounts().save(conn);
                    cf.getRepresentatives().save(conn);
                    cf.getRepresentativeWorkgroup().save(conn);
                    cf.getContacts().save(conn);
                    cf.getGoals().save(conn);
                    cf.getRepped().save(context);
                    cf.getPriceListAccess().save();
                    cf.getLeadTime().save();
                    cf.getStockingProgram().save();
                    cf.getCommissionOpportunity().save(conn);
                    cf.getManufacturerWarehouses().save(conn);

                    context.commit();
                    Broadcaster.broadcast(new WindowEvent(this, mfg, "Save CMD"));
                    return true;
                } else {
                    // Invalid data still commits the transaction although nothing was saved;
                    // isDataValid has already shown its message.
                    context.commit();
                }
            } catch (Exception ex) {
                // Any failure during the saves is shown to the user and the method falls through
                // to return false.
                Message.msg(this, "Error saving manufacturer", ex);
            }

            return false;
        }
    }

    public void windowOpened(java.awt.event.WindowEvent e) {
        ControlFactory cf;
        cf = getControls();
        // Put the cursor in the name field when the window first appears.
        cf.getManufacturerName().requestFocus();
    }

    public void windowClosing(java.awt.event.WindowEvent e) {
        // Because the default close operation does nothing, this is how the window's close button
        // reaches closeWindow.
        closeWindow();
    }

    public void windowClosed(java.awt.event.WindowEvent e) {
    }

    public void windowDeactivated(java.awt.event.WindowEvent e) {
    }

    public void windowActivated(java.awt.event.WindowEvent e) {
    }

    public void windowDeiconified(java.awt.event.WindowEvent e) {
    }

    public void windowIconified(java.awt.event.WindowEvent e) {
    }

    /**
     * Asks for a printer through QuickPrint, then prints the selection from getSelected; print
     * errors are reported in a message.
     */
    public void CMDPrint() {
        String strPrinter;
        strPrinter = QuickPrint.activate(this, "Individual Manufacturer Print");

        try {
            IndividualManufacturerPrint imp = new IndividualManufacturerPrint(getSelected(), strPrinter);
            imp.print();
        } catch (Exception e) {
            Message.msg(this, "Error printing manufacturer", e);
        }
    }

    public void setData(DBObject[] dbos, String action) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setData(TableModel tm, String action) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setPreferencesFlavor(String prefName, String flavor) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Keeps the resale flags consistent; the command text is first stripped of spaces and colons,
     * so "Resell Ok:" becomes "ResellOk". For ResellOk, if resale is not ok but resale-only is
     * set, resale-only is cleared; for ResellOnly, if resale-only is set and resale is not ok,
     * BuySellOk becomes "Y". Controls are refreshed only when a flag changed.
     */
    public void actionPerformed(ActionEvent e) {
        String str = e.getActionCommand();
        str = StringExtras.removeChars(str, " :"); // chars to eliminate

        if (str.equals("ResellOk")) {
            if (!mfg.isResaleOk() && mfg.isResaleOnly()) {
                mfg.setResaleOnly("N");
                getControls().setValues();
            }
        } else if (str.equals("ResellOnly")) {
            if (mfg.isResaleOnly() && !mfg.isResaleOk()) {
                mfg.setBuySellOk("Y");
                getControls().setValues();
            }
        }
    }
}
