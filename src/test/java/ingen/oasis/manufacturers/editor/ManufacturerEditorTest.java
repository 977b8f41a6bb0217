/*
 * Tests the manufacturer editor window against a test database. open() seeds currencies, a product
 * type, a parent manufacturer, a representative, a distributor with territory MAIN and an
 * attachment key, then boots with message recording on; it opens no window. Tests open the editor
 * through the New feature or editManufacturer, find it with editor(), show every tab so its tables
 * load, fill controls by their ControlFactory names, save, and check the database rows and a
 * reopened editor. typed() snapshots the typed values so they can be compared across save and
 * reopen, and dirtyAfter checks that one edit marks the editor unsaved. reset() disposes each
 * editor frame so no window outlives its test.
 */
package ingen.oasis.manufacturers.editor;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.main.Main;
import ingen.oasis.supervisor.dlg.business.Select_dialog;
import ingen.oasis.swing.dc.IControl;
import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ManufacturerEditorTest
{
	/** shown, not what the user types: labels, the logo, and the program-wide ticks (set on an existing manufacturer) */
	static final List<String> NOT_TYPED = List.of("Internal ID", "CreateUserDisplayId", "CreateDate", "UpdateUserDisplayId", "UpdateDate",
		"Logo", "Default Lamp Manufacturer", "Misc Submittal Manufacturer");

	UserContext context;
	Connection conn;
	List<String> messages = new ArrayList<String>();

	void open() throws Exception
	{
		context = TestDB.open();
		conn = context.getAnyConnection();
		try (Statement st = conn.createStatement())
		{
			st.execute("INSERT INTO CHSC_CURRENCY (Currency) VALUES ('USD'), ('CAD')");
			st.execute("INSERT INTO CHSC_MANUFACTURER_PRODUCTTYPE (ProductType) VALUES ('LED')");
			// PAR is the only manufacturer at the start, so a refused save leaves the table
			// holding just PAR.
			st.execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, DisplayID, ManufacturerName, Active) VALUES ('PAR','PAR','Parent Co','P')");
			st.execute("INSERT INTO CHSC_REPRESENTATIVES (RepresentativeID, DisplayID, RepresentativeName, Active) VALUES ('R1','NORTH','North Reps','Y')");
			st.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DisplayID, DistributorName, Active) VALUES ('C1','BUILD','Builders Inc','Y')");
			// The distributor is repped in MAIN; a new manufacturer saved here gets MAIN in
			// REPED_AT and the "repped" table, and Builders Inc can be picked as its account.
			st.execute("INSERT INTO CHSC_DISTRIBUTORS_REPPED_BY (DistributorID, TerritoryID) VALUES ('C1','MAIN')");
			st.execute("INSERT INTO CHSC_ATTACHMENT_KEYS (KeyType, KeyName) VALUES (4, 'Color')");
		}
		context.commit();
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
		CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
		Main.boot();
		Message.record(messages);
	}

	@AfterEach
	void reset()
	{
		Message.record(null);
		Question.answerWith((Object[])null);
		// Closes every editor a test left open, including one left by a failed assertion, so the
		// next test's editor() finds its own window.
		for (Frame f : Frame.getFrames())
			if (f instanceof ManufacturerEditor)
				f.dispose();
	}

	/** the editor window open, once it is up */
	static ManufacturerEditor editor() throws Exception
	{
		return window(ManufacturerEditor.class);
	}

	static void newManufacturer() throws Exception
	{
		// The New feature runs with a FeatureAction of nulls; its window is found afterwards with
		// editor().
		SwingUtilities.invokeAndWait(() -> FeatureRegistry.getInstance().getFeature("ingen.oasis.manufacturers.feature.New")
			.action(new FeatureAction(null, null, null, null)));
	}

	static void edit(String strManufacturerID) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ingen.oasis.interapp.supervisor.ManufacturerEditor.getInstance().editManufacturer(null, strManufacturerID));
	}

	/** shows every tab, as a user looking through the editor does (the tables load on first sight) */
	static void showTabs(ManufacturerEditor ed) throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			// Each tab is selected in turn so tables that load on first display are filled before
			// a test reads or writes them.
			for (JTabbedPane tp : all(ed.getContentPane(), JTabbedPane.class))
				for (int n = 0; n < tp.getTabCount(); n++)
					tp.setSelectedIndex(n);
		});
	}

	/** chooses the item in the box, as the user does */
	static void choose(ControlFactory cf, String strName, String strItem)
	{
		// Uses the first combo box inside the named control; the last matching item wins, and the
		// assertion names the control when no item matched.
		JComboBox<?> cb = all((java.awt.Container)cf.getComponent(strName), JComboBox.class).get(0);
		for (int n = 0; n < cb.getItemCount(); n++)
			if (String.valueOf(cb.getItemAt(n)).equals(strItem))
				cb.setSelectedIndex(n);
		assertEquals(strItem, String.valueOf(cb.getSelectedItem()), strName);
	}

	static JTable table(ControlFactory cf, String strName)
	{
		return all((java.awt.Container)cf.getComponent(strName), JTable.class).get(0);
	}

	/** what the controls that the user types into show, numbers without their format */
	static Map<String, String> typed(ControlFactory cf)
	{
		// A TreeMap keeps the names sorted, so two snapshots compare equal whatever order getNames
		// gives.
		Map<String, String> m = new TreeMap<String, String>();
		for (String strName : cf.getNames())
		{
			IControl ic = cf.getControl(strName);
			// Controls that hold a table are skipped; only plain typed values are compared.
			if (ic != null && !NOT_TYPED.contains(strName) && all((java.awt.Container)ic, JTable.class).isEmpty())
				m.put(strName, ic.getValue().replaceAll("\\.00?0?0?\\b|%", ""));
		}
		return m;
	}

	static String query(Connection conn, String strSQL) throws Exception
	{
		try (Statement st = conn.createStatement(); ResultSet res = st.executeQuery(strSQL))
		{
			List<String> list = new ArrayList<String>();
			while (res.next())
				list.add(res.getString(1));
			return String.join(",", list);
		}
	}

	/** picks everything the Select dialog that the button opens lists, and takes it */
	static void selectAll(Component cmpButton) throws Exception
	{
		// Clicked later because the button opens a modal Select_dialog, which the test thread then
		// finds and fills.
		SwingUtilities.invokeLater(() -> ((JButton)cmpButton).doClick());
		Select_dialog dlg = window(Select_dialog.class);
		SwingUtilities.invokeAndWait(() ->
		{
			for (JLabel lbl : all(dlg, JLabel.class))
				if (lbl.getText().trim().equals("Select All"))
					lbl.dispatchEvent(new MouseEvent(lbl, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			click(dlg, "Ok");
		});
	}

	static JButton button(ControlFactory cf, String strName, String strToolTip)
	{
		// The button is found by its tool tip inside the named control; null when no tool tip
		// matches.
		for (JButton cmd : all((java.awt.Container)cf.getComponent(strName), JButton.class))
			if (strToolTip.equals(cmd.getToolTipText()))
				return cmd;
		return null;
	}

	@Test
	void newAndEditStoreEveryControlAndReopeningShowsIt() throws Exception
	{
		open();
		newManufacturer();
		ManufacturerEditor ed = editor();
		showTabs(ed);
		ControlFactory cf0 = ed.getControls();
		SwingUtilities.invokeAndWait(() ->
		{
			for (String strName : cf0.getNames())
			{
				Component cmp = cf0.getComponent(strName);
				// Combo boxes are skipped here and set with choose below; table controls are left
				// to the second pass.
				if (cf0.getControl(strName) == null || NOT_TYPED.contains(strName) || cmp instanceof LabeledComboBox
					|| !all((java.awt.Container)cmp, JTable.class).isEmpty())
					continue;
				// Each free-text control gets "7" and each check box is ticked, so every stored
				// column is written.
				for (JTextComponent tc : all((java.awt.Container)cmp, JTextComponent.class))
					tc.setText("7");
				for (JCheckBox ch : all((java.awt.Container)cmp, JCheckBox.class))
					ch.setSelected(true);
			}
			type(ed, "Manufacturer ID", "LUX");
			type(ed, "Manufacturer Name", "Luxor Lighting");
			choose(cf0, "Parent Company", "Parent Co");
			choose(cf0, "Active", "Inactive");
			choose(cf0, "Product Type", "LED");
			choose(cf0, "Specialization", "TestLink");
			choose(cf0, "Currency", "CAD");
			choose(cf0, "Form Version", "F2018");
			choose(cf0, "Account Required", "Required");
			choose(cf0, "Allowance Type", "Weight");
		});
		// Taken before saving and compared with the reopened editor's snapshot.
		Map<String, String> mapTyped = typed(cf0);
		SwingUtilities.invokeAndWait(() -> ed.CMDSave());
		assertEquals(List.of(), messages);
		// Form Version F2018 is stored as FormCode 1, the numeric columns come back with their
		// scale (7.00, 7.0000), the ticked NoTransmit as Y, and CreateUserID is filled as admin
		// without being typed.
		assertEquals("LUX,Luxor Lighting,PAR,N,LED,TestLink,CAD,1,7,7.00,7.0000,7,Y,admin", query(conn, "SELECT ManufacturerID || ',' || ManufacturerName"
			+ " || ',' || ParentCompany || ',' || Active || ',' || ProductType || ',' || SpecializationModule || ',' || Currency || ',' || FormCode"
			+ " || ',' || RemitZip || ',' || RMAHighTrigPD || ',' || StdCommission || ',' || PriceSheetTerms || ',' || NoTransmit || ',' || CreateUserID"
			+ " FROM CHSC_MANUFACTURERS WHERE ManufacturerID = 'LUX'"));
		assertEquals("MAIN", query(conn, "SELECT TerritoryID FROM CHSC_MANUFACTURER_REPED_AT WHERE ManufacturerID = 'LUX'"));   // sold where made
		Question.answerWith(8);   // were it asked to save again: cancel, and the editor stays open
		SwingUtilities.invokeAndWait(() -> ed.closeWindow());
		// closeWindow has disposed the editor, so it is no longer displayable.
		assertFalse(ed.isDisplayable());

		// reopened: the same values; now the tables, the program-wide ticks and the tag
		edit("LUX");
		ManufacturerEditor ed2 = editor();
		showTabs(ed2);
		ControlFactory cf = ed2.getControls();
		assertEquals(mapTyped, typed(cf));
		SwingUtilities.invokeAndWait(() ->
		{
			((JCheckBox)all((java.awt.Container)cf.getComponent("Default Lamp Manufacturer"), JCheckBox.class).get(0)).setSelected(true);
			table(cf, "phones").getModel().setValueAt("Phone", 0, 0);
			table(cf, "phones").getModel().setValueAt("555 123 4567", 0, 1);
			table(cf, "goals").getModel().setValueAt("Goal 2026", 0, 0);
			table(cf, "RepresentativeWorkgroup").getModel().setValueAt(Boolean.TRUE, 0, 1);
			table(cf, "CommissionOpportunities").getModel().setValueAt("Spec", 0, 0);
			table(cf, "ManufacturerWarehouses").getModel().setValueAt("Dallas DC", 0, 0);
			table(cf, "StockingProgram").getModel().setValueAt("Quick", 0, 0);
			table(cf, "StockingProgram").getModel().setValueAt(5, 0, 2);
			table(cf, "tags").getModel().setValueAt("Blue", 0, 1);
			all((java.awt.Container)cf.getComponent("LeadTime"), JTextComponent.class).get(0).setText("3");
			// The contacts table has no row until one is added with the button, so the add comes
			// before setting the last name.
			button(cf, "contacts", "Add new contact").doClick();
			table(cf, "contacts").getModel().setValueAt("Smith", 0, 4);
		});
		selectAll(button(cf, "representatives", "Add representative"));
		selectAll(button(cf, "accounts", "Add account"));
		// New note opens a modal dialog, so the click is queued and the dialog filled from the
		// test thread.
		SwingUtilities.invokeLater(() -> click(ed2, "New note"));
		JDialog dlgNote = window(JDialog.class, "New note");
		SwingUtilities.invokeAndWait(() ->
		{
			all(dlgNote, JTextComponent.class).get(0).setText("Catalog 2026");
			click(dlgNote, "OK");
		});
		Question.answerWith(8);
		// SaveAndClose must both save and dispose the editor, with no message shown.
		SwingUtilities.invokeAndWait(() -> cf.getFeature("ingen.oasis.manufacturers.editor.feature.SaveAndClose").action(new FeatureAction(null, ed2, ed2, null)));
		assertFalse(ed2.isDisplayable());
		assertEquals(List.of(), messages);
		assertEquals("LUX", CHSC_PREFERENCES.getPreference("DEFAULT_LAMP_MANUFACTURER", null));

		edit("LUX");
		ManufacturerEditor ed3 = editor();
		showTabs(ed3);
		ControlFactory cf3 = ed3.getControls();
		assertTrue(((JCheckBox)all((java.awt.Container)cf3.getComponent("Default Lamp Manufacturer"), JCheckBox.class).get(0)).isSelected());
		assertEquals("555 123 4567", table(cf3, "phones").getValueAt(0, 1));
		assertEquals("Goal 2026", table(cf3, "goals").getValueAt(0, 0));
		assertEquals(Boolean.TRUE, table(cf3, "RepresentativeWorkgroup").getValueAt(0, 1));
		assertEquals("Spec", table(cf3, "CommissionOpportunities").getValueAt(0, 0));
		assertEquals("Dallas DC", table(cf3, "ManufacturerWarehouses").getValueAt(0, 0));
		assertEquals("Quick", table(cf3, "StockingProgram").getValueAt(0, 0));
		assertEquals("Blue", table(cf3, "tags").getValueAt(0, 1));
		assertEquals("3", all((java.awt.Container)cf3.getComponent("LeadTime"), JTextComponent.class).get(0).getText());
		assertEquals("Smith", table(cf3, "contacts").getValueAt(0, 4));
		assertEquals("North Reps", table(cf3, "representatives").getValueAt(0, 1));
		assertEquals("Builders Inc", table(cf3, "accounts").getValueAt(0, 0));
		assertEquals("Catalog 2026", table(cf3, "attachments").getValueAt(0, 0));
		// The repped table lists the distributor's territory MAIN, ticked.
		assertEquals("MAIN", table(cf3, "repped").getValueAt(0, 0));
		assertEquals(Boolean.TRUE, table(cf3, "repped").getValueAt(0, 1));
	}

	@Test
	void aNewManufacturersWarehouseAndTickedContactAreStoredAndAFailedSaveKeepsNothing() throws Exception
	{
		open();
		newManufacturer();
		ManufacturerEditor ed = editor();
		showTabs(ed);
		ControlFactory cf = ed.getControls();
		SwingUtilities.invokeAndWait(() ->
		{
			type(ed, "Manufacturer ID", "ACME");
			type(ed, "Manufacturer Name", "Acme Lighting");
			table(cf, "ManufacturerWarehouses").getModel().setValueAt("WH1", 0, 0);
			// The first save stores ACME with warehouse WH1; the second stores the added contact,
			// whose CSR tick sets CSRContactID to that contact's ID.
			assertTrue(ed.save());
			button(cf, "contacts", "Add new contact").doClick();
			table(cf, "contacts").getModel().setValueAt("Smith", 0, 4);
			table(cf, "contacts").getModel().setValueAt(Boolean.TRUE, 0, 0);   // CSR
			assertTrue(ed.save());
		});
		assertEquals(List.of(), messages);
		assertEquals("ACME", query(conn, "SELECT ManufacturerID FROM CHSC_MANUFACTURER_WAREHOUSE WHERE Warehouse = 'WH1'"));
		// The manufacturer's CSRContactID must equal the ContactID given to the new contact Smith.
		assertEquals(query(conn, "SELECT ContactID FROM CHSC_CONTACTS WHERE LastName = 'Smith'"),
			query(conn, "SELECT CSRContactID FROM CHSC_MANUFACTURERS WHERE ManufacturerID = 'ACME'"));

		// a new manufacturer whose save fails part way (a warehouse name longer than its column) is not kept;
		// saved again once mended, it is
		SwingUtilities.invokeAndWait(() -> ed.dispose());
		newManufacturer();
		ManufacturerEditor ed2 = editor();
		showTabs(ed2);
		SwingUtilities.invokeAndWait(() ->
		{
			type(ed2, "Manufacturer ID", "BOLT");
			type(ed2, "Manufacturer Name", "Bolt Controls");
			// A 60-character warehouse name is longer than its column, so the save returns false
			// and no BOLT row is kept.
			table(ed2.getControls(), "ManufacturerWarehouses").getModel().setValueAt("W".repeat(60), 0, 0);
			assertFalse(ed2.save());
		});
		assertEquals("", query(conn, "SELECT ManufacturerID FROM CHSC_MANUFACTURERS WHERE ManufacturerID = 'BOLT'"));
		assertTrue(messages.get(0).startsWith("Error saving manufacturer"), messages.toString());
		SwingUtilities.invokeAndWait(() ->
		{
			// The same editor, its name mended, saves the manufacturer and its warehouse.
			table(ed2.getControls(), "ManufacturerWarehouses").getModel().setValueAt("WH2", 0, 0);
			assertTrue(ed2.save());
		});
		assertEquals("Bolt Controls", query(conn, "SELECT ManufacturerName FROM CHSC_MANUFACTURERS WHERE ManufacturerID = 'BOLT'"));
		assertEquals("BOLT", query(conn, "SELECT ManufacturerID FROM CHSC_MANUFACTURER_WAREHOUSE WHERE Warehouse = 'WH2'"));
	}

	/** opens the manufacturer, unchanged; true when the editor holds unsaved changes after the edit */
	static boolean dirtyAfter(String strManufacturerID, java.util.function.Consumer<ControlFactory> edit) throws Exception
	{
		edit(strManufacturerID);
		ManufacturerEditor ed = editor();
		showTabs(ed);
		// An array, since the lambda cannot assign local variables; slot 0 holds the state before
		// the edit, slot 1 after it.
		boolean[] ab = new boolean[2];
		SwingUtilities.invokeAndWait(() ->
		{
			ab[0] = ed.isDirty();
			edit.accept(ed.getControls());
			ab[1] = ed.isDirty();
			// Disposed in the same event-thread task, so the next dirtyAfter opens a fresh editor.
			ed.dispose();
		});
		// A manufacturer opened unchanged must not count as dirty.
		assertFalse(ab[0]);
		return ab[1];
	}

	@Test
	void anEditOnAnyTabIsUnsavedAndAContactKeepsItsOwnEMail() throws Exception
	{
		open();
		conn.createStatement().execute("UPDATE CHSC_MANUFACTURERS SET FormCode = '0'");   // as the editor stores it
		// Both contacts have invalid e-mails; the last check shows one contact's e-mail never
		// takes the other's.
		conn.createStatement().execute("INSERT INTO CHSC_CONTACTS (DBID, ContactID, LastName, ManufacturerID, EMail) VALUES ('1', 1, 'Ann', 'PAR', 'ann@'), ('1', 2, 'Bob', 'PAR', 'bob@')");
		context.commit();
		assertTrue(dirtyAfter("PAR", cf -> all((java.awt.Container)cf.getComponent("LeadTime"), JTextComponent.class).get(0).setText("3")));
		assertTrue(dirtyAfter("PAR", cf -> table(cf, "tags").getModel().setValueAt("Blue", 0, 1)));
		assertTrue(dirtyAfter("PAR", cf -> table(cf, "StockingProgram").getModel().setValueAt("Quick", 0, 0)));
		assertTrue(dirtyAfter("PAR", cf -> table(cf, "RepresentativeWorkgroup").getModel().setValueAt(Boolean.TRUE, 0, 1)));

		// the invalid e-mail of one contact, given back after the other's was shown, is its own: nothing changed
		assertFalse(dirtyAfter("PAR", cf ->
		{
			javax.swing.table.TableModel tm = table(cf, "contacts").getModel();
			Object o = tm.getValueAt(0, 15);
			// Row 1 is read between taking row 0's value and writing it back; if that value were
			// not row 0's own, the write would mark the editor dirty.
			tm.getValueAt(1, 15);
			tm.setValueAt(o, 0, 15);
		}));
	}

	@Test
	void aBlankIDOrNameIsRefused() throws Exception
	{
		open();
		newManufacturer();
		ManufacturerEditor ed = editor();
		// First the ID is blank, then the name is a single space; both saves are refused with
		// messages in that order.
		SwingUtilities.invokeAndWait(() -> type(ed, "Manufacturer Name", "Luxor Lighting"));
		SwingUtilities.invokeAndWait(() -> assertFalse(ed.save()));
		SwingUtilities.invokeAndWait(() -> { type(ed, "Manufacturer ID", "LUX"); type(ed, "Manufacturer Name", " "); });
		SwingUtilities.invokeAndWait(() -> assertFalse(ed.save()));
		assertEquals(List.of("Manufacturer ID required: The manufacturer ID field is required. Save not allowed.",
			"Manufacturer Name required: The manufacturer name field is required. Save not allowed."), messages);
		// Neither refused save stored anything: PAR is still the only manufacturer.
		assertEquals("PAR", query(conn, "SELECT ManufacturerID FROM CHSC_MANUFACTURERS"));
	}

	@Test
	void configureSpecializationOpensTheChosenOneAndSaysSoWhenNone() throws Exception
	{
		open();
		// configured is shared across tests, so it is emptied before counting calls.
		TestSpecialization.configured.clear();
		edit("PAR");
		ManufacturerEditor ed = editor();
		ControlFactory cf = ed.getControls();
		// With no specialization chosen, only a message is shown and nothing is configured.
		SwingUtilities.invokeAndWait(() -> cf.getFeature("ingen.oasis.manufacturers.editor.feature.ConfigureSpecialization").action(new FeatureAction(null, ed, ed, null)));
		assertEquals(List.of("No specialization selected: Select specialization (connectivity) to configure first."), messages);
		assertEquals(List.of(), TestSpecialization.configured);

		SwingUtilities.invokeAndWait(() -> choose(cf, "Specialization", "TestLink"));
		// With TestLink chosen, the manufacturer is saved before the specialization is configured
		// for PAR.
		SwingUtilities.invokeAndWait(() -> cf.getFeature("ingen.oasis.manufacturers.editor.feature.ConfigureSpecialization").action(new FeatureAction(null, ed, ed, null)));
		assertEquals(List.of("PAR"), TestSpecialization.configured);   // saved first, then opened for it
		assertEquals("TestLink", query(conn, "SELECT SpecializationModule FROM CHSC_MANUFACTURERS"));
	}
}
