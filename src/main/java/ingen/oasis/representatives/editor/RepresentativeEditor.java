/*
 * Provides a Swing frame that edits one representative record. The constructor builds the menu
 * bar, popup and content from an XML window configuration, using the ControlFactory form as its
 * local registry. setValues must be called next: it binds the record to the form, sets up each
 * sub-panel, clears the dirty flag and broadcasts an "edit" event. save pulls values from the
 * form, validates them and saves the record and every sub-panel inside one transaction. Closing
 * asks whether to save when the record or any sub-panel is dirty, and the window's close button
 * goes through the same path.
 */
package ingen.oasis.representatives.editor;

import ingen.oasis.core.IPanelListing;
import ingen.oasis.core.WindowConfiguration;
import ingen.oasis.images.Icon;
import ingen.oasis.swing.WindowEvent;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.specialization.WasSelected;
import istad.chs.specialization.event.Broadcaster;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.swing.QuickPrint;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.sql.SQLException;
import java.util.HashSet;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.table.TableModel;

public class RepresentativeEditor extends istad.chs.Frame implements IPanelListing, WasSelected, WindowListener {

    UserContext context;
    CHSC_REPRESENTATIVES rep;
    String strConfigurationFile;
    JMenuBar mbar;
    JPopupMenu popup;
    Component content;
    /**
     * Created lazily by getControls and reused for the frame's lifetime.
     */
    ControlFactory cfP;

    /**
     * The preferences path set here matches getPreferencesBase.
     */
    public ControlFactory getControls() {
        if (cfP == null) {
            cfP = newControlFactory();
            cfP.setPreferencesPath("representatives.editor");
        }
        return cfP;
    }

    /**
     * Subclasses can override this to supply a different form; getControls calls it only once.
     */
    protected ControlFactory newControlFactory() {
        return new ControlFactory(this);
    }

    public void updateTitle() {
        // Needs rep, which is null until setValues runs, so calling this earlier throws a
        // NullPointerException.
        if (rep.isNew()) {
            setTitle("Representative Editor: (new) " + rep.getRepresentativeName());
        } else {
            setTitle("Representative Editor: " + rep.getRepresentativeName());
        }
    }

    public UserContext getContext() {
        return context;
    }

    public CHSC_REPRESENTATIVES getRepresentative() {
        return rep;
    }

    /**
     * Set the representative to be edited.
     * @param context the user context gained from user validation.
     * @param rep Representative data to be edited.
     */
    public void setValues(UserContext context, CHSC_REPRESENTATIVES rep) throws SQLException {
        // The context argument is used for sub-panel setup and the commit below; the context field
        // set by the constructor is not changed.
        this.rep = rep;
        // Gives a default size, then restores window settings stored under the ".window" key that
        // closeWindow writes.
        setSize(800, 600);
        Preferences.get(getPreferencesBase() + ".window", this);
        // Binds the record to the main form before the sub-panels are set up, and setValues at the
        // end copies the record into the controls.
        getControls().bind(null, rep);
        getControls().getAttachments().setup(context, null, rep, false);
        getControls().getPhones().setup(context, rep, false);
        getControls().getContacts().setValues(context, rep);
        getControls().getContacts().select();
        getControls().getRepresentativeWorkgroup().setValues(context, rep);
        getControls().getRepresentativeWorkgroup().select();
        getControls().setValues();
        updateTitle();
        // Loading can mark the record dirty, so the flag is cleared here; otherwise closing an
        // unchanged editor would ask to save.
        rep.setDirty(false);
        context.commit();
        Broadcaster.broadcast(new WindowEvent(this, rep, "edit"));
    }

    /**
     * The form's own check runs first. The ID is checked only after it passes, and the name only
     * after the ID, so at most one message is shown.
     */
    protected boolean isDataValid() {
        ControlFactory cf = getControls();
        boolean b = cf.isDataValid();
        if (b) {
            if (StringExtras.isBlankNULL(rep.getRepresentativeID())) {
                Message.msg(this, "Representative ID required", "The representative ID field is required. Save not allowed.");
                b = false;
            } else if (StringExtras.isBlankNULL(rep.getRepresentativeName())) {
                Message.msg(this, "Representative Name required", "The representative name field is required. Save not allowed.");
                b = false;
            }
        }
        return b;

    }

    /*
     * Builds the editor window from its configuration file.
     */
    public RepresentativeEditor(UserContext context) throws Exception {
        this.context = context;
        strConfigurationFile = "RepresentativeEditor_Configuration.xml";

        // Enter and Tab move focus forward, also out of text areas.
        HashSet setKeys = new HashSet();
        setKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, setKeys);

        setIconImage(Icon.getIcon(32, "o5a:RepresentativesApp").getImage());

