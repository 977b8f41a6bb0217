package istad.chs.dba;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.GUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import norian.swing.Locate;

import org.h2.util.ScriptReader;

/**
 * Runs SQL statements the user types and shows what they returned: the rows of a query,
 * the count of rows changed, or the error.
 */
@SuppressWarnings("serial")
public class RunSQL extends JDialog
{
	JTextArea taSQL = new JTextArea(8, 70);
	JTextArea taResult = new JTextArea(14, 70);
	JButton cmdRun = new JButton("Run");
	JButton cmdClose = new JButton("Close");

	/** strSQL: the statement to start with, or null */
	public static void activate(Component cmp, String strSQL)
	{
		RunSQL dlg = new RunSQL(Locate.locateWindow(cmp));
		if (strSQL != null)
			dlg.taSQL.setText(strSQL);
		dlg.pack();
		GUI.centerWindowOnWindow(dlg, cmp);
		dlg.setVisible(true);
	}

	RunSQL(Window owner)
	{
		super(owner, "Run SQL");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		taResult.setEditable(false);
		taResult.setFont(new Font("Monospaced", Font.PLAIN, 12));
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdRun);
		pnlButtons.add(cmdClose);
		getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(taSQL), new JScrollPane(taResult)),
			BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		cmdRun.addActionListener(e -> CMDRun());
		cmdClose.addActionListener(e -> dispose());
		GUI.addESCListener(this, cmdClose);
	}

	void CMDRun()
	{
		String strResult;
		try (UserContext context = UserLogin.startTransaction(this, 8, 32))
		{
			strResult = execute(context.getAnyConnection(), taSQL.getText());
		}
		catch (Exception ex)
		{
			strResult = "Error: " + ex.getMessage();
		}
		taResult.setText(strResult);
		taResult.setCaretPosition(0);
	}

	/**
	 * Runs the SQL statements (separated by ;) and commits; the text shows each result: a query's
	 * rows (tab separated, under a line of column names) or the count of rows changed.
	 * On error it rolls back and throws.
	 */
	public static String execute(Connection conn, String strSQL) throws SQLException
	{
		StringBuilder sb = new StringBuilder();
		ScriptReader reader = new ScriptReader(new StringReader(strSQL));
		try (Statement stmt = conn.createStatement())
		{
			for (String str = reader.readStatement(); str != null; str = reader.readStatement())
			{
				if (str.trim().length() == 0)
					continue;
				if (stmt.execute(str))
				{
					try (ResultSet res = stmt.getResultSet())
					{
						appendRows(sb, res);
					}
				}
				else
					sb.append(stmt.getUpdateCount()).append(" rows changed\n");
			}
			if (!conn.getAutoCommit())
				conn.commit();
		}
		catch (SQLException ex)
		{
			if (!conn.getAutoCommit())
				conn.rollback();
			throw ex;
		}
		return sb.toString();
	}

	static void appendRows(StringBuilder sb, ResultSet res) throws SQLException
	{
		ResultSetMetaData md = res.getMetaData();
		for (int nCol = 1; nCol <= md.getColumnCount(); nCol++)
			sb.append(nCol > 1 ? "\t" : "").append(md.getColumnLabel(nCol));
		sb.append('\n');
		int nRows = 0;
		while (res.next())
		{
			for (int nCol = 1; nCol <= md.getColumnCount(); nCol++)
				sb.append(nCol > 1 ? "\t" : "").append(res.getString(nCol));
			sb.append('\n');
			nRows++;
		}
		sb.append(nRows).append(" rows\n");
	}
}
