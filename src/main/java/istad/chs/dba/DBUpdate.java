package istad.chs.dba;

import istad.sql.SQL;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Repairs of the database's data.
 */
public class DBUpdate
{
	/**
	 * Trims the blanks around the values of the identifier columns (text columns whose
	 * name ends in ID: DBID, DistributorID, UserID ...), so that rows referring to one
	 * another by them match. Returns the count of values changed.
	 */
	public static int normalizeKeys(Connection conn) throws SQLException
	{
		String[] strColumns = SQL.getStringArray(conn, "SELECT TABLE_NAME || '.' || COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
			+ " WHERE TABLE_SCHEMA = 'PUBLIC' AND DATA_TYPE LIKE '%CHAR%' AND UPPER(COLUMN_NAME) LIKE '%ID'");
		if (strColumns == null)
			throw new SQLException("Cannot list the columns of the database");
		int nChanged = 0;
		try (Statement stmt = conn.createStatement())
		{
			for (String str : strColumns)
			{
				String strTable = str.substring(0, str.indexOf('.'));
				String strColumn = '"' + str.substring(str.indexOf('.') + 1) + '"';
				nChanged += stmt.executeUpdate("UPDATE " + strTable + " SET " + strColumn + " = TRIM(" + strColumn + ")"
					+ " WHERE " + strColumn + " <> TRIM(" + strColumn + ")");
			}
		}
		if (!conn.getAutoCommit())
			conn.commit();
		return nChanged;
	}
}
