/*
 * Form for the SMTP settings, stored as five program-wide preferences that SMTPSendMessage reads
 * each time it sends. The fields are filled from the preferences when the panel is built. activate
 * shows the panel in an Ok/Cancel dialog and repeats until a save succeeds or the user cancels.
 * save checks the port, writes the five preferences and commits the connection unless it commits
 * automatically.
 */
package ingen.oasis.interapp.messaging;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.DBLogin;
import istad.swing.Message;

import java.awt.Component;
import java.awt.GridLayout;
import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Software panel "E-Mail Configuration": the SMTP server (host, port), the sender
 * address and, for servers that want a login, user and password. Kept in the
 * program-wide preferences EMail.*; the next message sent uses them.
 */
public class SMTPConfiguration extends JPanel
{
	public static final String PREF_HOST = "EMail.SMTPHost";
	public static final String PREF_PORT = "EMail.SMTPPort";
	public static final String PREF_SENDER = "EMail.Sender";
	public static final String PREF_USER = "EMail.User";
	public static final String PREF_PASSWORD = "EMail.Password";

	/**
	 * The fields read the preferences at construction, so each activate shows the current values;
	 * the port defaults to "25".
	 */
	JTextField tfHost = new JTextField(CHSC_PREFERENCES.getPreference(PREF_HOST, ""), 20);
	JTextField tfPort = new JTextField(CHSC_PREFERENCES.getPreference(PREF_PORT, "25"), 6);
	JTextField tfSender = new JTextField(CHSC_PREFERENCES.getPreference(PREF_SENDER, ""), 20);
	JTextField tfUser = new JTextField(CHSC_PREFERENCES.getPreference(PREF_USER, ""), 20);
	JPasswordField tfPassword = new JPasswordField(CHSC_PREFERENCES.getPreference(PREF_PASSWORD, ""), 20);

	public static void activate(Component cmp)
	{
		SMTPConfiguration pnl = new SMTPConfiguration();
		// The same panel is shown again after a failed save, so the user's entries stay for
		// correction.
		while (JOptionPane.showConfirmDialog(cmp, pnl, "E-Mail Configuration", JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
		{
			try
			{
				pnl.save();
				return;
			}
			catch (Exception ex)
			{
				Message.msg(cmp, "Error saving the e-mail configuration", ex);
			}
		}
	}

	SMTPConfiguration()
	{
		super(new GridLayout(5, 2, 4, 4));
		add(new JLabel("SMTP server:"));
		add(tfHost);
		add(new JLabel("Port:"));
		add(tfPort);
		add(new JLabel("Sender (e-mail address):"));
		add(tfSender);
		add(new JLabel("User (if the server asks):"));
		add(tfUser);
		add(new JLabel("Password:"));
		add(tfPassword);
	}

	void save() throws Exception
	{
		// Needs one or more digits after trimming: " 587 " passes, while "" or "smtp" throws
		// before any preference is written.
		if (!tfPort.getText().trim().matches("\\d+"))
			throw new Exception("The port must be a number.");
		CHSC_PREFERENCES.setPreference(PREF_HOST, tfHost.getText().trim());
		CHSC_PREFERENCES.setPreference(PREF_PORT, tfPort.getText().trim());
		CHSC_PREFERENCES.setPreference(PREF_SENDER, tfSender.getText().trim());
		CHSC_PREFERENCES.setPreference(PREF_USER, tfUser.getText().trim());
		// The password is stored exactly as typed, not trimmed like the other fields.
		CHSC_PREFERENCES.setPreference(PREF_PASSWORD, new String(tfPassword.getPassword()));
		Connection conn = DBLogin.getAnyConnection();
		// Under JDBC, commit on a connection in auto-commit mode throws SQLException, hence the
		// check.
		if (!conn.getAutoCommit())
			conn.commit();
	}
}
