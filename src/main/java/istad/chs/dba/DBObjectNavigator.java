package istad.chs.dba;

import istad.chs.UserContext;
import istad.chs.data.TransactionAttachment;
import istad.chs.orders.CHSC_PO;
import istad.chs.payments.CHSC_INVOICE;
import istad.chs.payments.CHSC_PAYMENT;
import istad.chs.quotes.CHSC_QUOTE;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the rows that belong to a transaction: its attachments and the rows that name it
 * as their parent (ParentDBID / ParentID / ParentSubID): the vendor orders and invoices
 * of an order, the payments of an invoice, the quotes of a project phase; and theirs in turn.
 */
public class DBObjectNavigator
{
	/** parent table, child table, row class of the child (null: attachment rows), parent's columns the child names */
	static final Object[][] CHILDREN = {
		{ "CHSC_PO", "CHSC_PO_ATTACHMENTS", null, new String[] { "DBID", "POID" } },
		{ "CHSC_PO", "CHSC_PO", CHSC_PO.class, new String[] { "DBID", "POID" } },
		{ "CHSC_PO", "CHSC_INVOICE", CHSC_INVOICE.class, new String[] { "DBID", "POID" } },
		{ "CHSC_INVOICE", "CHSC_INVOICE_ATTACHMENTS", null, new String[] { "DBID", "InvoiceID" } },
		{ "CHSC_INVOICE", "CHSC_PAYMENT", CHSC_PAYMENT.class, new String[] { "DBID", "InvoiceID" } },
		{ "CHSC_QUOTE", "CHSC_QUOTE_ATTACHMENTS", null, new String[] { "DBID", "QuoteID" } },
		{ "CHSC_SUBMITTAL", "CHSC_SUBMITTAL_ATTACHMENTS", null, new String[] { "DBID", "SubmittalID" } },
		{ "CHSC_PROJECTBIDPACKAGE", "CHSC_PROJECTBIDPACKAGE_ATTACHMENTS", null, new String[] { "DBID", "ProjectID", "PackageID" } },
		{ "CHSC_PROJECTBIDPACKAGE", "CHSC_QUOTE", CHSC_QUOTE.class, new String[] { "DBID", "ProjectID", "PackageID" } } };

	static final String[] PARENT_COLUMNS = { "ParentDBID", "ParentID", "ParentSubID" };

	/**
	 * All rows below the transaction, children before their own children.
	 * conn: the connection to read on, null for the context's.
	 */
	public static DBObject[] getAllChildren(UserContext context, Connection conn, DBObject dbo) throws SQLException
	{
		List<DBObject> list = new ArrayList<DBObject>();
		if (dbo != null)
			addChildren(context, conn != null ? conn : context.getAnyConnection(), dbo, list);
		return list.toArray(new DBObject[list.size()]);
	}

	static void addChildren(UserContext context, Connection conn, DBObject dbo, List<DBObject> list) throws SQLException
	{
		for (Object[] relation : CHILDREN)
		{
			if (!dbo.getTableName().equalsIgnoreCase((String)relation[0]))
				continue;
			String[] strColumns = (String[])relation[3];
			StringBuilder sb = new StringBuilder("SELECT * FROM " + relation[1] + " WHERE ");
			Object[] params = new Object[strColumns.length];
			for (int nIndex = 0; nIndex < strColumns.length; nIndex++)
			{
				sb.append(nIndex > 0 ? " AND " : "").append(PARENT_COLUMNS[nIndex]).append(" = ?");
				params[nIndex] = dbo.getObject(strColumns[nIndex]);
			}
			@SuppressWarnings("unchecked")
			DBObject[] children = relation[2] == null ? loadAttachments(context, conn, (String)relation[1], sb.toString(), params)
				: DBObject.load(context, conn, (Class<DBObject>)relation[2], sb.toString(), params);
			for (DBObject child : children)
			{
				list.add(child);
				addChildren(context, conn, child, list);
			}
		}
	}

	static DBObject[] loadAttachments(UserContext context, Connection conn, String strTable, String strQuery, Object[] params)
		throws SQLException
	{
		List<DBObject> list = new ArrayList<DBObject>();
		try (PreparedStatement ps = conn.prepareStatement(strQuery))
		{
			for (int nIndex = 0; nIndex < params.length; nIndex++)
				ps.setObject(nIndex + 1, params[nIndex]);
			try (ResultSet res = ps.executeQuery())
			{
				while (res.next())
				{
					TransactionAttachment att = new TransactionAttachment(context, strTable);
					att.load(res);
					list.add(att);
				}
			}
		}
		return list.toArray(new DBObject[list.size()]);
	}
}
