/*
 * Shows and edits the contacts linked to one customer record (CHSC_DISTRIBUTORS) in an
 * IntegratedTable backed by a Contacts_model. setValues stores the user context and customer and
 * hooks the tab, and select builds the model the first time the tab is shown; until then bSetup is
 * true and the save, dirty and edit paths do nothing. Toolbar buttons and vCard drops add rows
 * that reach the database only when save(Connection) is called. Removing a contact instead writes
 * at once in its own transaction. Table layout preferences are loaded in select, edited in
 * cmdPreference_actionPerformed and stored in save, all under one key.
 */
package ingen.oasis.customers.dc;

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
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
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

/**
 * Acts as a DBTableListener so the table can call action on row activity, and as an IControl so a
 * ControlFactory-driven form can host it.
 */
public class Contacts extends JPanel implements DBTableListener, IControl {
	UserContext context;
	CHSC_DISTRIBUTORS dist;

	/**
	 * True until select has built the model; modelContacts is null while it is true, so every
	 * method that touches the model checks it first.
	 */
	boolean bSetup = true;
	Contacts_model modelContacts = null;
	/**
	 * Set through setEditable and read only in select; a value of 1 or -1 makes the model
	 * read-only, so it must be set before the tab is first shown to take effect.
	 */
	int nEditable;


	/**
	 * Returns true if the data has changed since load
	 */
	public boolean isDirty() {
		// not setup means not dirty. If setup, return dirty
		// status from the model.
		if (bSetup) {
			return false;
		} else {
			return modelContacts.isDirty();
		}
	}

	/**
	 * Check if it's valid to add a new contact to
	 * this business. A contact can not be added if
	 * the business has not been saved.
	 * 
	 * @return true if a contact may be added
	 */
	boolean canAddContact() {
		// The customer must already exist in the database because each new contact is given its
		// distributor ID; a null or new customer shows a message and returns false.
		boolean bOk = false;
		// can't add contact if the customer is not saved
		if (dist != null && !dist.isNew()) {
			bOk = true;
		} else {
			Message.msg(this, "Can not add contact", "Save new customer first, then try to add a new contact");
		}
		return bOk;
	}

	public Contacts_model getModel() {
		return modelContacts;
	}
	/**
	 * Saves the contact changes and the table preferences.
	 * @param conn The connection that is used by the model to save 
	 *             and/or delete from database
	 * @throws SQLException Throws if db exception occurs
	 */
	public void save(Connection conn) throws SQLException {
		// Before setup there is no model and no loaded preferences, so nothing is written; the key
		// matches the one used by loadPreferences in select.
		if (!bSetup) {
			modelContacts.save(conn);
			table.savePreferences(
					"istad.chs.supervisor.CustomerEditorContacts");
		}
	}

	// Component initialization
	public Contacts() {
		try {
			jbInit();

			cmdPreference.setVisible(
					PreferencesRuntime.getInstance().showPreferences());

			// The instance is not kept; it is built only to pass this panel to the Dropper
			// constructor.
			new VCF_drop();
		} catch (Exception ex) {
			// A failure here is printed and the constructor returns normally, leaving a panel that
			// may be only partly built.
			ex.printStackTrace();
		}
	}

