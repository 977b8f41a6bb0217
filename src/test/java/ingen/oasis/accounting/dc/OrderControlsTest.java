/*
 * Drives the sales-account splits, specifiers, commission-opportunity, customer raw-data flag and
 * representative selector controls against the test database, through the hand-written Order that
 * serves as the editor's transaction set. Each control is added to a ControlFactory, bound to the
 * Order and a loaded row, and filled with setValues. Its output is then read back through
 * getValues or straight from the Order's lists, so the tests check what the controls write as well
 * as what they show. The AfterEach hook undoes the message recording and canned question answers
 * that a test installs.
 */
package ingen.oasis.accounting.dc;

import static ingen.oasis.core.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.accounting.dc.salesaccounts.SalesAccountCredit;
import ingen.oasis.customers.dc.Raw;
import ingen.oasis.customers.dc.Specifiers;
import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.supervisor.IAssignedRepresentative;
import ingen.oasis.interapp.supervisor.IAssignedRepresentativeProvider;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.interapp.supervisor.ICustomerWithRoleProvider;
import ingen.oasis.interapp.supervisor.ISalesAccountCredit;
import ingen.oasis.interapp.supervisor.ISalesAccountCreditProvider;
import ingen.oasis.representatives.dc.CommissionOpportunity;
import ingen.oasis.representatives.dc.LabeledRepresentativeSelector;
import ingen.oasis.swing.dc.ControlFactory;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.orders.CHSC_PO;
import istad.chs.payments.CHSC_INVOICE;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The controls that the order and quote editors of other OASIS modules embed, on an order
 * row with a transaction set that keeps their lists the way such an editor would.
 */
class OrderControlsTest
{
	/** the transaction set of an order editor, as the controls see it */
	static class Order implements ISalesAccountCreditProvider, ITransactionSet, ICustomerWithRoleProvider, IAssignedRepresentativeProvider
	{
		UserContext context;
		CHSC_PO po;
		/**
		 * The controls read these lists through the getters, which hand out the live list. The
		 * setters replace the list with a copy of what they are given, so a control that later
		 * changes its own list leaves the test's view unchanged.
		 */
		ArrayList<ISalesAccountCredit> accounts = new ArrayList<ISalesAccountCredit>();
		ArrayList<ICustomerWithRole> specifiers = new ArrayList<ICustomerWithRole>();
		ArrayList<IAssignedRepresentative> reps = new ArrayList<IAssignedRepresentative>();

		/**
		 * The PO may be null: splits builds an Order with none, because a splits control needs
		 * only the account list.
		 */
		Order(UserContext context, CHSC_PO po) { this.context = context; this.po = po; }
		public UserContext getContext() { return context; }
		public Connection getConnection() { return context.getAnyConnection(); }
		/**
		 * The row argument is ignored, so every row passed gets the same single list; each test
		 * works with one row at a time.
		 */
		public ArrayList<ISalesAccountCredit> getSalesAccounts(DBObject dbo) { return accounts; }
		public void setSalesAccounts(DBObject dbo, ArrayList<ISalesAccountCredit> v) { accounts = new ArrayList<ISalesAccountCredit>(v); }
		public CHSC_PO getCustomerPO() { return po; }
		/**
		 * Both closed flags live on the row itself as "Y"/"N" in SalesClosed and ReceivableClosed,
		 * not in the Order.
		 */
		public boolean isSalesClosed(DBObject dbo) { return dbo.isY("SalesClosed"); }
		public void setSalesClosed(DBObject dbo, boolean b) { dbo.setByName("SalesClosed", b ? "Y" : "N"); }
		public boolean isReceiveableClosed(DBObject dbo) { return dbo.isY("ReceivableClosed"); }
		public void setReceiveableClosed(DBObject dbo, boolean b) { dbo.setByName("ReceivableClosed", b ? "Y" : "N"); }
		public ArrayList<ICustomerWithRole> getSpecifiers() { return specifiers; }
		public void setSpecifiers(ArrayList<ICustomerWithRole> v) { specifiers = new ArrayList<ICustomerWithRole>(v); }
		public ArrayList<IAssignedRepresentative> getRepresentatives(DBObject dbo) { return reps; }
		public void setRepresentatives(DBObject dbo, ArrayList<IAssignedRepresentative> v) { reps = new ArrayList<IAssignedRepresentative>(v); }
	}

