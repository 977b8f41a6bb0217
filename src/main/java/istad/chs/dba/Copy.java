package istad.chs.dba;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.DBLogin;
import istad.chs.Frame;
import istad.sql.DBObject;
import istad.sql.SQL;
import istad.swing.GUI;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import norian.swing.Locate;

/**
 * Database Copy: replaces the rows of this database's tables with those of another OASIS
 * database, or (upload, see CopyWWW) the other database's with this one's. The other
 * database is a JDBC URL or a file: an H2 database file (.mv.db) or a backup made by
 * DBBackup (.zip) or an SQL script (.sql), which is read into a private in-memory database.
 * Tables are copied when both databases have them, on the columns both have.
 */
@SuppressWarnings("serial")
public class Copy extends JDialog
{
	boolean bUpload;
	JTextField tfOther = new JTextField(40);
	JTextField tfUser = new JTextField("sa", 15);
	JPasswordField tfPassword = new JPasswordField(15);
	JTextArea taLog = new JTextArea(12, 60);
	JButton cmdCopy = new JButton("Copy");
	JButton cmdFile = new JButton("File ...");
	JButton cmdClose = new JButton("Close");

	public static void activate(Component cmp)
	{
		activate(cmp, false, "");
	}

	/** copies from a database file dropped on the software panel */
	public static void activate(Component cmp, File file)
	{
		activate(cmp, false, file.getAbsolutePath());
	}

	/** bUpload: copy this database to the other one (strOther: its URL or file) */
	static void activate(Component cmp, boolean bUpload, String strOther)
	{
		Copy dlg = new Copy(Locate.locateWindow(cmp), bUpload);
		dlg.tfOther.setText(strOther);
		dlg.pack();
		GUI.centerWindowOnWindow(dlg, cmp);
		dlg.setVisible(true);
	}

	Copy(Window owner, boolean bUpload)
	{
		super(owner, bUpload ? "Copy this database to the web site's database" : "Copy another database into this one");
		this.bUpload = bUpload;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel pnlFields = new JPanel(new GridLayout(3, 2, 4, 4));
		pnlFields.add(new JLabel(bUpload ? "Copy to (URL or file):" : "Copy from (URL or file):"));
		pnlFields.add(tfOther);
		pnlFields.add(new JLabel("User:"));
		pnlFields.add(tfUser);
		pnlFields.add(new JLabel("Password:"));
		pnlFields.add(tfPassword);
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdCopy);
		pnlButtons.add(cmdFile);
		pnlButtons.add(cmdClose);
		taLog.setEditable(false);
		getContentPane().add(pnlFields, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(taLog), BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		cmdCopy.addActionListener(e -> CMDCopy());
		cmdFile.addActionListener(e -> CMDFile());
		cmdClose.addActionListener(e -> dispose());
		GUI.addESCListener(this, cmdClose);
	}

	void CMDFile()
	{
		JFileChooser chooser = new JFileChooser(DBLogin.getHome());
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			tfOther.setText(chooser.getSelectedFile().getAbsolutePath());
	}

	void CMDCopy()
	{
		String strOther = tfOther.getText().trim();
		String strText = bUpload ? "The tables of " + strOther + " will be replaced by this database's."
			: "The tables of this database will be replaced by those of " + strOther + ".";
		if (Question.question(this, "Copy database", strText + "\n\nYES - Copy.\nNO - Do not copy.", 6) != 2)
			return;
		Frame.setWaitCursor();
		// Only the other database's connection is closed here; for a backup or script file that
		// also ends its in-memory copy. This database's connection is left open.
		try (Connection connOther = open(strOther, tfUser.getText(), new String(tfPassword.getPassword())))
		{
			Connection conn = DBLogin.getConnection(this, 8, 32);
			// The direction decides which connection is the source: an upload copies this database
			// into the other one.
			taLog.setText(bUpload ? copy(conn, connOther) : copy(connOther, conn));
			// Reached only when the copy succeeded, so a URL that failed is not remembered.
			if (bUpload)
				CHSC_PREFERENCES.setPreference(CopyWWW.PREF_URL, strOther);
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error copying the database", ex);
		}
		// Runs after the catch too, so the cursor comes back whether the copy worked or not.
		Frame.setDefaultCursor();
	}

	/** connects to the database of a JDBC URL, an H2 database file, or a backup or script file */
	static Connection open(String strOther, String strUser, String strPassword) throws SQLException
	{
		if (strOther.startsWith("jdbc:"))
			return DriverManager.getConnection(strOther, strUser, strPassword);
		File file = new File(strOther);
		if (!file.isFile())
			throw new SQLException("No such database or file: " + strOther);
		String strPath = file.getAbsolutePath();
		// H2 names a database by its path without the .mv.db suffix (6 characters): /data/x.mv.db
		// opens jdbc:h2:/data/x. IFEXISTS=TRUE keeps H2 from creating a new empty database there.
		if (strPath.endsWith(".mv.db"))
			return DriverManager.getConnection("jdbc:h2:" + strPath.substring(0, strPath.length() - 6)
				+ ";IFEXISTS=TRUE;MODE=MSSQLServer", strUser, strPassword);
		// Any other file is run as a script into an unnamed in-memory database, which only this
		// connection sees and which ends when it is closed; the user and password fields are not
		// used for it.
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:;MODE=MSSQLServer", "sa", "");
		try (Statement stmt = conn.createStatement())
		{
			// A .zip is read as a compressed DBBackup; any other extension is read as a plain SQL
			// script.
			stmt.execute("RUNSCRIPT FROM " + DBObject.quote(strPath) + (strPath.endsWith(".zip") ? " COMPRESSION ZIP" : ""));
		}
		catch (SQLException ex)
		{
			// On a failing script the in-memory database is closed, so the caller only ever gets a
			// loaded connection.
			conn.close();
			throw ex;
		}
		return conn;
	}

