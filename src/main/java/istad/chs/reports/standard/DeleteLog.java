package istad.chs.reports.standard;

import istad.chs.UserContext;
import istad.chs.UserLogin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.TriggerAdapter;

/**
 * H2 trigger (AFTER DELETE, see the schema) that logs each deleted row into CHSC_DELETELOG:
 * its table, key, name (project, order number, company ...) and the OASIS user logged in.
 */
public class DeleteLog extends TriggerAdapter
{
	/** the columns that name a row, the first one the table has is logged */
	static final String[] NAME_COLUMNS = { "Project", "PONumber", "InvoiceNumber", "ProjectName", "PackageName",
		"DistributorName", "ManufacturerName", "RepresentativeName", "LastName" };

	List<String> keys = new ArrayList<String>();

	public void init(Connection conn, String strSchema, String strTrigger, String strTable, boolean bBefore, int nType)
		throws SQLException
	{
		super.init(conn, strSchema, strTrigger, strTable, bBefore, nType);
		try (ResultSet res = conn.getMetaData().getPrimaryKeys(null, strSchema, strTable))
		{
			while (res.next())
				keys.add(res.getString("COLUMN_NAME"));
		}
	}

	public void fire(Connection conn, ResultSet oldRow, ResultSet newRow) throws SQLException
	{
		StringBuilder sbKey = new StringBuilder();
		for (String strKey : keys)
			sbKey.append(sbKey.length() > 0 ? ":" : "").append(oldRow.getString(strKey));
		String strName = null;
		ResultSetMetaData md = oldRow.getMetaData();
		for (String strColumn : NAME_COLUMNS)
			for (int nCol = 1; nCol <= md.getColumnCount() && strName == null; nCol++)
				if (md.getColumnName(nCol).equalsIgnoreCase(strColumn))
					strName = oldRow.getString(nCol);
		UserContext context = UserLogin.getContext();
		try (PreparedStatement ps = conn.prepareStatement("INSERT INTO CHSC_DELETELOG (TableName, RowKey, Description, DeleteUserID) VALUES (?, ?, ?, ?)"))
		{
			ps.setString(1, tableName);
			ps.setString(2, sbKey.toString());
			ps.setString(3, strName);
			ps.setString(4, context != null ? context.getUserID() : conn.getMetaData().getUserName());
			ps.executeUpdate();
		}
	}
}
