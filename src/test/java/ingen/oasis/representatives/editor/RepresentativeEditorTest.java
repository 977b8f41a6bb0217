/*
 * Drives the representative editor the way a user reaches it, through the Representatives list
 * panel. setUp seeds one manufacturer and one territory, boots the application and records each
 * message the GUI would show into listMessages. The tests then expect that list to be empty or
 * compare it word for word. One test fills every tab of a new editor, saves, adds a contact, saves
 * and closes, then reopens the row from the refreshed list and checks each value came back. The
 * other checks that a missing ID or name blocks saving and writes nothing to CHSC_REPRESENTATIVES.
 */
package ingen.oasis.representatives.editor;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.main.Main;
import ingen.oasis.representatives.RepresentativesListPanel;
import ingen.oasis.representatives.feature.Find;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.Preferences;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * New and edit in the representative editor, opened from the Representatives list as a user does.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)   // a dialog left up would wait forever
class RepresentativeEditorTest
{
	/**
	 * The database of this test, opened anew in setUp; conn is used both to seed rows and to read
	 * back what was saved.
	 */
	UserContext context;
	Connection conn;
	RepresentativesListPanel pnl;
	/**
	 * Message.record fills this with the text of each message instead of showing it; tearDown
	 * stops the recording by passing null.
	 */
	List<String> listMessages = new ArrayList<String>();