	/**
	 * Turns off message recording and clears the canned answers, so a later test neither appends
	 * to this test's list nor gets its answers.
	 */
	@AfterEach
	void reset()
	{
		Message.record(null);
		Question.answerWith((Object[])null);
	}

	/**
	 * Renders the splits as "ID=percent" pairs, e.g. ACC1 at 40.00 and ACC2 at 60 give "ACC1=40
	 * ACC2=60". stripTrailingZeros keeps scale out of the comparison, and trim drops the last
	 * space; an empty list gives "".
	 */
	static String text(ArrayList<ISalesAccountCredit> accounts)
	{
		String str = "";
		for (ISalesAccountCredit sac : accounts)
			str += sac.getAccountID() + "=" + sac.getSalesPercentage().stripTrailingZeros().toPlainString() + " ";
		return str.trim();
	}

	/** the splits control shown on a transaction row whose splits are given */
	static SalesAccounts splits(UserContext context, DBObject dbo, String... astrSplits) throws Exception
	{
		// The varargs are read in pairs of account ID and percentage. For example
		// "ACC1","60","ACC2","40" become two credits of 60 and 40 in the Order before the control
		// is bound.
		Order order = new Order(context, null);
		for (int nIndex = 0; nIndex < astrSplits.length; nIndex += 2)
			order.accounts.add(new SalesAccountCredit(context, astrSplits[nIndex], new BigDecimal(astrSplits[nIndex + 1])));
		ControlFactory cf = new ControlFactory(order);
		SalesAccounts sa = cf.add("accounts", new SalesAccounts());
		cf.bind(order, dbo);
		// setValues runs on the event thread, and the call waits for it, so the returned control
		// already shows the splits.
		SwingUtilities.invokeAndWait(cf::setValues);
		return sa;
	}

	/**
	 * Orders and invoices must total exactly 100. isDataValid(false) reports a failure without a
	 * message, while the no-argument form records one message per failure. The invoice gets the
	 * same wording as the purchase order, so two identical messages are expected.
	 */
	@Test
	void splitsOfOrdersAndInvoicesMustTotal100OtherTransactionsUpTo100() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		// Rows with only a DBID are enough for loadOne to find exactly one row in each table.
		conn.createStatement().execute("INSERT INTO CHSC_PO (DBID) VALUES ('D1')");
		conn.createStatement().execute("INSERT INTO CHSC_INVOICE (DBID) VALUES ('D1')");
		conn.createStatement().execute("INSERT INTO CHSC_QUOTE (DBID) VALUES ('D1')");
		CHSC_PO po = DBObject.loadOne(context, conn, CHSC_PO.class, "SELECT * FROM CHSC_PO");
		CHSC_INVOICE inv = DBObject.loadOne(context, conn, CHSC_INVOICE.class, "SELECT * FROM CHSC_INVOICE");
		CHSC_QUOTE quote = DBObject.loadOne(context, conn, CHSC_QUOTE.class, "SELECT * FROM CHSC_QUOTE");
		List<String> listMessages = new ArrayList<String>();
		// From here on, messages go into listMessages instead of being shown, which lets the test
		// assert their text.
		Message.record(listMessages);

		assertTrue(splits(context, po, "ACC1", "60", "ACC2", "40").isDataValid());
		assertFalse(splits(context, po, "ACC1", "60").isDataValid(false));
		assertEquals(List.of(), listMessages);
		assertFalse(splits(context, po, "ACC1", "60").isDataValid());
		assertFalse(splits(context, inv, "ACC1", "99.99").isDataValid());
		String strMessage = "Sales accounts incorrect!: Sales accounts on purchase orders must add up to 100%. Please return to the general tab and correct.";
		assertEquals(List.of(strMessage, strMessage), listMessages);

