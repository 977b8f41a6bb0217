/*
 * Shows one manufacturer's contacts in an editable table, with buttons to create, link, open,
 * detach or delete contacts and a drop target that turns vCard files into rows. The host passes in
 * the user context and manufacturer through setValues or bind, and the table model is built once
 * in select, which the callback registered in setValues runs. Until then bSetup stays true, so
 * isDirty, save and getValues do nothing and never touch the missing model. Added rows stay in
 * Contacts_model until save is called with a connection, while removing a contact writes and
 * commits at once through the user context. Several IControl methods are empty or return fixed
 * values.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.core.global.PreferencesRuntime;
import ingen.oasis.interapp.contacts.Dialogs;
import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.DBLogin;
import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACT_DEPARTMENT;
import istad.chs.contacts.CHSC_CONTACT_JOBPOSITION;
import istad.chs.contacts.ContactEditor;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.sql.DBTableListener;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.JComboBoxArrayModel;
import istad.swing.Message;
import istad.swing.Question;
import istad.swing.jtable.ComboEditorListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import norian.email.extra.VCF;
import norian.swing.JTabbedPane;
import norian.swing.dnd.Dropper;
import norian.swing.images.Icon;
import norian.util.NString;

public class Contacts extends JPanel implements DBTableListener, IControl {
    UserContext context;
    CHSC_MANUFACTURERS mfg;
    /**
     * True until select has built the table model; each method that uses modelContacts checks it
     * first.
     */
    boolean bSetup = true;
    Contacts_model modelContacts = null;
    /**
     * Set through setEditable and read only in select, where 1 or -1 make the table read-only; the
     * default 0 leaves it editable.
     */
    int nEditable;
    BorderLayout borderLayout1 = new BorderLayout();
    JButton cmdDeleteRow = new JButton();
    JPanel jPanel16 = new JPanel();
    FlowLayout flowLayout6 = new FlowLayout();
    JButton cmdInsertRow = new JButton();
    JButton cmdOpen = new JButton();

    IntegratedTable table = new IntegratedTable();
    JButton cmdNew = new JButton();
    JButton cmdAddressBook = new JButton();
	JButton cmdPreference = new JButton();
    ControlFactory cf;

    /**
     * Before the tab has been shown there is no model, so it reports clean and the host has
     * nothing to save.
     */
    public boolean isDirty() {
        if (!bSetup) {
            return modelContacts.isDirty();
        } else {
            return false;
        }
    }

    /**
     * Contacts are tied to the manufacturer's ID, so a manufacturer that has not yet been saved
     * cannot take contacts; the user is told why and false is returned.
     */
    boolean canAddContact() {
        boolean bOk = false;
        if (mfg != null && !mfg.isNew())
            bOk = true;
        else
            Message.msg(this, "Can not add contact",
                        "Save new manufacturer first, then try to add a new contact");
        return bOk;
    }

    /**
     * Writes the model's pending rows with the caller's connection and then stores the table
     * layout under the same key that select loads and the preferences button edits.
     */
    public void save(Connection conn) throws SQLException {
        if (!bSetup) {
            modelContacts.save(conn);
            table.savePreferences("istad.chs.supervisor.ManufacturerEditorContacts");
        }
    }

    public Contacts() {
        try {
            jbInit();
            // The preferences button is shown only when the runtime preferences allow it.
            cmdPreference.setVisible(PreferencesRuntime.getInstance().showPreferences());
			// The drop handler is handed this panel as its target and is not kept in a field.
			new VCF_drop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the context and manufacturer and registers a callback that builds the table through
     * select, showing any error in a message box instead of throwing.
     */
    public void setValues(UserContext context, CHSC_MANUFACTURERS mfg) {
        this.context = context;
        this.mfg = mfg;
        JTabbedPane.addActionListener(this, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    select();
                } catch (Exception ex) {
                    Message.msg(table, "Error showing panel", ex);
                }
            }
        });
    }

    /**
     * Runs its body once: after the model is built bSetup is false and later calls return at once.
     * With no manufacturer nothing is built and the panel stays in setup.
     */
    public void select() throws SQLException {
        if (bSetup && mfg != null) {
            modelContacts = new Contacts_model(mfg);
            modelContacts.setEditable(true);
            // With auto-add off, rows appear only through the buttons, the address book or a
            // dropped vCard.
            modelContacts.setAutoAdd(false);
            table.setTypeAndFind(false);
            table.setComboListener(new ComboListener());
            table.setModel(modelContacts);
			// Registers this panel so the table calls action for row activations.
			table.addActionListener(this);
            table.loadPreferences(
                    "istad.chs.supervisor.ManufacturerEditorContacts", "");
            
            // Read-only mode is applied after the saved layout is loaded, overriding the editable
            // flag set above.
            if (nEditable == 1 || nEditable == -1) {
                modelContacts.setEditable(false);
            }
            bSetup = false;
        }
    }

    /**
     * Stopping the editor pushes a half-typed cell value into the model before the host reads or
     * saves it.
     */
    public void getValues() {
        if (!bSetup)
            table.stopEditing();
    }

    /**
     * Builds the toolbar in the order new, address book, insert row, open, delete, preferences;
     * the buttons are 23 by 23 except the address book, which is 21 by 21 with no margin.
     */
    void jbInit() throws Exception {
        jPanel16.setLayout(flowLayout6);
        cmdDeleteRow.setMaximumSize(new Dimension(23, 23));
        cmdDeleteRow.setMinimumSize(new Dimension(23, 23));
        cmdDeleteRow.setPreferredSize(new Dimension(23, 23));
        cmdDeleteRow.setToolTipText("Remove contact");
        cmdDeleteRow.setIcon(Icon.getIcon(24, "o5:delete_row"));
        cmdDeleteRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmdDeleteRow_actionPerformed(e);
            }
        });
        this.setLayout(borderLayout1);
        flowLayout6.setVgap(0);
        flowLayout6.setHgap(0);
        flowLayout6.setAlignment(FlowLayout.LEFT);
        cmdInsertRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmdInsertRow_actionPerformed(e);
            }
        });
        cmdInsertRow.setIcon(Icon.getIcon(24, "o5:add_row"));
        cmdInsertRow.setToolTipText("Add new contact");
        cmdInsertRow.setPreferredSize(new Dimension(23, 23));
        cmdInsertRow.setMinimumSize(new Dimension(23, 23));
        cmdInsertRow.setMaximumSize(new Dimension(23, 23));
        cmdOpen.setMaximumSize(new Dimension(23, 23));
        cmdOpen.setMinimumSize(new Dimension(23, 23));
        cmdOpen.setPreferredSize(new Dimension(23, 23));
        cmdOpen.setToolTipText("Open selected contact");
        cmdOpen.setIcon(Icon.getIcon(24, "o5:folder"));
        cmdOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmdOpen_actionPerformed(e);
            }
        });
        cmdNew.setMaximumSize(new Dimension(23, 23));
        cmdNew.setMinimumSize(new Dimension(23, 23));
        cmdNew.setPreferredSize(new Dimension(23, 23));
        cmdNew.setToolTipText("Create new contact");
        cmdNew.setIcon(Icon.getIcon(24, "o5:add"));
        cmdNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmdNew_actionPerformed(e);
            }
        });
        cmdAddressBook.setMaximumSize(new Dimension(21, 21));
        cmdAddressBook.setMinimumSize(new Dimension(21, 21));
        cmdAddressBook.setPreferredSize(new Dimension(21, 21));
        cmdAddressBook.setToolTipText("Add existing contact");
        cmdAddressBook.setIcon(Icon.getIcon(24, "o5:ContactsIcon"));
        cmdAddressBook.setMargin(new Insets(0, 0, 0, 0));
        cmdAddressBook.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmdAddressBook_actionPerformed(e);
            }
        });
		cmdPreference.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdPreference_actionPerformed(e);
			}
		});
		cmdPreference.setIcon(Icon.getIcon(24, "o5:table_properties"));
		cmdPreference.setToolTipText("Preferences");
		cmdPreference.setPreferredSize(new Dimension(23, 23));
		cmdPreference.setMinimumSize(new Dimension(23, 23));
		cmdPreference.setMaximumSize(new Dimension(23, 23));
        jPanel16.add(cmdNew, null);
        jPanel16.add(cmdAddressBook);
        jPanel16.add(cmdInsertRow, null);
        jPanel16.add(cmdOpen, null);
        jPanel16.add(cmdDeleteRow, null);
		jPanel16.add(cmdPreference, null);
        this.add(table, BorderLayout.CENTER);
        this.add(jPanel16, BorderLayout.NORTH);
    }

    /**
     * Opens the contact editor by database ID and contact ID when nCount is 2 and the row is a
     * real one (nRow at least 0).
     */
    public void action(DBTableModel model, int nRow, int nCount) {
        if (nCount == 2 && nRow >= 0) {
            CHSC_CONTACTS cnts = (CHSC_CONTACTS) table.getRowDBObject(nRow);
            ContactEditor.edit(this, cnts.getDBID(), cnts.getContactID());
        }
    }

    /**
     * Supplies the drop-down lists for the department and job position columns, each loaded from
     * the database on first use and then cached for the life of this listener.
     */
    public class ComboListener implements ComboEditorListener {
        ComboBoxModel modelDepartment = null;
        ComboBoxModel modelJobPosition = null;

        public int getPopupDelay(int nCol) {
            return 0;
        }

        public ComboBoxModel getModel(int nCol, int nRow, String text) {
            // Converts the view column to the model column so the column constants still match
            // after the user reorders columns.
            nCol = table.getModelColumn(nCol);
            if (nCol == Contacts_model.COL_Department) {
                // If loading fails the field stays null, null is returned, and the next request
                // tries again.
                if (modelDepartment == null) {
                    try {
                        modelDepartment = new JComboBoxArrayModel(
                                CHSC_CONTACT_DEPARTMENT.getAll(
                                        context.getAnyConnection()));
                    } catch (Exception e) {
                        Message.msg(table, "Error loading departments", e);
                    }
                }
                return modelDepartment;
            } else if (nCol == Contacts_model.COL_Position) {
                if (modelJobPosition == null) {
                    try {
                        modelJobPosition = new JComboBoxArrayModel(
                                CHSC_CONTACT_JOBPOSITION.getAll(
                                        context.getAnyConnection()));
                    } catch (Exception e) {
                        Message.msg(table, "Error loading job positions", e);
                    }
                }
                return modelJobPosition;
            } else {
                return null;
            }
        }

        /**
         * The chosen item's text is what goes into the cell.
         */
        public String selected(int nCol, int nRow, Object value) {
            return value.toString();
        }

        public JMenuItem createMenuItem(int nCol, int nRow, Object value,
                                        String text) {
            return new JMenuItem(value.toString());
        }
    }

    /**
     * Adds a contact unless one with the same database ID and contact ID is already in the model;
     * a null contact, as from a cancelled dialog, is ignored. New rows get this manufacturer's ID
     * and are appended at the end (index -1).
     */
    public void selected(CHSC_CONTACTS cnts) {
        if (cnts != null) {
            for (int nIndex = 0; nIndex < modelContacts.getRowCount();
                         nIndex++) {
                CHSC_CONTACTS cntsT = (CHSC_CONTACTS) modelContacts.getRowDBObject(
                        nIndex);
                if (cnts.getDBID().equals(cntsT.getDBID()) &&
                    cnts.getContactID() == cntsT.getContactID()) {
                    return;
                }
            }
            cnts.setManufacturerID(mfg.getManufacturerID());
            modelContacts.addRow(-1, cnts);
        }
    }

    void cmdOpen_actionPerformed(ActionEvent e) {
        // Null when no row is selected, in which case nothing opens.
        CHSC_CONTACTS cnts = (CHSC_CONTACTS) table.getSelectedDBObject();
        if (cnts != null) {
            ContactEditor.edit(this, cnts);
        }
    }

    void cmdDeleteRow_actionPerformed(ActionEvent e) {
        // Rights are checked before the question is asked; tryAccess below checks again and
        // throws, and the exception is shown in the catch.
        if (!context.hasAccess(32, 8)) {
            Message.msg(this, "Not allowed",
                        "Must have rights to delete contacts.");
        } else {
            // Returns the label of the chosen button, or null if the dialog was closed, which
            // cancels the whole action.
            String str = Question.question(this,
                                              "Keep or delete contact",
                                              "Keep contact (but disassociate the contact from this business) or delete contact from database?",
                                              "Keep", "Delete");
            if (str != null) {
                int n = table.getSelectedRow();
                if (table.getRowDBObject(n) instanceof CHSC_CONTACTS) {
                    try {
                        context.tryAccess(32, 8);
                        CHSC_CONTACTS cnt = (CHSC_CONTACTS) modelContacts.
                                            removeRowNoDelete(n);
                        modelContacts.removeRow(cnt);
                        // Each of the four manufacturer role slots (CSR, quoter, RMA, accounting)
                        // that points at this contact by both IDs is reset to 0 and null, so the
                        // manufacturer is not left referring to a removed contact.
                        if (cnt.getContactID() == mfg.getCSRContactID() &&
                            cnt.getDBID().equals(mfg.getCSRContactDBID())) {
                            mfg.setCSRContactID(0);
                            mfg.setCSRContactDBID(null);
                        }
                        if (cnt.getContactID() == mfg.getQuoterContactID() &&
                            cnt.getDBID().equals(
                                mfg.getQuoterContactDBID())) {
                            mfg.setQuoterContactID(0);
                            mfg.setQuoterContactDBID(null);
                        }
                        if (cnt.getContactID() == mfg.getRMAContactID() &&
                            cnt.getDBID().equals(
                                mfg.getRMAContactDBID())) {
                            mfg.setRMAContactID(0);
                            mfg.setRMAContactDBID(null);
                        }
                        if (cnt.getContactID() == mfg.getAccountingContactID() &&
                            cnt.getDBID().equals(
                                mfg.getAccountingContactDBID())) {
                            mfg.setAccountingContactID(0);
                            mfg.setAccountingContactDBID(null);
                        }
                        // "Delete" removes the record; "Keep" clears its distributor,
                        // manufacturer, web login and role links and saves it as a free-standing
                        // contact. Either way the change is committed here, separately from the
                        // panel's save.
                        if (str.equals("Delete")) {
                            cnt.delete(context.getAnyConnection());
                        } else {
                            cnt.setDistributorID(null);
                            cnt.setManufacturerID(null);
                            cnt.setWebUserID(null);
                            cnt.setWebPassword(null);
                            cnt.setRole(null);
                            cnt.save(context.getAnyConnection());
                        }
                        context.commit();
                    } catch (Exception ex) {
                        Message.msg(this, "Error removing contact", ex);
                    }
                }
            }
        }
    }

    /**
     * The login check can throw NoAccessException, which ends the action with a message; the
     * quick-edit dialog's result goes through selected, so duplicates and a cancel are ignored.
     */
    void cmdNew_actionPerformed(ActionEvent e) {
        try {
            if (canAddContact()) {
                DBLogin.getConnection(this, 32, 1);
                CHSC_CONTACTS cnts = Dialogs.getInstance()
                        .quickEdit(this, mfg);
                selected(cnts);
            }
        } catch (NoAccessException nae) {
            Message.msg(this, "Failed to create contact.", nae);
        } catch (SQLException se) {
            Message.msg(this, "Failed to create contact.", se);
        }
    }

    /**
     * Appends a blank contact tied to this manufacturer without a duplicate check; it reaches the
     * database only when save runs.
     */
    void cmdInsertRow_actionPerformed(ActionEvent e) {
        try {
            if (canAddContact()) {
                UserContext context = UserLogin.getContext(this, 32, 1);
                CHSC_CONTACTS cnts = new CHSC_CONTACTS(context);
                cnts.setManufacturerID(mfg.getManufacturerID());
                modelContacts.addRow(-1, cnts);
            }
        } catch (NoAccessException nae) {
            Message.msg(this, "Failed to create contact.", nae);
        } catch (SQLException se) {
            Message.msg(this, "Failed to create contact.", se);
        }
    }

    /**
     * Lets the user pick an existing contact; selected skips it if already listed or if nothing
     * was picked.
     */
    void cmdAddressBook_actionPerformed(ActionEvent e) {
        if (canAddContact()) {
            CHSC_CONTACTS cnts = Dialogs.getInstance().selectContact(this,
                    context,
                    mfg);
            selected(cnts);
        }
    }

	/**
	 * Edits the column setup under the same key that select loads and save stores.
	 */
	void cmdPreference_actionPerformed(ActionEvent e) {
		table.configure(this, "istad.chs.supervisor.ManufacturerEditorContacts");
	}

    public void adjust() {
    }

    /**
     * Only replaces the reference; a model that select already built keeps the manufacturer it was
     * created with.
     */
    public void bind(DBObject dbo) {
        mfg = (CHSC_MANUFACTURERS) dbo;
    }

    public void commit() {
        table.stopEditing();
    }

    public Object doFind(String s, int i, Object o) {
        return null;
    }

    /**
     * Returns a fixed string regardless of the data shown.
     */
    public String getValue() {
        return "Accounts";
    }

    public boolean isDataValid() {
        return true;
    }

    public void setControlFactory(ControlFactory controlfactory) {
        cf = controlfactory;
    }

    /**
     * Only select reads this value, so it must be set before the tab is first shown to take
     * effect.
     */
    public void setEditable(int i) {
        nEditable = i;
    }

    public void setParameters(String s) {
    }

    public void setValues() {
    }

    public void setup(String s, String s1) {
    }

    public void setCaption(String text) {
    }
	
	/**
	 * Handling drop of VCF file to Contacts table
	 *
	 */
	public class VCF_drop extends Dropper {

		/**
		 * Binds the drop handler to the outer panel.
		 */
		VCF_drop() {
			super(Contacts.this);
		}

		/**
		 * Accepts a dropped File or URL and ignores other objects. A row is created only when the
		 * vCard has a non-blank preferred e-mail, and it is added to the model before its name,
		 * e-mail and work phone are set, so the model must already exist.
		 */
		public void process(Object o) throws Exception {
			VCF vcf = null;
			if(o instanceof File) {
				File f = (File) o;
				vcf = new VCF(f);
			} else if(o instanceof URL) {
				URL u = (URL) o;
				// The stream is read with the platform's default character set, since no charset
				// is given to the reader.
				vcf = new VCF(new InputStreamReader(u.openStream()));
			}
			if(vcf != null && !NString.blank(vcf.getPreferedEMail())) {
				UserContext context = UserLogin.getContext(Contacts.this, 32, 1);
				CHSC_CONTACTS cnt = new CHSC_CONTACTS(context);
				cnt.setManufacturerID(mfg.getManufacturerID());
				modelContacts.addRow(-1, cnt);
				cnt.setFirstName(vcf.getFirstName());
				cnt.setLastName(vcf.getLastName());
				// store the e-mail and work phone in their contact fields
				cnt.set(CHSC_CONTACTS.EMAIL, vcf.getPreferedEMail());
				cnt.set(CHSC_CONTACTS.PHONE, vcf.getWorkPhone());
			}
		}

	}
}
