/*
 * Shows the rows of a typed query in a table, with the row count or "Error" in a label beside the
 * buttons. activate builds the dialog, fills the text area and, when given a query, runs it before
 * showing the dialog. CMDRun takes a connection from DBLogin and hands the text to query. query
 * prepares the text, binds any parameters in order, and copies every row into a new model whose
 * cells refuse edits.
 */
package istad.chs.dba;

import istad.chs.DBLogin;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import norian.swing.Locate;

/**
 * Runs a query the user types and shows its rows in a table. query() is also how the
 * other database tools fill their tables.
 */
@SuppressWarnings("serial")
public class ShowQuery extends JDialog
{
	JTextArea taQuery = new JTextArea(6, 70);
	JTable table = new JTable();
	JLabel lblStatus = new JLabel(" ");
	JButton cmdRun = new JButton("Run");
	JButton cmdClose = new JButton("Close");

	/** strQuery: a query to run at once, or null */
	public static void activate(Component cmp, String strQuery)
	{
		ShowQuery dlg = new ShowQuery(Locate.locateWindow(cmp));
		if (strQuery != null)
		{
			dlg.taQuery.setText(strQuery);
			// Running before pack means the dialog's first size is computed with the result
			// already in the table.
			dlg.CMDRun();
		}
		dlg.pack();
		GUI.centerWindowOnWindow(dlg, cmp);
		dlg.setVisible(true);
	}

	ShowQuery(Window owner)
	{
		super(owner, "Run Query");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdRun);
		pnlButtons.add(cmdClose);
		pnlButtons.add(lblStatus);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(taQuery), new JScrollPane(table));
		// With auto-resize off, each column keeps its own width and the scroll pane scrolls
		// sideways for wide results, rather than squeezing every column into the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		cmdRun.addActionListener(e -> CMDRun());
		cmdClose.addActionListener(e -> dispose());
		GUI.addESCListener(this, cmdClose);
	}

	void CMDRun()
	{
		try
		{
			// A failure either in getting the connection or in the query lands in the catch, which
			// leaves the table showing the previous result.
			Connection conn = DBLogin.getConnection(this, 8, 32);
			DefaultTableModel model = query(conn, taQuery.getText());
			table.setModel(model);
			lblStatus.setText(model.getRowCount() + " rows");
		}
		catch (Exception ex)
		{
			lblStatus.setText("Error");
			Message.msg(this, "Error running query", ex);
		}
	}

	/** the rows of the query (with its ? parameters) as a read-only table model, columns named by their labels */
	public static DefaultTableModel query(Connection conn, String strQuery, Object... params) throws SQLException
	{
		// The statement and result set close on return, even though the model is returned from
		// inside both blocks; the model holds copied values, so it stays usable afterwards.
		try (PreparedStatement ps = conn.prepareStatement(strQuery))
		{
			for (int nIndex = 0; nIndex < params.length; nIndex++)
				ps.setObject(nIndex + 1, params[nIndex]);
			try (ResultSet res = ps.executeQuery())
			{
				ResultSetMetaData md = res.getMetaData();
				String[] strColumns = new String[md.getColumnCount()];
				for (int nCol = 0; nCol < strColumns.length; nCol++)
					strColumns[nCol] = md.getColumnLabel(nCol + 1);
				DefaultTableModel model = new DefaultTableModel(strColumns, 0)
				{
					// Returning false for every cell makes the whole model read-only, so the table
					// never starts an editor.
					public boolean isCellEditable(int nRow, int nCol)
					{
						return false;
					}
				};
				while (res.next())
				{
					Object[] row = new Object[strColumns.length];
					for (int nCol = 0; nCol < row.length; nCol++)
						row[nCol] = res.getObject(nCol + 1);
					model.addRow(row);
				}
				return model;
			}
		}
	}
}
