/*
 * drives the customer editor through its Swing controls against a test database and checks what
 * ends up stored. open seeds the lookup rows the editor's lists need and boots the application,
 * and newCustomer and edit open an editor. The static helpers find a control by name, caption,
 * tool tip or type so a test can type into it, press it or read it. Changes to controls run on the
 * event thread through invokeAndWait, while clicks that open a dialog go through invokeLater so
 * this thread stays free to find and fill that dialog. Messages the code raises are recorded into
 * messages, and reset clears the recording, the canned answers and any editor left open after each
 * test.
 */
package ingen.oasis.customers.editor;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.customers.dc.ParentCompany;
import ingen.oasis.customers.dc.TaxTable;
import ingen.oasis.core.FeatureRegistry;
import ingen.oasis.main.Main;
import ingen.oasis.supervisor.dlg.business.Select_dialog;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.contacts.ContactEditor;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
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

class CustomerEditorTest
{
	/** what the user types, chooses or ticks on the editor's tabs, by control */
	static final Map<String, String> TYPED = new LinkedHashMap<String, String>();
	static
	{
		// names and values alternate here, and each value is what shown must read back after save
		// and reopen: a combo item's text, a text field's content, or Y for a ticked box.
		String[] astr = { "Customer ID", "ACME", "Customer Name", "Acme Builders", "Parent Company", "Parent Holdings",
			"Active", "Parent (shown)", "Role", "Contractor", "CustomerRank", "Gold", "CSR", "admin", "SalesUserID", "admin",
			"RepresentativeID", "North Reps", "CreditHold", "Hold - Stop", "CreditHoldAmount", "5000", "TaxSatus", "Taxable",
			"TaxID", "TX-1", "Send", "XLS", "TermText", "Net 30", "InvoiceTermText", "Invoice net 30", "OrderEntryNotes", "Call first",
			"InternalNotes", "Good payer", "PreferredCustomer", "Y", "EMailConfirmingCopies", "Y", "EMailScheduleChanges", "Y",
			"AllOrdersOnWeb", "Y", "ResellOk", "Y", "OutOfTerritory", "Y", "ResaleSourceThrough", "Y", "AutoMatchPONumber", "Y" };
		// the loop steps two at a time, so astr[0] "Customer ID" maps to astr[1] "ACME"; the
		// LinkedHashMap keeps this order for both typing and checking.
		for (int n = 0; n < astr.length; n += 2)
			TYPED.put(astr[n], astr[n + 1]);
	}

	/**
	 * set by open; conn is one of its connections, used for seeding and by query.
	 */
	UserContext context;
	Connection conn;
	/**
	 * once open has called Message.record, raised messages land here, and tests assert that it
	 * stays empty or holds the expected errors in order.
	 */
	List<String> messages = new ArrayList<String>();

