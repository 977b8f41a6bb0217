/*
 * Stand-alone window that lists the PUBLIC schema's tables with their estimated row counts and
 * last change, and runs two upkeep commands on the database. main builds the frame and fills the
 * table through refresh before showing it. Analyze runs ANALYZE and then refreshes, because the
 * row counts shown are the catalog's estimates. Normalize Keys hands a connection to
 * DBUpdate.normalizeKeys and reports how many values it changed.
 */
package ingen.oasis.dba;

import istad.chs.DBLogin;
import istad.chs.Frame;
import istad.chs.dba.DBUpdate;
import istad.chs.dba.ShowQuery;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * OASIS DB Tools: the database's tables with their row counts, and upkeep: Analyze
 * (new statistics for the query planner) and Normalize Keys (DBUpdate.normalizeKeys).
 */
@SuppressWarnings("serial")
public class DBTools extends JFrame
{
	JTable table = new JTable();

	/** opens the window on the program's database */
	public static void main(String[] args)
	{
		try
		{
			DBTools frm = new DBTools();
			// The table is filled before pack so the window sizes to its contents. If the query
			// fails, the message is shown and the window is never made visible.
			frm.refresh();
			frm.pack();
			frm.setLocationRelativeTo(null);
			frm.setVisible(true);
		}
		catch (Exception ex)
		{
			Message.msg(null, "Error reading the database", ex);
		}
	}

	DBTools()
	{
		super("OASIS DB Tools");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton cmdAnalyze = new JButton("Analyze");
		JButton cmdNormalize = new JButton("Normalize Keys");
		JButton cmdClose = new JButton("Close");
		cmdAnalyze.addActionListener(e -> CMDAnalyze());
		cmdNormalize.addActionListener(e -> CMDNormalize());
		cmdClose.addActionListener(e -> dispose());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdAnalyze);
		pnlButtons.add(cmdNormalize);
		pnlButtons.add(cmdClose);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
	}

	void refresh() throws SQLException
	{
		// Replaces the whole table model on each call. The counts come from ROW_COUNT_ESTIMATE,
		// not from counting rows.
		table.setModel(ShowQuery.query(DBLogin.getAnyConnection(), "SELECT TABLE_NAME AS \"Table\", ROW_COUNT_ESTIMATE AS \"Rows\","
			+ " LAST_MODIFICATION AS \"Last Change\" FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC' ORDER BY TABLE_NAME"));
	}

	void CMDAnalyze()
	{
		Frame.setWaitCursor();
		// The try block closes only the statement; the connection is left open.
		try (Statement stmt = DBLogin.getConnection(this, 8, 32).createStatement())
		{
			stmt.execute("ANALYZE");
			refresh();
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error analyzing the database", ex);
		}
		// Placed after the catch so the cursor is reset on both success and failure.
		Frame.setDefaultCursor();
	}

	void CMDNormalize()
	{
		try
		{
			// The table is not refreshed after normalizing.
			int nChanged = DBUpdate.normalizeKeys(DBLogin.getConnection(this, 8, 32));
			Message.msg(this, "Keys normalized", nChanged + " values changed.");
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error normalizing keys", ex);
		}
	}
}
