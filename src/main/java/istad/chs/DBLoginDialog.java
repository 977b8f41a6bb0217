package istad.chs;

import java.awt.Component;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Edits the database connection settings (URL, user, password) and saves them
 * with DBLogin.saveSettings; the program connects with them from then on.
 */
public class DBLoginDialog
{
	/**
	 * strName: the connection's name, shown in the title ("DB" is the program's database).
	 * bConnect: connect with the new settings first, and save them only when that works.
	 * Returns true when the settings were saved, false when cancelled.
	 */
	public static boolean activate(Component cmp, String strName, boolean bConnect) throws Exception
	{
		Properties props = DBLogin.getSettings();
		JTextField tfURL = new JTextField(props.getProperty("URL"), 40);
		JTextField tfUser = new JTextField(props.getProperty("User"), 15);
		JPasswordField tfPassword = new JPasswordField(props.getProperty("Password"), 15);
		JPanel pnl = new JPanel(new GridLayout(3, 2, 4, 4));
		pnl.add(new JLabel("URL:"));
		pnl.add(tfURL);
		pnl.add(new JLabel("User:"));
		pnl.add(tfUser);
		pnl.add(new JLabel("Password:"));
		pnl.add(tfPassword);
		if (JOptionPane.showConfirmDialog(cmp, pnl, "Database connection (" + strName + ")", JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return false;
		props.setProperty("URL", tfURL.getText().trim());
		props.setProperty("User", tfUser.getText().trim());
		props.setProperty("Password", new String(tfPassword.getPassword()));
		if (bConnect)
			tryConnect(props);
		DBLogin.saveSettings(props);
		return true;
	}

	static void tryConnect(Properties props) throws SQLException
	{
		try (Connection conn = DBLogin.openConnection(props))
		{
			conn.getMetaData();
		}
	}
}
