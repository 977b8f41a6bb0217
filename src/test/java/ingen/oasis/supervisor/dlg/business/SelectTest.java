/*
 * Tests the business selector behind Select: the wrapper factories that search customers,
 * manufacturers, representatives and any business, and the Select_dialog that returns what the
 * user ticked. seed() fills a fresh database with businesses of workgroup MAIN, some of them
 * inactive, and clears both the wrapper caches and the object factories' caches. Dialog tests run
 * the blocking Select call through select(). That method starts the call on another thread, waits
 * for the dialog, performs the user's actions on the event thread and returns whatever the call
 * produced. Preferences the dialog touches are saved first and restored in finally.
 */
package ingen.oasis.supervisor.dlg.business;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.sql.DBObject;
import istad.util.Preferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class SelectTest
{
	/** customers, manufacturers, representatives and contacts of workgroup MAIN, some of them inactive */
	public static UserContext seed() throws Exception
	{
		UserContext context = TestDB.open();
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			// C4 is inactive with 'N' and drops out of searches, while C5, marked 'S', is still
			// found. C3's alias and C2's alternate role are each reached by their own queries
			// below.
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DisplayID, DistributorName, Active, Role, SoldCity) VALUES"
				+ " ('C1','ACME','Acme Builders','Y','Contractor','Boston'), ('C2','ACORN','Acorn Design','Y','Architect','Denver'),"
				+ " ('C3','BETA','Beta Engineering','Y','Engineer','Austin'), ('C4','OLD','Acme Old Co','N','Contractor','Reno'),"
				+ " ('C5','MASON','Bricklayers Inc','S','Contractor','Salem')");
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS_REPPED_BY (DistributorID, TerritoryID) VALUES"
				+ " ('C1','MAIN'), ('C2','MAIN'), ('C3','MAIN'), ('C4','MAIN'), ('C5','MAIN')");
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS_ALIAS (DistributorID, DistributorName) VALUES ('C3','Apex Engineers')");
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS_ALTERNATEROLE (DistributorID, Role) VALUES ('C2','Contractor')");
			stmt.execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, DisplayID, ManufacturerName, Active) VALUES"
				+ " ('M1','LITE','Lightway Lamps','Y'), ('M2','LUX','Luxor Lighting','Y'), ('M3','GONE','Lumen Gone','N')");
			stmt.execute("INSERT INTO CHSC_MANUFACTURER_REPED_AT (ManufacturerID, TerritoryID) VALUES ('M1','MAIN'), ('M2','MAIN'), ('M3','MAIN')");
			stmt.execute("INSERT INTO CHSC_REPRESENTATIVES (RepresentativeID, DisplayID, RepresentativeName, Active) VALUES"
				+ " ('R1','NORTH','North Reps','Y'), ('R2','SOUTH','South Agency','Y'), ('R3','SHUT','Shut Reps','N')");
			// Two contacts belong to customer C1, one to manufacturer M1 and one to representative
			// R2; Bob has no email.
			stmt.execute("INSERT INTO CHSC_CONTACTS (DBID, DistributorID, ManufacturerID, RepresentativeID, FirstName, LastName, EMail) VALUES"
				+ " ('1','C1',NULL,NULL,'Alice','Adams','alice@acme.test'), ('1','C1',NULL,NULL,'Bob','Brown',NULL),"
				+ " ('1',NULL,'M1',NULL,'Carol','Clark',NULL), ('1',NULL,NULL,'R2','Dan','Dunn',NULL)");
		}
		context.commit();
		// both kinds of cache are kept by query text, across the databases of the tests
		CustomerWrapperFactory.cache.clear();
		ManufacturerWrapperFactory.clearCache();
		RepresentativeWrapperFactory.clearCache();
		CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();
		CHSC_MANUFACTURERS_Factory.getInstance().clearCache();
		CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
		CHSC_CONTACTS_Factory.getInstance().clearCache();
		return context;
	}

	static List<String> names(Iterable<Wrapper> ws)
	{
		List<String> list = new ArrayList<String>();
		for (Wrapper w : ws)
			list.add(w.getName().replaceAll("\\s+", " ").trim());
		return list;
	}

	static List<String> names(Wrapper[] ws)
	{
		return names(java.util.Arrays.asList(ws));
	}

	@Test
	void customersMatchByNameDisplayIDOrAliasWithinTheChosenRole() throws Exception
	{
		UserContext context = seed();
		CustomerWrapperFactory fact = new CustomerWrapperFactory(context, null, null, true, false, null, 3);

		// Patterns use % as in SQL LIKE and match regardless of case: ac% matches by name, MASON%
		// by DisplayID, and apex% by C3's alias.
		assertEquals(List.of("Acme Builders", "Acorn Design"), names(fact.searchFor("ac%")));   // not the inactive Acme Old Co
		assertEquals(List.of("Bricklayers Inc"), names(fact.searchFor("MASON%")));
		assertEquals(List.of("Beta Engineering"), names(fact.searchFor("apex%")));

		// a role: its customers and those having it as alternate role; the search stays within it
		assertEquals(List.of("Acme Builders", "Acorn Design", "Bricklayers Inc"), names(fact.searchAction("Contractor")));
		// searchAction("Contractor") sets a role filter: C1 and C5 are listed by role and C2 by
		// its alternate role. Later searches stay within that role, so a% gives only Acme and
		// Acorn, and C3's alias Apex is not reached.
		assertEquals(List.of("Acme Builders", "Acorn Design"), names(fact.searchFor("a%")));
		assertEquals("Contractor", fact.getFilter());
	}

	@Test
	void manufacturersAndRepresentativesMatchByNameOrDisplayID() throws Exception
	{
		UserContext context = seed();
		ManufacturerWrapperFactory mfgs = new ManufacturerWrapperFactory(context, null, true, false, 3);
		// lu% matches M2 by name, and lite% matches M1 by its DisplayID LITE.
		assertEquals(List.of("Luxor Lighting"), names(mfgs.searchFor("lu%")));   // not the inactive Lumen Gone
		assertEquals(List.of("Lightway Lamps"), names(mfgs.searchFor("lite%")));

		RepresentativeWrapperFactory reps = new RepresentativeWrapperFactory(context, null, true);
		assertEquals(List.of("South Agency"), names(reps.searchFor("s%")));   // not the inactive Shut Reps
		assertEquals(List.of("North Reps"), names(reps.searchFor("NORTH%")));
		// Searches of the representative factory return RepresentativeWrapper objects.
		assertEquals(RepresentativeWrapper.class, reps.searchFor("NORTH%")[0].getClass());

		// the same in the categories of the selector of any business
		AnyWrapperFactory any = new AnyWrapperFactory(context, null, null);
		// The any-business factory switches category by name through searchAction; its Company
		// category finds the MAIN workgroup itself under the name Main workgroup.
		any.searchAction("All Representatives");
		assertEquals(List.of("South Agency"), names(any.searchFor("s%")));
		any.searchAction("Company");
		assertEquals(List.of("Main workgroup"), names(any.searchFor("main%")));
	}

	@Test
	void severalManufacturersArePickedFromASuppliedList() throws Exception
	{
		UserContext context = seed();
		Map<String, String> prefs = savePreferences();
		try
		{
			// The dialog gets M1 and M2 as the only manufacturers to pick from.
			Vector<Object> v = new Vector<Object>(List.of(CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, "M1"),
				CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, "M2")));
			Object result = select(frame -> new Select().selectManufacturers(context, frame, v, false), dlg -> {
				// Each checkbox is clicked only while the dialog is still showing, and accept() is
				// called only if the dialog has not already closed.
				for (CompanyEntry ce : find(dlg, CompanyEntry.class))
					if (dlg.isShowing())
						find(ce, JCheckBox.class).get(0).doClick();   // ticked as the user does
				if (dlg.isShowing())
					dlg.accept();
			});
			// Ticking both supplied manufacturers returns an array of two.
			assertEquals(2, ((CHSC_MANUFACTURERS[])result).length);
		}
		finally
		{
			restorePreferences(prefs);
		}
	}

	@Test
	void aContactChosenComesBackWithItsBusiness() throws Exception
	{
		UserContext context = seed();
		Wrapper acme = new CustomerWrapperFactory(context, null, null, true, false, null, 3).searchFor("acme%")[0];
		// Acme's contacts come back as Alice, then Bob, and getNotes reports Bob's missing email.
		List<Wrapper> contacts = acme.getContacts();
		assertEquals(List.of("Alice Adams", "Bob Brown"), names(contacts));
		CHSC_CONTACTS alice = (CHSC_CONTACTS)contacts.get(0).getDBO(context);
		assertEquals("C1", alice.getDistributorID());
		assertEquals("No email address", contacts.get(1).getNotes());

		Wrapper south = new RepresentativeWrapperFactory(context, null, true).searchFor("south%")[0];
		assertEquals(List.of("Dan Dunn"), names(south.getContacts()));

		// a contact made in the dialog, or listed among the recent choices, keeps its representative
		CHSC_CONTACTS dan = CHSC_CONTACTS_Factory.getInstance().getContact(context, "1", 4);
		// Dan is read by DBID 1 and ID 4, which the fourth seeded contact received; getDBO on a
		// ContactWrapper around him must keep his RepresentativeID R2.
		CHSC_CONTACTS chosen = (CHSC_CONTACTS)new ContactWrapper(context, dan, false).getDBO(context);
		assertEquals("R2", chosen.getRepresentativeID());
		assertEquals("Dan Dunn", new ContactWrapper(context, dan, false).getName().replaceAll("\\s+", " ").trim());
	}

	@Test
	void okReturnsTheCheckedCustomersAndContactsAndTheyAreOfferedFirstNextTime() throws Exception
	{
		UserContext context = seed();
		Map<String, String> prefs = savePreferences();
		try
		{
			Object result = select(frame -> new Select().selectDistributorsOrContacts(context, frame, null, null, null, true, 3), dlg -> {
				// Setting the text of the dialog's first text field is enough to list the matches,
				// with no key or button pressed.
				find(dlg, JTextField.class).get(0).setText("ac");   // typed: the matches are listed at once
				List<CompanyEntry> companies = find(dlg, CompanyEntry.class);
				// Companies come in the same order as the factory search for ac%, Acme and then
				// Acorn.
				assertEquals(List.of("Acme Builders", "Acorn Design"), names(List.of(companies.get(0).w, companies.get(1).w)));
				// Ticking Alice inside Acme's entry and Acorn's own entry returns two objects, the
				// contact first.
				find(companies.get(0), ContactEntry.class).get(0).setSelected(true);   // Alice at Acme
				companies.get(1).setSelected(true);   // Acorn itself
				dlg.accept();
			});

			DBObject[] dbos = (DBObject[])result;
			assertEquals(2, dbos.length);
			assertEquals("Alice", ((CHSC_CONTACTS)dbos[0]).getFirstName());
			assertEquals("Acorn Design", ((CHSC_DISTRIBUTORS)dbos[1]).getDistributorName());

			// A new any-business factory now puts Recent first, and searchInitial offers the two
			// choices just made.
			AnyWrapperFactory any = new AnyWrapperFactory(context, null, null);
			assertEquals("Recent", any.getSearchCategories()[0]);
			assertEquals(List.of("Acorn Design", "Alice Adams"), names(any.searchInitial()));
		}
		finally
		{
			restorePreferences(prefs);
		}
	}

	/**
	 * A selection call that is given the frame to open its dialog on; unlike Supplier, it may
	 * throw.
	 */
	interface Selection
	{
		Object select(JFrame frame) throws Exception;
	}

	/** runs the selection on a thread of its own and the user's actions on the dialog it shows; what the selection returned */
	static Object select(Selection selection, Consumer<Select_dialog> user) throws Exception
	{
		JFrame frame = new JFrame();
		try
		{
			AtomicReference<Object> result = new AtomicReference<Object>();
			// The Select call shows its dialog and blocks until the dialog closes, so it runs on
			// this thread. An exception it throws is stored as the result rather than lost on this
			// thread.
			Thread thread = new Thread(() -> {
				try
				{
					result.set(selection.select(frame));
				}
				catch (Exception ex)
				{
					result.set(ex);
				}
			});
			thread.start();
			// The dialog is found from the test thread by polling, and the user's actions then run
			// on the event thread through invokeAndWait.
			Select_dialog dlg = waitForDialog();
			SwingUtilities.invokeAndWait(() -> user.accept(dlg));
			// Waits at most ten seconds; if the call is still running then, the result is still
			// null.
			thread.join(10000);
			return result.get();
		}
		finally
		{
			// The owner frame is disposed even when waiting for the dialog fails.
			frame.dispose();
		}
	}

	static Select_dialog waitForDialog() throws InterruptedException
	{
		// Polls all windows up to 100 times, 100 ms apart, which is about ten seconds, for a
		// Select_dialog that is showing.
		for (int nTry = 0; nTry < 100; nTry++)
		{
			for (Window w : Window.getWindows())
				if (w instanceof Select_dialog && w.isShowing())
					return (Select_dialog)w;
			Thread.sleep(100);
		}
		throw new AssertionError("no Select dialog shown");
	}

	static <T> List<T> find(Container cnt, Class<T> type)
	{
		List<T> list = new ArrayList<T>();
		// Searches the children depth first, and a match is not searched further. Components
		// nested inside a found entry therefore need a second call on that entry, as the tests
		// make for checkboxes and contact entries.
		for (Component cmp : cnt.getComponents())
		{
			if (type.isInstance(cmp))
				list.add(type.cast(cmp));
			else if (cmp instanceof Container)
				list.addAll(find((Container)cmp, type));
		}
		return list;
	}

	// the dialog keeps the recent choices and its size in the user's preferences: put them back after the test
	static final String[] PREFS = { "business.Select_dialog.width", "business.Select_dialog.height" };

	/**
	 * Saves recent1 to recent20 and the dialog size, then clears the recent entries, so each test
	 * starts with no recent choices. Each value is stored as Preferences.get returned it.
	 */
	static Map<String, String> savePreferences()
	{
		Map<String, String> map = new HashMap<String, String>();
		for (int nIndex = 1; nIndex <= 20; nIndex++)
			map.put("super.business.recent" + nIndex, Preferences.get("super.business.recent" + nIndex));
		for (String str : PREFS)
			map.put(str, Preferences.get(str));
		for (int nIndex = 1; nIndex <= 20; nIndex++)
			Preferences.set("super.business.recent" + nIndex, (String)null);
		return map;
	}

	static void restorePreferences(Map<String, String> map)
	{
		// Writes back every saved key, including those the test left unchanged.
		for (Map.Entry<String, String> e : map.entrySet())
			Preferences.set(e.getKey(), e.getValue());
	}
}