	void open() throws Exception
	{
		// tests that read the tables rely on them holding only the rows seeded here, as
		// blankCustomerIDOrNameIsRefused does when it expects PAR alone.
		context = TestDB.open();
		conn = context.getAnyConnection();
		try (Statement st = conn.createStatement())
		{
			// PAR is both the parent chosen as "Parent Holdings" and the customer that edit("PAR")
			// opens; Gold, North Reps and STATE match values typed later.
			st.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DisplayID, DistributorName, Active) VALUES ('PAR','PAR','Parent Holdings','S')");
			st.execute("INSERT INTO CHSC_CUSTOMER_RANK (RankID, Description) VALUES (1, 'Gold')");
			st.execute("INSERT INTO CHSC_REPRESENTATIVES (RepresentativeID, DisplayID, RepresentativeName) VALUES ('R1','R1','North Reps')");
			st.execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, DisplayID, ManufacturerName) VALUES ('M1','M1','Maker One')");
			st.execute("INSERT INTO CHSC_ACCOUNT (AccountID, Description, TaxAccount, StandardPercentage) VALUES ('STATE','State tax','Y',6.25)");
			st.execute("INSERT INTO CHSC_ATTACHMENT_KEYS (KeyType, KeyName) VALUES (3, 'Region')");
		}
		// committed so the seeded rows are visible outside this transaction.
		context.commit();
		// the factory caches are cleared after the inserts so their lists are read again and
		// include the new distributor, representative and manufacturer rows.
		CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();
		CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
		// boot registers the features that newCustomer and rows look up by class name, so it has
		// to come after seeding and before any editor opens.
		Main.boot();
		Message.record(messages);
	}

	@AfterEach
	void reset()
	{
		// undoes open's recording and any canned answer so the next test starts without them;
		// editors left open by a failed assertion are disposed here too.
		Message.record(null);
		Question.answerWith((Object[])null);
		for (Frame f : Frame.getFrames())
			if (f instanceof CustomerEditor)
				f.dispose();
	}

	static CustomerEditor newCustomer() throws Exception
	{
		// runs the New customer feature on the event thread with an empty FeatureAction and waits
		// for it, then returns the editor window it opened.
		SwingUtilities.invokeAndWait(() -> FeatureRegistry.getInstance().getFeature("ingen.oasis.customers.feature.New")
			.action(new FeatureAction(null, null, null, null)));
		return window(CustomerEditor.class);
	}

	static CustomerEditor edit(String strDistributorID) throws Exception
	{
		// opens the stored customer by its DistributorID through the interapp CustomerEditor
		// singleton.
		SwingUtilities.invokeAndWait(() -> ingen.oasis.interapp.supervisor.CustomerEditor.getInstance().editCustomer(null, strDistributorID));
		CustomerEditor ed = window(CustomerEditor.class);
		SwingUtilities.invokeAndWait(() ->   // a user looking through the tabs: their tables load on first sight
		{
			for (JTabbedPane tp : all(ed.getContentPane(), JTabbedPane.class))
				for (int n = 0; n < tp.getTabCount(); n++)
					tp.setSelectedIndex(n);
		});
		return ed;
	}

	/** the component after the caption: the field of a form row */
	static Component field(Container cnt, String strCaption)
	{
		// the first label whose text equals the caption wins; the field is the component that
		// follows it in its parent's order, e.g. a "City" label then its text box, and a label
		// that comes last in its row would index past the end and throw.
		for (JLabel lbl : all(cnt, JLabel.class))
			if (strCaption.equals(lbl.getText()))
			{
				List<Component> list = Arrays.asList(lbl.getParent().getComponents());
				return list.get(list.indexOf(lbl) + 1);
			}
		fail("no field " + strCaption);
		return null;
	}

	/** types, chooses or ticks the value in the control */
	static void set(ControlFactory cf, String strName, String str)
	{
		Container c = (Container)cf.getComponent(strName);
		// a combo is looked for first, then a checkbox, then a text component, so a control
		// holding several kinds is handled as the first kind found.
		if (!all(c, JComboBox.class).isEmpty())
		{
			JComboBox<?> cb = all(c, JComboBox.class).get(0);
			// every item that reads str gets selected in turn, so the last match stays; the assert
			// then fails, naming the control, when no item matched.
			for (int n = 0; n < cb.getItemCount(); n++)
				if (String.valueOf(cb.getItemAt(n)).equals(str))
					cb.setSelectedIndex(n);
			assertEquals(str, String.valueOf(cb.getSelectedItem()), strName);
		}
		else if (!all(c, JCheckBox.class).isEmpty())
			all(c, JCheckBox.class).get(0).setSelected(str.equals("Y"));
		else
			all(c, JTextComponent.class).get(0).setText(str);
	}

	static JTable table(ControlFactory cf, String strName)
	{
		// the first table inside the named control; throws if the control has none.
		return all((Container)cf.getComponent(strName), JTable.class).get(0);
	}

	/** the button with the tool tip, or else the first button beside the caption */
	static JButton button(ControlFactory cf, String strName, String str)
	{
		Container c = (Container)cf.getComponent(strName);
		// an exact tool tip match wins; otherwise a label starting with str, e.g. "Tax Accounts:",
		// gives the first button in that label's row.
		for (JButton cmd : all(c, JButton.class))
			if (str.equals(cmd.getToolTipText()))
				return cmd;
		for (JLabel lbl : all(c, JLabel.class))
			if (lbl.getText().startsWith(str))
				return all(lbl.getParent(), JButton.class).get(0);
		fail("no button " + str);
		return null;
	}

	/** what the control shows */
	static String shown(ControlFactory cf, String strName)
	{
		Container c = (Container)cf.getComponent(strName);
		// combos read back their selected item's text, matching what set chose; other controls
		// report their value as a string, e.g. Y for a ticked box, as TYPED expects.
		if (!all(c, JComboBox.class).isEmpty())
			return String.valueOf(all(c, JComboBox.class).get(0).getSelectedItem());
		return cf.getControl(strName).getValue();
	}

	/** presses the button, then picks every entry of the Select dialog it opens */
	static void selectAll(AbstractButton cmd) throws Exception
	{
		// invokeLater does not hold this thread on the click, so it can go on to find the Select
		// dialog the click opens.
		SwingUtilities.invokeLater(() -> cmd.doClick());
		Select_dialog dlg = window(Select_dialog.class);
		SwingUtilities.invokeAndWait(() ->
		{
			// Select All is a label, not a button, so it is clicked by sending it a single
			// MOUSE_CLICKED event at (1, 1); Ok then takes the picked entries.
			for (JLabel lbl : all(dlg, JLabel.class))
				if (lbl.getText().trim().equals("Select All"))
					lbl.dispatchEvent(new MouseEvent(lbl, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			click(dlg, "Ok");
		});
	}

	/** runs the editor's feature (its Edit menu) and types the rows of the table dialog it opens */
	static void rows(CustomerEditor ed, String strFeature, Object... values) throws Exception
	{
		// the click runs later on the event thread so this thread can fill the table dialog the
		// feature opens.
		SwingUtilities.invokeLater(() -> ed.getControls().getFeature(strFeature).action(new FeatureAction(null, ed, ed, null)));
		JDialog dlg = window(ingen.oasis.customers.editor.feature.DistributorRows_dialog.class);
		SwingUtilities.invokeAndWait(() ->
		{
			// values fill row 0 left to right, so "Engineer", "admin", "1" go to columns 0, 1 and
			// 2, which the alternate role query reads back as Role, SalesUserID and CustomerRank.
			for (int n = 0; n < values.length; n++)
				all(dlg, JTable.class).get(0).getModel().setValueAt(values[n], 0, n);
			click(dlg, "Ok");
		});
	}

	String query(String strSQL) throws Exception
	{
		// each row becomes its columns joined by | and rows are joined by commas, e.g.
		// "Engineer|admin|1"; no rows give an empty string, and a NULL column appears as the text
		// null.
		try (Statement st = conn.createStatement(); ResultSet res = st.executeQuery(strSQL))
		{
			List<String> list = new ArrayList<String>();
			while (res.next())
			{
				List<String> row = new ArrayList<String>();
				for (int n = 1; n <= res.getMetaData().getColumnCount(); n++)
					row.add(res.getString(n));
				list.add(String.join("|", row));
			}
			return String.join(",", list);
		}
	}

	/**
	 * fills every tab of a new customer, saves it, adds the parts that need a saved customer,
	 * closes with Save and Close, then reopens it and reads every value back from the controls and
	 * the database.
	 */
	@Test
	void newCustomerKeepsEveryTabAndOpeningItAgainShowsIt() throws Exception
	{
		open();
		CustomerEditor ed = newCustomer();
		ControlFactory cf = ed.getControls();
		SwingUtilities.invokeAndWait(() ->
		{
			TYPED.forEach((strName, str) -> set(cf, strName, str));
			Container soldTo = (Container)cf.getComponent("Sold To");
			((JTextComponent)field(soldTo, "Name")).setText("Acme Sold");
			((JTextComponent)field(soldTo, "Address")).setText("1 Main St");
			((JTextComponent)field(soldTo, "City")).setText("Springfield");
			// Bill To copies Sold To and Ship To copies Bill To, so all three hold the same lines
			// until Ship To's city becomes Chicago, as the reopen check expects.
			click((Container)cf.getComponent("Bill To"), "Copy Sold To");
			click((Container)cf.getComponent("Ship To"), "Copy Bill To");
			((JTextComponent)field((Container)cf.getComponent("Ship To"), "City")).setText("Chicago");
			// phones, taxes and tags are filled in row 0 by column index; column 0 of taxes takes
			// the seeded STATE account.
			table(cf, "phones").getModel().setValueAt("Phone", 0, 0);
			table(cf, "phones").getModel().setValueAt("555-1234", 0, 1);
			button(cf, "taxes", "Tax Accounts:").doClick();
			table(cf, "taxes").getModel().setValueAt("STATE", 0, 0);
			table(cf, "taxes").getModel().setValueAt("EX-9", 0, 2);
			table(cf, "tags").getModel().setValueAt("North", 0, 1);
		});
		// web access: Cancel in the Select dialog adds nothing (and raises nothing), picking adds
		Throwable[] error = new Throwable[1];
		// the click waits on the Select dialog, so it runs on its own thread while this one finds
		// and cancels the dialog; join then waits for the click to finish.
		Thread th = new Thread(() ->
		{
			try
			{
				SwingUtilities.invokeAndWait(() -> button(cf, "CustomerWebView", "Customer's customer web access:").doClick());
			}
			catch (Exception ex)
			{
				// invokeAndWait wraps what the click threw, and its cause is kept so the assert
				// below can report it.
				error[0] = ex.getCause();
			}
		});
		th.start();
		Select_dialog dlgCancel = window(Select_dialog.class);
		SwingUtilities.invokeAndWait(() -> click(dlgCancel, "Cancel"));
		th.join();
		assertNull(error[0]);
		assertEquals(0, table(cf, "CustomerWebView").getRowCount());
		// the one row that picking adds is PAR, as the reopened table's column 0 shows.
		selectAll(button(cf, "CustomerWebView", "Customer's customer web access:"));
		waitFor(() -> table(cf, "CustomerWebView").getRowCount() == 1);
		// invokeLater again, so this thread can fill the New note dialog; its text is read back
		// later as the first attachment.
		SwingUtilities.invokeLater(() -> click(ed.getContentPane(), "New note"));
		JDialog dlgNote = window(JDialog.class, "New note");
		SwingUtilities.invokeAndWait(() ->
		{
			all(dlgNote, JTextComponent.class).get(0).setText("Visit");
			click(dlgNote, "OK");
		});
		// the first save; messages must still be empty afterwards, so neither the save nor
		// anything typed above raised an error.
		SwingUtilities.invokeAndWait(() -> ed.CMDSave());
		assertEquals(List.of(), messages);

		// saved: accounts, contacts (through the contact editor), aliases and alternate roles can be added
		SwingUtilities.invokeAndWait(() -> all(ed.getContentPane(), JTabbedPane.class).get(0).setSelectedIndex(4));   // Accounts
		selectAll(button(cf, "accounts", "Add account"));
		waitFor(() -> table(cf, "accounts").getRowCount() == 1);
		// column 2 of the account row takes the account number checked after reopening.
		SwingUtilities.invokeAndWait(() -> table(cf, "accounts").getModel().setValueAt("A-100", 0, 2));
		SwingUtilities.invokeAndWait(() -> all(ed.getContentPane(), JTabbedPane.class).get(0).setSelectedIndex(3));   // Contacts
		SwingUtilities.invokeLater(() -> button(cf, "contacts", "Create new contact").doClick());
		JDialog dlgContact = window(JDialog.class, "New Contact");
		SwingUtilities.invokeAndWait(() ->
		{
			((JTextComponent)field(dlgContact, "First name:")).setText("John");
			((JTextComponent)field(dlgContact, "Last name:")).setText("Smith");
			click(dlgContact, "OK");
		});
		waitFor(() -> table(cf, "contacts").getRowCount() == 1);
		// the row is selected and the button pressed in the same event so the selection is in
		// place when the contact editor opens.
		SwingUtilities.invokeLater(() ->
		{
			table(cf, "contacts").setRowSelectionInterval(0, 0);
			button(cf, "contacts", "Open selected contact").doClick();
		});
		ContactEditor dlgEdit = window(ContactEditor.class);
		SwingUtilities.invokeAndWait(() ->
		{
			((JTextComponent)field(dlgEdit, "Mobile")).setText("555-0000");
			click(dlgEdit, "OK");
		});
		// each rows call opens a table dialog from the editor's feature and presses Ok; the alias
		// and the role are read back after reopening.
		rows(ed, "ingen.oasis.customers.editor.feature.DistributorAlias", "Acme Corp");
		rows(ed, "ingen.oasis.customers.editor.feature.DistributorAlternateRole", "Engineer", "admin", "1");
		Question.answerWith(8);   // cancel, should it ask
		SwingUtilities.invokeAndWait(() -> cf.getFeature("ingen.oasis.customers.editor.feature.SaveAndClose").action(new FeatureAction(null, ed, ed, null)));
		assertFalse(ed.isDisplayable());   // closed without asking: nothing left unsaved
		assertEquals(List.of(), messages);

		// edit opens the saved customer in a new editor and shows every tab, so its tables are
		// loaded before they are read.
		CustomerEditor ed2 = edit("ACME");
		ControlFactory cf2 = ed2.getControls();
		for (String strName : TYPED.keySet())
			assertEquals(TYPED.get(strName), shown(cf2, strName), strName);
		// an address control reads back as its lines joined by newlines: name, address, city.
		assertEquals("Acme Sold\n1 Main St\nSpringfield", cf2.getControl("Bill To").getValue());
		assertEquals("Acme Sold\n1 Main St\nChicago", cf2.getControl("Ship To").getValue());
		assertEquals("admin", cf2.getControl("CreateUserID").getValue());
		assertEquals("Acme Corp", cf2.getControl("AliasList").getValue());
		assertEquals("Engineer", cf2.getControl("AlternateRoleList").getValue());
		assertEquals("555-1234", table(cf2, "phones").getValueAt(0, 1));
		assertEquals("STATE", table(cf2, "taxes").getValueAt(0, 0));
		assertEquals("North", table(cf2, "tags").getValueAt(0, 1));
		assertEquals("Visit", table(cf2, "attachments").getValueAt(0, 0));
		assertEquals("PAR", table(cf2, "CustomerWebView").getValueAt(0, 0));
		assertEquals("A-100", table(cf2, "accounts").getValueAt(0, 2));
		assertEquals("Smith", table(cf2, "contacts").getValueAt(0, 2));
		// column 10 of the contacts table shows the mobile typed in the contact editor, and column
		// 2 the last name.
		assertEquals("555-0000", table(cf2, "contacts").getValueAt(0, 10));
		assertEquals("MAIN", table(cf2, "repped").getValueAt(0, 0));
		assertEquals("Engineer|admin|1", query("SELECT Role, SalesUserID, CustomerRank FROM CHSC_DISTRIBUTORS_ALTERNATEROLE"));

		// goals: a row typed on the customer's Goals tab
		SwingUtilities.invokeAndWait(() ->
		{
			// the goals row is stored by a second CMDSave on the reopened editor, against the
			// customer's DistributorID.
			table(cf2, "goals").getModel().setValueAt("Q1 goal", 0, 0);
			ed2.CMDSave();
		});
		assertEquals("Q1 goal|ACME", query("SELECT Name, DistributorID FROM CHSC_GOALS"));
		assertEquals(List.of(), messages);
	}

	/**
	 * an Accounting tick on a contact that is added but not yet saved must point the customer at
	 * that contact's new ID once both are saved; after that, a save that fails must leave none of
	 * its changes.
	 */
	@Test
	void aTickOnAContactNotYetSavedKeepsItsIDAndAFailedSaveKeepsNothing() throws Exception
	{
		open();
		CustomerEditor ed = edit("PAR");
		ControlFactory cf = ed.getControls();
		SwingUtilities.invokeAndWait(() ->
		{
			button(cf, "contacts", "Add new contact").doClick();
			table(cf, "contacts").getModel().setValueAt("Smith", 0, 2);
			table(cf, "contacts").getModel().setValueAt(Boolean.TRUE, 0, 1);   // Accounting
			assertTrue(ed.save());
		});
		// both queries give the ID as text, so equality means the customer's AccountingContactID
		// is the new contact's ContactID.
		assertEquals(query("SELECT ContactID FROM CHSC_CONTACTS WHERE LastName = 'Smith'"),
			query("SELECT AccountingContactID FROM CHSC_DISTRIBUTORS WHERE DistributorID = 'PAR'"));

		// a save that fails part way (a phone number longer than its column) keeps nothing of it
		SwingUtilities.invokeAndWait(() ->
		{
			set(cf, "Customer Name", "Parent Group");
			table(cf, "phones").getModel().setValueAt("Phone", 0, 0);
			table(cf, "phones").getModel().setValueAt("5".repeat(150), 0, 1);
			assertFalse(ed.save());
		});
		// the rename made in the same failed save is not in the table.
		assertEquals("Parent Holdings", query("SELECT DistributorName FROM CHSC_DISTRIBUTORS WHERE DistributorID = 'PAR'"));
		assertTrue(messages.get(0).startsWith("Error saving customer"), messages.toString());
	}

	/**
	 * works on bare distributor records, with no editor open.
	 */
	@Test
	void resellWithoutTaxStatusAsksForTheTaxesAndAParentIsNotCarriedToTheNextCustomer() throws Exception
	{
		open();
		CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance().newCHSC_DISTRIBUTORS(context);
		CHSC_DISTRIBUTORS distNext = CHSC_DISTRIBUTORS_Factory.getInstance().newCHSC_DISTRIBUTORS(context);
		dist.setByName("BuySellOk", "Y");
		dist.setByName("TaxStatus", null);
		dist.setByName("ParentCompany", "PAR");
		SwingUtilities.invokeAndWait(() ->
		{
			TaxTable taxes = new TaxTable();
			// a reseller with no tax status makes setup report the missing taxes through a message
			// rather than throw, and leaves the table invalid.
			assertDoesNotThrow(() -> taxes.setup(context, dist));
			assertFalse(taxes.isDataValid());

			// one ParentCompany is rebound from dist to distNext; getValues after the second
			// setValues writes to distNext, whose parent must stay null rather than take PAR from
			// dist.
			ParentCompany parent = new ParentCompany(context);
			parent.bind(dist);
			parent.setValues();
			parent.bind(distNext);
			parent.setValues();
			parent.getValues();
		});
		assertTrue(messages.get(0).startsWith("Resell tax required"), messages.toString());
		assertNull(distNext.getString("ParentCompany"));
	}

	@Test
	void blankCustomerIDOrNameIsRefused() throws Exception
	{
		open();
		CustomerEditor ed = newCustomer();
		ControlFactory cf = ed.getControls();
		SwingUtilities.invokeAndWait(() ->
		{
			set(cf, "Customer Name", "Acme Builders");
			// the first save has no ID; the second has an ID but a name of spaces only, which also
			// counts as blank.
			assertFalse(ed.save());
			set(cf, "Customer ID", "ACME");
			set(cf, "Customer Name", "  ");
			assertFalse(ed.save());
		});
		assertEquals(List.of("Customer ID required: The Customer ID field is required. Save not allowed.",
			"Customer Name required: The customer name field is required. Save not allowed."), messages);
		// neither refused save wrote a row: only the seeded PAR is there.
		assertEquals("PAR", query("SELECT DistributorID FROM CHSC_DISTRIBUTORS"));
	}

	/**
	 * closeWindow returns whether the window closed; the answer set beforehand decides how a Save
	 * question is answered.
	 */
	@Test
	void closingWithChangesAsksToSave() throws Exception
	{
		open();
		CustomerEditor ed = edit("PAR");
		SwingUtilities.invokeAndWait(() ->
		{
			set(ed.getControls(), "Customer Name", "Parent Group");
			Question.answerWith(8);   // cancel: stays open
			assertFalse(ed.closeWindow());
			Question.answerWith(4);   // no: closes without saving
			assertTrue(ed.closeWindow());
		});
		// the "no" answer closed the editor without storing the rename.
		assertEquals("Parent Holdings", query("SELECT DistributorName FROM CHSC_DISTRIBUTORS"));

		CustomerEditor ed2 = edit("PAR");
		SwingUtilities.invokeAndWait(() ->
		{
			set(ed2.getControls(), "Customer Name", "Parent Group");
			Question.answerWith(2);   // yes: saves, then closes
			assertTrue(ed2.closeWindow());
		});
		assertEquals("Parent Group", query("SELECT DistributorName FROM CHSC_DISTRIBUTORS"));

		CustomerEditor ed3 = edit("PAR");
		SwingUtilities.invokeAndWait(() ->
		{
			Question.answerWith(8);   // not asked: nothing changed
			// closing succeeds even with a cancel answer waiting, which shows no question was
			// asked.
			assertTrue(ed3.closeWindow());
		});
	}
}
