/*
 * Shows the database server's settings in a table and changes one with SET. main builds the
 * window, loads the rows through refresh and shows it; refresh reads INFORMATION_SCHEMA.SETTINGS
 * on DBLogin.getAnyConnection. Picking a row copies its setting and value into the two fields. Set
 * passes the fields to set on a connection from DBLogin.getConnection, then reloads the table.
 */
package ingen.asa;

import istad.chs.DBLogin;
import istad.chs.dba.ShowQuery;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Configuration of the database server (once SQL Anywhere, here H2): its settings
 * (INFORMATION_SCHEMA.SETTINGS), and changing one with SET name value.
 */
@SuppressWarnings("serial")
public class ConfigurationWindows extends JFrame
{
	/**
	 * Its model is replaced on every refresh, so the rows always come from the last query.
	 */
	JTable table = new JTable();
	JTextField tfName = new JTextField(20);
	JTextField tfValue = new JTextField(15);

	/** opens the window on the program's database */
	public static void main(String[] args)
	{
		try
		{
			ConfigurationWindows frm = new ConfigurationWindows();
			frm.refresh();
			frm.pack();
			frm.setLocationRelativeTo(null);
			frm.setVisible(true);
		}
		catch (Exception ex)
		{
			Message.msg(null, "Error reading the database configuration", ex);
		}
	}

	ConfigurationWindows()
	{
		super("Database Configuration");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton cmdSet = new JButton("Set");
		JButton cmdClose = new JButton("Close");
		cmdSet.addActionListener(e -> CMDSet());
		cmdClose.addActionListener(e -> dispose());
		// Column 0 holds Setting and column 1 holds Value, so the fields start from the current
		// value. The row is -1 when the selection is cleared, and the fields are then left as they
		// are.
		table.getSelectionModel().addListSelectionListener(e -> {
			int nRow = table.getSelectedRow();
			if (nRow >= 0)
			{
				tfName.setText(String.valueOf(table.getValueAt(nRow, 0)));
				tfValue.setText(String.valueOf(table.getValueAt(nRow, 1)));
			}
		});
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(new JLabel("Setting:"));
		pnlButtons.add(tfName);
		pnlButtons.add(new JLabel("Value:"));
		pnlButtons.add(tfValue);
		pnlButtons.add(cmdSet);
		pnlButtons.add(cmdClose);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
	}

	void refresh() throws SQLException
	{
		table.setModel(ShowQuery.query(DBLogin.getAnyConnection(), "SELECT SETTING_NAME AS \"Setting\", SETTING_VALUE AS \"Value\""
			+ " FROM INFORMATION_SCHEMA.SETTINGS ORDER BY SETTING_NAME"));
	}

	void CMDSet()
	{
		try
		{
			set(DBLogin.getConnection(this, 8, 32), tfName.getText().trim(), tfValue.getText().trim());
			// The table is reloaded so it shows the new value. A rejected name or a failed SET
			// lands in the catch, and the window stays open.
			refresh();
		}
		catch (Exception ex)
		{
			Message.msg(this, "The setting was not changed", ex);
		}
	}

	/** SET name value; a value that is not a number is given as text */
	static void set(Connection conn, String strName, String strValue) throws SQLException
	{
		// The name goes into the SQL unquoted, so only letters and underscores pass. An empty name
		// fails because + needs at least one character.
		if (!strName.matches("[A-Za-z_]+"))
			throw new SQLException("Not a setting the database can change: " + strName);
		// Whole integers and TRUE/FALSE go in bare, and anything else is quoted with single quotes
		// doubled: "10" stays 10, "1.5" becomes '1.5', and it's becomes 'it''s'.
		if (!strValue.matches("-?[0-9]+|TRUE|FALSE|true|false"))
			strValue = "'" + strValue.replace("'", "''") + "'";
		try (Statement stmt = conn.createStatement())
		{
			stmt.execute("SET " + strName + " " + strValue);
		}
	}
}