	@BeforeEach
	void setUp() throws Exception
	{
		context = TestDB.open();
		conn = context.getAnyConnection();
		// The factory caches are cleared before seeding, so objects read during an earlier test
		// are not served against this database.
		CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
		CHSC_CONTACTS_Factory.getInstance().clearCache();
		// The workgroup tab lists manufacturers as rows and territories as columns, so M1 and EAST
		// make the single cell the first test ticks at row 0, column 1.
		conn.createStatement().execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, ManufacturerName) VALUES ('M1', 'Acme Lighting')");
		conn.createStatement().execute("INSERT INTO CHSC_TERRITORY (TerritoryID) VALUES ('EAST')");
		// Committed so the seeded rows are in place before the application boots and the list
		// panel is built.
		context.commit();
		Main.boot();
		Preferences.set(Find.class.getName() + ".chActiveOnly", true);
		pnl = new RepresentativesListPanel();
		// The panel is placed in a frame because the dialogs and editors it opens need a window.
		new JFrame().add(pnl);
		Message.record(listMessages);
	}

	@AfterEach
	void tearDown()
	{
		Message.record(null);
		// Clears the scripted answers, so an answer left over from this test cannot answer a
		// question in the next one.
		Question.answerWith((Object[])null);
	}

	RepresentativeEditor newEditor() throws Exception
	{
		// New on the list's toolbar opens the editor, and window() returns the editor that was
		// opened.
		click(pnl.getNewToolBar(), "New");
		return window(RepresentativeEditor.class);
	}

	/** chooses the item of the editor's File menu */
	static void menu(RepresentativeEditor ed, String strItem)
	{
		// Menu 0 is the File menu; JMenu.getItem returns null for a separator, hence the null
		// check before the text is compared.
		JMenu menu = ed.getJMenuBar().getMenu(0);
		for (int nIndex = 0; nIndex < menu.getItemCount(); nIndex++)
			if (menu.getItem(nIndex) != null && strItem.equals(menu.getItem(nIndex).getText()))
			{
				menu.getItem(nIndex).doClick();
				return;
			}
		fail("no menu item " + strItem);
	}

	static TableModel table(Object cmp)
	{
		// Returns the model of the first JTable found inside the component; if there is no table,
		// get(0) throws.
		return all((Container)cmp, JTable.class).get(0).getModel();
	}

	/** the (first) field captioned with the text: the text field after its caption */
	static JTextComponent field(Container cnt, String strCaption)
	{
		for (JLabel lbl : all(cnt, JLabel.class))
			if (strCaption.equals(lbl.getText()))
			{
				// Only the label and the components after it in the same parent are searched, so a
				// field placed before its caption is never found. A nested container counts when
				// it holds any text component, and its first one is returned.
				List<Component> list = List.of(lbl.getParent().getComponents());
				for (Component cmp : list.subList(list.indexOf(lbl), list.size()))
					if (cmp instanceof JTextComponent)
						return (JTextComponent)cmp;
					else if (cmp instanceof Container && !all((Container)cmp, JTextComponent.class).isEmpty())
						return all((Container)cmp, JTextComponent.class).get(0);
			}
		// fail throws, so the null return after it is never reached.
		fail("no field " + strCaption);
		return null;
	}

	@Test
	void aNewRepresentativeIsSavedWithEveryTabAndShownAgainWhenOpened() throws Exception
	{
		RepresentativeEditor ed = newEditor();
		field(ed, "Representative ID").setText("R9");
		field(ed, "Representative Name").setText("Omega Reps");
		field(ed, "City").setText("Springfield");
		// The test writes into row 0 of the phones table without adding a row; column 0 takes the
		// kind and column 1 the number.
		TableModel phones = table(ed.getControls().getPhones());
		phones.setValueAt("Phone", 0, 0);
		phones.setValueAt("555-1234", 0, 1);
		TableModel workgroups = table(ed.getControls().getRepresentativeWorkgroup());
		assertEquals("Acme Lighting", workgroups.getValueAt(0, 0));
		assertEquals("EAST", workgroups.getColumnName(1));
		// Ticks M1 for EAST; the reopened editor must show the same TRUE at row 0, column 1.
		workgroups.setValueAt(Boolean.TRUE, 0, 1);
		// New note opens a dialog that holds the click until the dialog closes. The click
		// therefore runs on its own thread while this thread fills in the dialog, presses OK and
		// joins.
		Thread th = new Thread(() -> click((Container)ed.getControls().getAttachments(), "New note"));
		th.start();
		JDialog dlg = window(JDialog.class, "New note");
		all(dlg, JTextField.class).get(0).setText("Price list");
		all(dlg, JTextArea.class).get(0).setText("Prices of 2026");
		click(dlg, "OK");
		th.join();
		// This first Save must leave no message, since contacts can be added only once the
		// representative has been saved.
		menu(ed, "Save");
		assertEquals(List.of(), listMessages);

		// saved, the representative takes contacts
		for (AbstractButton cmd : all(ed.getControls().getContacts(), AbstractButton.class))
			if ("Add new contact".equals(cmd.getToolTipText()))
				cmd.doClick();
		// Add new contact gives row 0; columns 0, 1 and 4 are filled here and checked again in the
		// reopened editor.
		TableModel contacts = table(ed.getControls().getContacts());
		contacts.setValueAt("Smith", 0, 0);
		contacts.setValueAt("John", 0, 1);
		contacts.setValueAt("555-9999", 0, 4);
		menu(ed, "Save and Close");
		// isDisplayable turns false once the window is disposed, which is how the test tells a
		// closed editor from an open one.
		assertFalse(ed.isDisplayable());
		assertEquals(List.of(), listMessages);

		click(pnl.getNewToolBar(), "Refresh");
		// The refreshed list may fill later, so waitFor polls until the new name appears before
		// the other columns are read.
		waitFor(() -> column(pnl, "RepresentativeName").contains("Omega Reps"));
		assertEquals(List.of("Springfield"), column(pnl, "MailCity"));
		assertEquals(List.of("555-1234"), column(pnl, "Phone"));
		// Selecting the row by its name column and clicking Open is the user's path back to a
		// saved representative.
		select(pnl, "RepresentativeName", "Omega Reps");
		click(pnl.getNewToolBar(), "Open");
		RepresentativeEditor ed2 = window(RepresentativeEditor.class);
		assertEquals("R9", field(ed2, "Representative ID").getText());
		assertEquals("Omega Reps", field(ed2, "Representative Name").getText());
		assertEquals("Springfield", field(ed2, "City").getText());
		assertEquals("555-1234", table(ed2.getControls().getPhones()).getValueAt(0, 1));
		assertEquals(Boolean.TRUE, table(ed2.getControls().getRepresentativeWorkgroup()).getValueAt(0, 1));
		assertEquals("Price list", table(ed2.getControls().getAttachments()).getValueAt(0, 0));
		contacts = table(ed2.getControls().getContacts());
		assertEquals(1, contacts.getRowCount());
		assertEquals(List.of("Smith", "John", "555-9999"), List.of(contacts.getValueAt(0, 0), contacts.getValueAt(0, 1), contacts.getValueAt(0, 4)));
		// A freshly opened editor must not be dirty; otherwise the dirty check after the workgroup
		// change would prove nothing.
		assertFalse(ed2.isDirty());
		table(ed2.getControls().getRepresentativeWorkgroup()).setValueAt(Boolean.FALSE, 0, 1);
		assertTrue(ed2.isDirty());   // the workgroups alone changed: asked on closing
		Question.answerWith(4);   // close without saving
		menu(ed2, "Close");
		assertFalse(ed2.isDisplayable());
	}

	@Test
	void aRepresentativeWithoutIDOrNameIsNotSaved() throws Exception
	{
		// Save with only a name gives the first message, and Save and Close with only an ID gives
		// the second. Each blocks the save, so the editor stays open and the table stays empty.
		RepresentativeEditor ed = newEditor();
		field(ed, "Representative Name").setText("Omega Reps");
		menu(ed, "Save");
		field(ed, "Representative ID").setText("R9");
		field(ed, "Representative Name").setText("");
		menu(ed, "Save and Close");
		assertEquals(List.of("Representative ID required: The representative ID field is required. Save not allowed.",
			"Representative Name required: The representative name field is required. Save not allowed."), listMessages);
		assertTrue(ed.isDisplayable());
		ResultSet res = conn.createStatement().executeQuery("SELECT COUNT(*) FROM CHSC_REPRESENTATIVES");
		res.next();
		assertEquals(0, res.getInt(1));

		Question.answerWith(4);   // close without saving
		menu(ed, "Close");
		assertFalse(ed.isDisplayable());
	}
}