        WindowConfiguration wc = new WindowConfiguration(context, this.getClass(), strConfigurationFile);
        // This getControls call creates the form; it must come after the context assignment above
        // because the salesman combo reads it.
        wc.setLocalRegistry(getControls());
        mbar = wc.newMenuBar(this, this);
        popup = wc.newPopup(this, this);
        setJMenuBar(mbar);
        content = wc.newContent(this, this);
        getContentPane().add(content, BorderLayout.CENTER);
        validate();
        addWindowListener(this);
        // Default closing is disabled, so windowClosing calls closeWindow, which decides whether
        // to dispose.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Retrieve unigue ID for the form. Used for open check
     * <b>MUST</b> be unique and and always same for the same representative
     *
     * @return A key value like "Rep:450"
     */
    public String getFrameID() {
        // Before setValues there is no record, so the ID is "Rep:new"; representative ID 450 gives
        // "Rep:450".
        if (rep == null) {
            return "Rep:new";
        } else {
            return "Rep:" + rep.getRepresentativeID();
        }
    }

    /**
     * Retrieve a list of DBOs currently loaded into the edit form.
     * @return An array holding the loaded representative, empty if none.
     */
    @Override
    public DBObject[] getSelected() {
        DBObject[] dbos;
        if (rep == null) {
            dbos = new DBObject[0];
        } else {
            dbos = new DBObject[1];
            dbos[0] = rep;
        }
        return dbos;
    }

    /**
     * Fired when an object in the form is altered
     */
    public void altered(DBObject dbo, String strText) {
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
     * Is anything in this form dirty?
     * @return true if there are unsaved changes
     */
    public boolean isDirty() {
        // Dirty if the record or any of the four sub-panels reports unsaved changes.
        return (rep.isDirty() ||
                getControls().getAttachments().isDirty() ||
                getControls().getPhones().isDirty() ||
                getControls().getContacts().isDirty() ||
                getControls().getRepresentativeWorkgroup().isDirty());
    }

    /**
     * Check all sub components for dirty data, ask whether to
     * save them and close the window.
     *
     * @return true if window was closed
     */
    public boolean closeWindow() {
        boolean bClosed = false;
        // Popups are switched off and the form's pending edits committed before the dirty check,
        // so edits still in progress count.
        getControls().setShowPopups(false);
        getControls().commit();
        if (isDirty()) {
            int nReturn = Question.question(this,
                    "Closing Representative editor.",
                    "Save changes to Representative " + rep.getRepresentativeName() + "?",
                    14
                    );
            // With return 2 the window closes only if save succeeds; 4 closes without saving; any
            // other return leaves the window open.
            switch (nReturn) {
                case 2:
                    if (save()) {
                        dispose();
                        bClosed = true;
                    }
                    break;
                case 4:
                    dispose();
                    bClosed = true;
                    break;
                default:
            }
        } else {
            dispose();
            bClosed = true;
        }
        // Window settings are stored even when the window stays open.
        Preferences.set(getPreferencesBase() + ".window", this);
        if (bClosed) {
            Broadcaster.broadcast(new WindowEvent(this, rep, "Close CMD"));
        }
        return bClosed;
    }

    public String getPreferencesBase() {
        return "representatives.editor";
    }

    public void getValues() {
        ControlFactory cf = getControls();
        cf.getValues();
        updateTitle();
        // A new record takes its internal ID from the display ID, and setValues pushes it back to
        // the form. The title was updated before this copy.
        if (rep.isNew()) {
            rep.setRepresentativeID(rep.getDisplayID());
            cf.setValues();
        }
        // Broadcast on every call, including the call made by save before validation.
        Broadcaster.broadcast(new WindowEvent(this, rep, "GetValues CMD"));
    }

    public boolean save() {
        // Without this access right the save is skipped and false is returned.
        if (!context.hasAccess(128, 4)) {
            Message.msg(this, "No Access!", "Not able to save changes to representative. User does not have 'Update' access to 'Customers'.");
        } else {
            // The transaction handle is closed when the block exits, including on the early return
            // and on an exception; the saves use the context field.
            try (UserContext contextL = context.startTransaction()) {
                ControlFactory cf = getControls();
                context.getAnyConnection();
                getValues();
                // If validation fails the transaction is committed with nothing saved, false is
                // returned and the editor stays open.
                if (isDataValid()) {
                    // The record is saved first, then each sub-panel, and one commit covers them
                    // all.
                    rep.save(context.getAnyConnection());
                    cf.getAttachments().save();
                    cf.getPhones().save();
                    cf.getContacts().save(context.getAnyConnection());
                    cf.getRepresentativeWorkgroup().save(context.getAnyConnection());
                    context.commit();
                    Broadcaster.broadcast(new WindowEvent(this, rep, "Save CMD"));
                    return true;
                }
                context.commit();
            } catch (SQLException ex) {
                // A SQL error is shown to the user and save returns false.
                Message.msg(this, "Error saving representative", ex);
            }
        }
        return false;
    }

    public void windowOpened(java.awt.event.WindowEvent e) {
        // Puts the cursor in the name field when the window first opens.
        getControls().getRepresentativeName().requestFocus();
    }

    /**
     * The close button routes through closeWindow, which can keep the window open.
     */
    public void windowClosing(java.awt.event.WindowEvent e) {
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
     * Print the loaded representative on a default form.
     */
    public void CMDPrint() {
        // Prints the loaded representative through the shared quick-print dialog.
        QuickPrint.activate(this, "Individual Representative Print");
    }

    @Override
    public void setData(DBObject[] dbos, String strText) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setData(TableModel tm, String strText) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setPreferencesFlavor(String strBase, String strFlavor) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