		// without the right to the commission accounts the splits are not shown
		assertTrue(splits(context, po).isVisible());
		// With the token's value at '0' the control is hidden. The token is set to '127' right
		// after, so the rest of the test does not run with '0'.
		conn.createStatement().execute("UPDATE CHSC_USERTOKENS SET Value = '0' WHERE Token = '" + UserContext.getAreaToken(2097152) + "'");
		assertFalse(splits(context, po).isVisible());
		conn.createStatement().execute("UPDATE CHSC_USERTOKENS SET Value = '127' WHERE Token = '" + UserContext.getAreaToken(2097152) + "'");

		listMessages.clear();
		// Quotes may total less than 100 and may even have no splits at all, without any message.
		assertTrue(splits(context, quote, "ACC1", "60").isDataValid());
		assertTrue(splits(context, quote).isDataValid());
		SalesAccounts sa = splits(context, quote, "ACC1", "70", "ACC2", "50");   // over 100 is taken off the first
		// 70 + 50 = 120, and the 20 over comes off the first account, leaving 50 + 50 = 100.
		// compareTo is used because BigDecimal.equals would also compare scale.
		assertEquals(0, new BigDecimal("100").compareTo(sa.getTotalPercentage()));
		assertTrue(sa.isDataValid());
		assertEquals(List.of(), listMessages);
	}

	/**
	 * Binds three controls into one frame over a selling PO, types into the splits table, and runs
	 * the specifier's update. It switches the commission opportunity, then checks a customer's Raw
	 * flag and the representative selector on their own.
	 */
	@Test
	void controlsReadAndWriteTheOrderThroughItsDataClasses() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		// The factories cache rows, so the caches are cleared to make the inserts below visible
		// instead of whatever an earlier test left.
		CHSC_ACCOUNT_Factory.getInstance().clearCache();
		CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();
		CHSC_REPRESENTATIVES_Factory.getInstance().clearCache();
		CHSC_CONTACTS_Factory.getInstance().clearCache();
		// ACC1 and ACC2 are rep accounts and TAXA a tax account; the user's own account is ACC1.
		// The rest sets up customer ARCH1 with SendRawData 'O', influence 10 for Architect at rank
		// 1, REP1, opportunity Spec, and a selling PO with AutoSplitCalc 'N'.
		for (String strSQL : new String[] {
			"INSERT INTO CHSC_ACCOUNT (AccountID, RepAccount, TaxAccount) VALUES ('ACC1', 'Y', 'N'), ('ACC2', 'Y', 'N'), ('TAXA', 'N', 'Y')",
			"UPDATE CHSC_USERS SET AccountID = 'ACC1', OutsideSales = 'Y'",
			"INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DistributorName, SalesUserID, Role, CustomerRank, SendRawData) VALUES ('ARCH1', 'Arch Studio', 'admin', 'Architect', '1', 'O')",
			"INSERT INTO CHSC_PROJECTROLERANK (Role, CustomerRank, Influence) VALUES ('Architect', 1, 10)",
			"INSERT INTO CHSC_REPRESENTATIVES (RepresentativeID, RepresentativeName) VALUES ('REP1', 'Rep One')",
			"INSERT INTO CHSC_COMMISSION_OPPORTUNITY (OpportunityID, SalesPercent, CommissionPercent, OveragePercent) VALUES ('Spec', 100, 100, 100)",
			"INSERT INTO CHSC_PO (DBID, BuySell, AutoSplitCalc) VALUES ('D1', 'S', 'N')" })
			conn.createStatement().execute(strSQL);
		CHSC_PO po = DBObject.loadOne(context, conn, CHSC_PO.class, "SELECT * FROM CHSC_PO");
		Order order = new Order(context, po);
		ControlFactory cf = new ControlFactory();
		SalesAccounts sa = cf.add("accounts", new SalesAccounts());
		Specifiers spec = cf.add("specifiers", new Specifiers());
		CommissionOpportunity co = cf.add("reps", new CommissionOpportunity());
		JFrame frm = new JFrame();
		// The frame is built and the controls are bound and filled together on the event thread.
		SwingUtilities.invokeAndWait(() ->
		{
			frm.add(sa, "West");
			frm.add(spec, "Center");
			frm.add(co, "East");
			cf.bind(order, po);
			cf.setValues();
		});

		// sales accounts typed in: a tax account is refused, splits over 100% are taken off the first
		TableModel model = all(sa, JTable.class).get(0).getModel();
		// In the splits table, column 0 is the account and column 1 the percentage. A tax account
		// typed into column 0 is refused, so the cell stays null.
		model.setValueAt("TAXA", 0, 0);
		assertNull(model.getValueAt(0, 0));
		model.setValueAt("ACC1", 0, 0);
		model.setValueAt(new BigDecimal("60"), 0, 1);
		model.setValueAt("ACC2", 1, 0);
		// The model writes straight into order.accounts, with no getValues call. 60 + 60 = 120,
		// and the 20 over comes off the first split: ACC1 = 40, ACC2 = 60.
		model.setValueAt(new BigDecimal("60"), 1, 1);
		assertEquals("ACC1=40 ACC2=60", text(order.accounts));

		// a specifier with the customer's sales user and influence; "update" (auto, answered yes) credits the user's account
		SwingUtilities.invokeAndWait(() -> spec.addOrOverwrite("Architect", "ARCH1", null, 0));
		// getValues pushes the specifier into order.specifiers. The sales user comes from the
		// customer row, and influence 10 comes from the Architect/rank 1 row.
		spec.getValues();
		ICustomerWithRole cwr = order.specifiers.get(0);
		assertEquals("Architect ARCH1 Arch Studio admin 10", cwr.getRole() + " " + cwr.getDistributorID() + " "
			+ cwr.getCustomerName() + " " + cwr.getSalesUserID() + " " + cwr.getSalesInfluence());
		// This is the canned answer for the question that "update" asks.
		Question.answerWith(2);
		SwingUtilities.invokeAndWait(() -> click(spec, "update"));
		// The update turns AutoSplitCalc from 'N' to 'Y' and replaces the typed 40/60 splits with
		// the user's account ACC1 at 100.
		assertEquals("Y", po.getAutoSplitCalc());
		assertEquals("ACC1=100", text(order.accounts));

		// the agency's default commission opportunity, then another agency's share
		assertEquals("Spec 100", order.reps.get(0).getOpportunityID() + " " + order.reps.get(0).getSalesPercent().stripTrailingZeros().toPlainString());
		// setValues alone has already put the default Spec opportunity at 100 into order.reps.
		assertTrue(co.isDataValid());
		// Index 1 names no agency, so the row stays this agency's. Index 2 selects REP1 and marks
		// the row as another agency's.
		SwingUtilities.invokeAndWait(() -> all(co, JComboBox.class).get(0).setSelectedIndex(1));   // "Other Agency" names none
		co.getValues();
		assertTrue(order.reps.get(0).isThisAgency());
		SwingUtilities.invokeAndWait(() -> all(co, JComboBox.class).get(0).setSelectedIndex(2));
		co.getValues();
		assertEquals("REP1", order.reps.get(0).getRepresentativeID());
		assertFalse(order.reps.get(0).isThisAgency());

		// the customer's O2O flag, read from and written to the customer row
		CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, "ARCH1");
		// The Raw control is bound with no transaction set, directly to the cached customer row.
		// Its SendRawData of 'O' reads as selected, and unchecking the box writes 'N'.
		ControlFactory cfCustomer = new ControlFactory();
		Raw raw = cfCustomer.add("raw", new Raw());
		cfCustomer.bind(null, dist);
		cfCustomer.setValues();
		assertTrue(raw.isSelected());
		raw.setSelected(false);
		cfCustomer.getValues();
		assertEquals("N", dist.get("SendRawData"));

		// the representative selector shows the representative's name
		LabeledRepresentativeSelector lrs = new LabeledRepresentativeSelector();
		// The selector is used outside any ControlFactory, with the context set before an ID is
		// given.
		lrs.setContext(context);
		lrs.setRepresentativeID("REP1");
		assertEquals("Rep One", lrs.getFullText());
		assertEquals("REP1", lrs.getRepresentative().getRepresentativeID());
		// An empty ID reads back as null.
		lrs.setRepresentativeID("");   // cleared
		assertNull(lrs.getRepresentativeID());
		lrs.setContact("1", 5);
		// A second contact from the same database ("1") replaces the first, so the ID read back is
		// 6.
		lrs.setContact("1", 6);   // another contact of the same database
		assertEquals(6, lrs.getContactID());
		frm.dispose();
	}
}
