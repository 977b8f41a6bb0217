/*
 * Maps CHSC_REMINDER rows. getRemindersFor selects a user's reminders that are not yet marked
 * Reminded and fall due up to some days ahead, earliest first, and setReminded lets the caller
 * mark one. getObjectAttachedTo turns the AttachedTo / AttachedDBID / AttachedID triple into a
 * label by loading the named company, contact or transaction through its factory.
 */
package istad.chs.contacts;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_Factory;
import istad.chs.payments.CHSC_INVOICE;
import istad.chs.payments.CHSC_INVOICE_Factory;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.quotes.CHSC_QUOTE_Factory;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.sql.DBObject;
import istad.util.StringExtras;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * A reminder one user leaves for another (table CHSC_REMINDER, key ReminderID):
 * due on RemindOn, Reminded Y once it was mailed. It may concern a company,
 * a contact or a transaction: AttachedTo is that row's table, AttachedDBID /
 * AttachedID its key (AttachedID alone for companies).
 */
public class CHSC_REMINDER extends DBObject
{
	CHSC_REMINDER()
	{
	}

	public String getTableName()
	{
		return "CHSC_REMINDER";
	}

	public String[] getKeyNames()
	{
		return new String[] { "ReminderID" };
	}

	public String getIdentityName()
	{
		return "ReminderID";
	}

	public String getCreateUserID() { return getString("CreateUserID"); }
	public String getDescription() { return getString("Description"); }
	public String getNote() { return getString("Note"); }
	public void setReminded(String str) { set("Reminded", str); }

	/** the user's reminders not yet mailed that fall due within the next nDays days (or are overdue) */
	public static CHSC_REMINDER[] getRemindersFor(Connection conn, String strUserID, int nDays) throws SQLException
	{
		// The 24L makes the product long, so a large day count cannot overflow int; nDays 7 adds 7
		// × 86,400,000 = 604,800,000 ms to the database time. There is no lower bound, so for
		// nDays of zero or more the overdue reminders are included too.
		Timestamp tsLimit = new Timestamp(getDBTime(conn).getTime() + nDays * 24L * 60 * 60 * 1000);
		// A NULL Reminded counts as N, so only rows marked exactly Y are left out.
		return load(conn, CHSC_REMINDER.class, "SELECT * FROM CHSC_REMINDER WHERE UserID = ?"
			+ " AND ISNULL(Reminded, 'N') <> 'Y' AND RemindOn <= ? ORDER BY RemindOn", strUserID, tsLimit);
	}

	/** says what the reminder concerns, e.g. "Order 1234 - School" */
	public static String getObjectAttachedTo(UserContext context, CHSC_REMINDER reminder) throws SQLException
	{
		String strTable = reminder.getString("AttachedTo");
		String strDBID = reminder.getString("AttachedDBID");
		String strID = reminder.getString("AttachedID");
		// A null or blank AttachedTo means nothing is attached, and no lookup is made.
		if (StringExtras.isBlankNULL(strTable))
			return "(nothing)";
		String str = null;
		// The name is matched in upper case, so any casing selects a branch. The company branches
		// return at once; the others leave str null when the row is gone.
		switch (strTable.toUpperCase())
		{
			case "CHSC_DISTRIBUTORS":
				return "Customer " + CHSC_DISTRIBUTORS_Factory.getInstance().getDistributorName(context, strID);
			case "CHSC_MANUFACTURERS":
				return "Manufacturer " + CHSC_MANUFACTURERS_Factory.getInstance().getManufacturerName(context, strID);
			case "CHSC_REPRESENTATIVES":
				return "Representative " + CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentativeName(context, strID);
			case "CHSC_CONTACTS":
				// These tables need a numeric AttachedID, or Integer.parseInt throws
				// NumberFormatException; AttachedDBID is the other key part.
				CHSC_CONTACTS cnt = CHSC_CONTACTS_Factory.getInstance().getContact(context, strDBID, Integer.parseInt(strID));
				str = cnt == null ? null : "Contact " + cnt.getFullName();
				break;
			case "CHSC_QUOTE":
				CHSC_QUOTE q = CHSC_QUOTE_Factory.getInstance().getQuote(context, strDBID, Integer.parseInt(strID));
				str = q == null ? null : "Quote " + q.getFullQuoteNumber() + " - " + StringExtras.blankNULL(q.getProject());
				break;
			case "CHSC_PO":
				CHSC_PO po = CHSC_PO_Factory.getInstance().getPO(context, strDBID, Integer.parseInt(strID));
				str = po == null ? null : "Order " + po.getPONumber() + " - " + StringExtras.blankNULL(po.getProject());
				break;
			case "CHSC_INVOICE":
				CHSC_INVOICE inv = CHSC_INVOICE_Factory.getInstance().getInvoice(context, strDBID, Integer.parseInt(strID));
				str = inv == null ? null : "Invoice " + inv.getInvoiceNumber();
				break;
		}
		// For an unknown table or a missing row the raw key is shown: AttachedTo CHSC_PO with DBID
		// A and ID 12 gives "CHSC_PO A:12", and gives "CHSC_PO 12" when DBID is null.
		return str != null ? str : strTable + " " + (strDBID == null ? "" : strDBID + ":") + strID;
	}
}