	/**
	 * Replaces the rows of each table of connTo that connFrom also has with connFrom's rows,
	 * in one transaction; then restarts the numbering of identity columns after the copied
	 * rows. Returns a log of what was copied.
	 */
	public static String copy(Connection connFrom, Connection connTo) throws SQLException
	{
		StringBuilder sb = new StringBuilder();
		List<String> tablesFrom = Arrays.asList(getTables(connFrom));
		// A modifiable copy, since CHSC_DELETELOG may be moved to the end; the list Arrays.asList
		// returns cannot be shrunk.
		List<String> tables = new ArrayList<String>(Arrays.asList(getTables(connTo)));
		// the deletes below are logged by trigger: the copied log goes in last
		if (tables.remove("CHSC_DELETELOG"))
			tables.add("CHSC_DELETELOG");
		boolean bAutoCommit = connTo.getAutoCommit();
		// Every delete and insert below is one transaction, so a failing table undoes all tables;
		// the caller's auto-commit setting is put back in finally.
		connTo.setAutoCommit(false);
		try
		{
			for (String strTable : tables)
			{
				// Tables only the source has are skipped without a log line.
				if (tablesFrom.contains(strTable))
					sb.append(strTable).append(": ").append(copyTable(connFrom, connTo, strTable)).append(" rows\n");
				else
					sb.append(strTable).append(": not in the source, left as it is\n");
			}
			connTo.commit();
		}
		catch (SQLException ex)
		{
			connTo.rollback();
			throw ex;
		}
		finally
		{
			connTo.setAutoCommit(bAutoCommit);
		}
		// Runs after the commit, outside the transaction, and on every table of connTo, also those
		// left as they were.
		restartIdentities(connTo, tables);
		return sb.toString();
	}

	static String[] getTables(Connection conn)
	{
		// Views and other schemas are left out; sorted by name, so tables are copied
		// alphabetically, apart from CHSC_DELETELOG.
		return SQL.getStringArray(conn, "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
			+ " WHERE TABLE_SCHEMA = 'PUBLIC' AND TABLE_TYPE = 'BASE TABLE' ORDER BY TABLE_NAME");
	}

	static List<String> getColumns(Connection conn, String strTable, String strWhere)
	{
		// strWhere is appended as it is and must be empty or start with " AND".
		return Arrays.asList(SQL.getStringArray(conn, "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
			+ " WHERE TABLE_SCHEMA = 'PUBLIC' AND TABLE_NAME = " + DBObject.quote(strTable) + strWhere
			+ " ORDER BY ORDINAL_POSITION"));
	}

	static int copyTable(Connection connFrom, Connection connTo, String strTable) throws SQLException
	{
		List<String> columnsFrom = getColumns(connFrom, strTable, "");
		StringBuilder sbColumns = new StringBuilder();
		StringBuilder sbValues = new StringBuilder();
		// Columns in connTo's order that the source also has, double-quoted so their case is kept:
		// with A, B, C here and B, C, D there, the list is "B", "C" with ?, ?.
		for (String strColumn : getColumns(connTo, strTable, ""))
		{
			if (columnsFrom.contains(strColumn))
			{
				sbColumns.append(sbColumns.length() > 0 ? ", " : "").append('"').append(strColumn).append('"');
				sbValues.append(sbValues.length() > 0 ? ", ?" : "?");
			}
		}
		int nRows = 0;
		try (Statement stmt = connTo.createStatement(); Statement stmtFrom = connFrom.createStatement();
			ResultSet res = stmtFrom.executeQuery("SELECT " + sbColumns + " FROM " + strTable);
			PreparedStatement ps = connTo.prepareStatement("INSERT INTO " + strTable + " (" + sbColumns + ") VALUES (" + sbValues + ")"))
		{
			// The old rows go before any insert, inside the caller's transaction.
			stmt.execute("DELETE FROM " + strTable);
			// The SELECT and the INSERT share one column list, so this count equals the number of
			// placeholders.
			int nColumns = res.getMetaData().getColumnCount();
			while (res.next())
			{
				for (int nCol = 1; nCol <= nColumns; nCol++)
					ps.setObject(nCol, res.getObject(nCol));
				ps.addBatch();
				nRows++;
			}
			// All rows are sent as one batch; the count returned is the rows read, not the batch's
			// update counts.
			ps.executeBatch();
		}
		return nRows;
	}

	/** numbers new rows after the highest number copied */
	static void restartIdentities(Connection conn, List<String> tables) throws SQLException
	{
		try (Statement stmt = conn.createStatement())
		{
			for (String strTable : tables)
			{
				for (String strColumn : getColumns(conn, strTable, " AND IS_IDENTITY = 'YES'"))
				{
					String[] strMax = SQL.getStringArray(conn, "SELECT MAX(\"" + strColumn + "\") FROM " + strTable);
					// An empty table (MAX is NULL) restarts at 1, otherwise one past the highest:
					// MAX 41 restarts at 42. The column's values must parse as a long.
					long nNext = (strMax == null || strMax[0] == null) ? 1 : Long.parseLong(strMax[0]) + 1;
					stmt.execute("ALTER TABLE " + strTable + " ALTER COLUMN \"" + strColumn + "\" RESTART WITH " + nNext);
				}
			}
		}
	}
}