	public void setValues(UserContext context,
			CHSC_DISTRIBUTORS dist) {

		this.context = context;
		this.dist = dist;

		// load the contacts when the tab is shown
		JTabbedPane.addActionListener(this, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					select();
				}
				catch (Exception ex) {
					Message.msg(table, "Error showing panel", ex);
				}
			}
		});


	}

	public void select() throws SQLException {

		// With no customer the panel stays in setup and the next tab showing tries again.
		if (bSetup && dist != null) {
			modelContacts = new Contacts_model(dist);
			modelContacts.setEditable(true);
			modelContacts.setAutoAdd(false);

			table.setTypeAndFind(false);
			table.setComboListener(new ComboListener());
			table.setModel(modelContacts);
			// Routes table activity to action(DBTableModel, int, int) below.
			table.addActionListener(this);

			table.loadPreferences(
					"istad.chs.supervisor.CustomerEditorContacts", "");
			// Applied after the model is built because setEditable(true) above would otherwise
			// override it.
			if (nEditable == 1 ||
					nEditable == -1) {
				modelContacts.setEditable(false);
			}

			bSetup = false;
		}
	}

	public void getValues() {

		if (!bSetup) {
			// Pushes any cell still being edited into the model so the pending change is included
			// when save(Connection) runs.
			table.stopEditing ();

			// don't save, instead, the change will be saved to
			// database when save(Connection) is called.
		}

	}

	BorderLayout borderLayout1 = new BorderLayout();
	JButton cmdDeleteRow = new JButton();
	JPanel jPanel16 = new JPanel();
	FlowLayout flowLayout6 = new FlowLayout();
	JButton cmdInsertRow = new JButton();
	JButton cmdOpen = new JButton();
	IntegratedTable table = new IntegratedTable();

	void jbInit() throws Exception {
		jPanel16.setLayout(flowLayout6);
		cmdDeleteRow.setMaximumSize(new Dimension(23, 23));
		cmdDeleteRow.setMinimumSize(new Dimension(23, 23));
		cmdDeleteRow.setPreferredSize(new Dimension(23, 23));
		cmdDeleteRow.setToolTipText("Remove contact");
		cmdDeleteRow.setIcon(Icon.getIcon(24, "o5:delete_row"));
		cmdDeleteRow.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				cmdDeleteRow_actionPerformed(e);
			}
		});
		setLayout(borderLayout1);
		flowLayout6.setVgap(0);
		flowLayout6.setHgap(0);
		flowLayout6.setAlignment(FlowLayout.LEFT);
		cmdInsertRow.addActionListener(new java.awt.event.ActionListener() {

			@Override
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
		cmdOpen.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				cmdOpen_actionPerformed(e);
			}
		});
		cmdNew.setMaximumSize(new Dimension(23, 23));
		cmdNew.setMinimumSize(new Dimension(23, 23));
		cmdNew.setPreferredSize(new Dimension(23, 23));
		cmdNew.setToolTipText("Create new contact");
		cmdNew.setIcon(Icon.getIcon(24, "o5:add"));
		cmdNew.addActionListener(new java.awt.event.ActionListener() {

			@Override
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
		cmdAddressBook.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				cmdAddressBook_actionPerformed(e);
			}
		});
		cmdPreference.addActionListener(new ActionListener() {

			@Override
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
		jPanel16.add(cmdAddressBook, null);
		jPanel16.add(cmdInsertRow, null);
		jPanel16.add(cmdOpen, null);
		jPanel16.add(cmdDeleteRow, null);
		jPanel16.add(cmdPreference, null);
		add(table, BorderLayout.CENTER);
		add(jPanel16, BorderLayout.NORTH);


	}

	public void action(DBTableModel model, int nRow, int nCount) {
		// Only a count of 2 on a real row opens the editor; negative row indexes are ignored.
		if (nCount == 2 && nRow >= 0) {
			CHSC_CONTACTS cnts =
				(CHSC_CONTACTS)table.getRowDBObject( nRow);
			ContactEditor.edit(this, cnts.getDBID(), cnts.getContactID());
		}
	}

	public class ComboListener implements ComboEditorListener {
		ComboBoxModel	modelDepartment = null;
		ComboBoxModel	modelJobPosition = null;
		public int getPopupDelay(int nCol) { return 0; }

		@SuppressWarnings("unchecked")
		public ComboBoxModel getModel(int nCol, int nRow,
				String value) {
			// Converts the view column to a model column so combos still match the right data
			// after the user reorders columns.
			nCol = table.getModelColumn(nCol);
			if (nCol == Contacts_model.COL_Department) {
				// Each list is read from the database once per ComboListener and then reused; if
				// the read throws, the field stays null, null is returned, and the next call tries
				// again.
				if (modelDepartment == null) {
					try {
						modelDepartment =
							new JComboBoxArrayModel(
									CHSC_CONTACT_DEPARTMENT.getAll(
											context.getAnyConnection()));
					}
					catch(Exception e) {
					}
				}
				return modelDepartment;
			}
			else if (nCol == Contacts_model.COL_Position) {
				if (modelJobPosition == null) {
					try {
						modelJobPosition =
							new JComboBoxArrayModel(
									CHSC_CONTACT_JOBPOSITION.getAll(
											context.getAnyConnection()));
					}
					catch(Exception e) {
					}
				}
				return modelJobPosition;
			}
			// Columns other than department and position get no combo list.
			return null;
		}

		public String selected(int nCol, int nRow, Object obj) {
			return obj.toString();
		}

		public JMenuItem createMenuItem(int nCol, int nRow, Object obj,
				String value) {
			return new JMenuItem(obj.toString());
		}
	} 

	/**
	 * Adds a picked or newly edited contact unless one with the same DBID and contact ID is
	 * already in the model; a null argument is ignored. For example, picking DBID X with contact
	 * ID 5 when that pair is already listed returns without change.
	 */
	public void selected( CHSC_CONTACTS cnts) {
		if (cnts != null ) {
			// skip contacts that are already in the list
			for (int nIndex = 0; nIndex < modelContacts.getRowCount(); nIndex++){
				CHSC_CONTACTS cntsT = (CHSC_CONTACTS) modelContacts.getRowDBObject(nIndex);
				if (cnts.getDBID().equals(cntsT.getDBID()) &&
						cnts.getContactID() == cntsT.getContactID()) {
					return;
				}
			}

			// Links the contact to this customer before it is appended; the link is written on the
			// next save.
			cnts.setDistributorID(dist.getDistributorID());
			modelContacts.addRow(-1, cnts);
		}
	}

	void cmdOpen_actionPerformed(ActionEvent e) {
		CHSC_CONTACTS cnts =
			(CHSC_CONTACTS)table.getSelectedDBObject();
		if (cnts != null) {
			ContactEditor.edit(this, cnts);
		}
	}

	void cmdDeleteRow_actionPerformed(ActionEvent e) {
		// The rights check comes before the question, so users without rights never see the keep
		// or delete choice.
		if (!context.hasAccess(
				32,
				8)) {
			Message.msg(this, "Not allowed", 
			"Must have rights to delete contacts.");
		} else {
			// keep or delete
			String answer = Question.question(this,
					"Keep or delete contact",
					"Keep contact (but disassociate the contact from this business) or "+
					"delete contact from database?", "Keep", "Delete");
			// A null answer means the question was dismissed, and nothing changes.
			if (answer != null) {
				int n = table.getSelectedRow();
				if (table.getRowDBObject(n) instanceof CHSC_CONTACTS) {
					// take the row out of the grid without deleting it there;
					// the database change is made below.
					CHSC_CONTACTS cnt =
						(CHSC_CONTACTS)modelContacts.removeRowNoDelete(n);
					try (UserContext contextL = context.startTransaction()) {
						Connection conn = contextL.getAnyConnection();

						if (answer.equals("Delete")) {
							modelContacts.removeRow(cnt);
							cnt.delete(conn);
						} else {
							// nullify relations to other entities.
							cnt.setDistributorID(null);
							// Keep clears every link and credential on the contact and saves it,
							// so the record stays in the database but no longer belongs to this
							// customer.
							cnt.setManufacturerID(null);
							cnt.setWebUserID(null);
							cnt.setWebPassword(null);
							cnt.setRole(null);
							cnt.save(conn);
						}

						// commit the delete or update immediately.
						contextL.commit();
					}
					catch(SQLException ex) {
						// rolled back: the row goes back into the grid
						modelContacts.addRow(n, cnt);
						Message.msg(this, "Error removing contact", ex);
					}
				}
			}
		}
	}

	JButton cmdNew = new JButton();

	void cmdNew_actionPerformed(ActionEvent e) {

		try {
			if (canAddContact()) {
				// The returned connection is not used; the call serves as a rights check, and a
				// NoAccessException skips the dialog and is reported below.
				DBLogin.getConnection(this,
						32, 1);
				CHSC_CONTACTS cnts = 
					Dialogs.getInstance().quickEdit(this, dist);
				// quickEdit's result may be null, which selected ignores.
				selected(cnts);
			}
		}
		catch(NoAccessException nae) {
			Message.msg(this, "Failed to create contact.", nae);
		}
		catch(SQLException e1) {
			Message.msg(this, "Failed to create contact.", e1);
		}
	}

	void cmdInsertRow_actionPerformed(ActionEvent e) {
		try {
			if (canAddContact()) {
				// This local context shadows the field and is the one the new contact is built
				// with; it throws NoAccessException when the user lacks the rights.
				UserContext context = UserLogin.getContext(this,
						32, 1);
				CHSC_CONTACTS cnts = new CHSC_CONTACTS(context);
				cnts.setDistributorID(dist.getDistributorID());
				// The blank row lives only in the model until save(Connection) writes it.
				modelContacts.addRow(-1, cnts);
			}
		}
		catch(NoAccessException nae) {
			Message.msg(this, "Failed to create contact.", nae);
		}
		catch(SQLException e1) {
			Message.msg(this, "Failed to create contact.", e1);
		}
	}

	JButton cmdAddressBook = new JButton();

	void cmdAddressBook_actionPerformed(ActionEvent e) {
		if (canAddContact()) {

			CHSC_CONTACTS cnts = 
				Dialogs.getInstance().selectContact(this, context, dist);
			// A cancelled selection yields null, which selected ignores; picked contacts go
			// through the same duplicate check.
			selected(cnts);
		}
	}

	JButton cmdPreference = new JButton();

	void cmdPreference_actionPerformed(ActionEvent e) {
		// Uses the same preference key as select and save, so changes made here are what save
		// stores.
		table.configure(this,
		"istad.chs.supervisor.CustomerEditorContacts");
	}

	/**
	 * The IControl methods below are no-ops or fixed answers, because this panel loads and saves
	 * through setValues(UserContext, CHSC_DISTRIBUTORS), select and save(Connection) instead.
	 */
	public void adjust() {}
	public Object doFind(String text,int index,Object doNotApply) {
		return null;
	}
	public boolean isDataValid() { return true; }
	public void setup(String caption, String name) {}
	public void setValues() { }
	public String getValue() { return "Accounts"; }
	public void setParameters(String parms) {}
	public void bind(DBObject dbo) {
		// Only replaces the customer reference; a model already built by select keeps the customer
		// it was created with.
		dist = (CHSC_DISTRIBUTORS)dbo;
	}
	/**
	 * Only ends cell editing; nothing is written to the database here.
	 */
	public void commit() { table.stopEditing(); }

	ControlFactory cf;
	public void setControlFactory(ControlFactory cf) {
		this.cf = cf;
	}
	public void setCaption(String text) {
		
	}

	@Override
	public void setEditable(int n) {
		nEditable = n;
	}

	public class VCF_drop extends Dropper {
		VCF_drop() {
			super(Contacts.this);
		}
		/**
		 * Accepts a dropped File or URL and reads it as a vCard; any other object is ignored.
		 * Cards without a preferred email are rejected with a message.
		 */
		public void process(Object obj) throws Exception {
			VCF vcf = null;
			if (obj instanceof File) {
				File file = (File)obj;
				vcf = new VCF(file);
			} else if (obj instanceof URL) {
				URL url = (URL) obj;
				vcf = new VCF(new InputStreamReader(url.openStream()));
			}
			if (vcf != null) {
				if (!NString.blank(vcf.getPreferedEMail())) {
					// May throw NoAccessException, which leaves process without adding a row.
					UserContext context =
						UserLogin.getContext(Contacts.this,
								32, 1);
					CHSC_CONTACTS cnt = new CHSC_CONTACTS(context);
					cnt.setDistributorID(dist.getDistributorID());
					// The row is appended before its fields are filled, so the name, email and
					// phone are set on the same object the model now holds.
					modelContacts.addRow(-1, cnt);
					cnt.setFirstName(vcf.getFirstName());
					cnt.setLastName(vcf.getLastName());
					cnt.set(CHSC_CONTACTS.EMAIL, vcf.getPreferedEMail());
					cnt.set(CHSC_CONTACTS.PHONE, vcf.getWorkPhone());
				} else {
					Message.msg(Contacts.this,
							"Rejecting vcard",
							"The vcard does not have an email address. Rejecting card.");
				}
			}
		}
	}
}
