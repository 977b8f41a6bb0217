/*
 * Shows one OK/Cancel dialog with the business kind and the direct customers' role, both preset
 * from the current preferences. On OK it writes both preferences and commits the connection when
 * auto-commit is off. Cancel or closing the dialog writes nothing. Any error is shown in a message
 * instead of being thrown.
 */
package istad.chs.software;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.DBLogin;
import istad.chs.specialization.Specialization;
import istad.sql.SQL;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.Component;
import java.awt.GridLayout;
import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Configure Software Version: the kind of business this installation serves (preference
 * "Specialization": Agency, Distributor or Manufacturer) and the project role of its
 * direct customers (preference "DirectCustomerRole").
 */
public class Configure
{
	static final String[] KINDS = { "Agency", "Distributor", "Manufacturer" };

	public static void activate(Component cmp)
	{
		try
		{
			Connection conn = DBLogin.getConnection(cmp, 8, 32);
			JComboBox<String> cbKind = new JComboBox<String>(KINDS);
			cbKind.setSelectedItem(CHSC_PREFERENCES.getPreference(Specialization.PREF_KIND, "Agency"));
			// The roles come from CHSC_PROJECTROLE, but the box is editable, so a typed role that
			// is not in that table is saved as well.
			JComboBox<String> cbRole = new JComboBox<String>(SQL.getStringArray(conn, "SELECT Role FROM CHSC_PROJECTROLE ORDER BY Role"));
			cbRole.setEditable(true);
			cbRole.setSelectedItem(Specialization.getApplication().getDirectCustomerConfigured());
			JPanel pnl = new JPanel(new GridLayout(2, 2, 4, 4));
			pnl.add(new JLabel("Software version for:"));
			pnl.add(cbKind);
			pnl.add(new JLabel("Direct customers' role:"));
			pnl.add(cbRole);
			if (JOptionPane.showConfirmDialog(GUI.locateJFrame(cmp), pnl, "Configure Software Version", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
				return;
			CHSC_PREFERENCES.setPreference(Specialization.PREF_KIND, (String)cbKind.getSelectedItem());
			// Trimmed because the role may be typed by hand, and surrounding spaces would
			// otherwise be stored.
			CHSC_PREFERENCES.setPreference(Specialization.PREF_DIRECT_CUSTOMER, String.valueOf(cbRole.getSelectedItem()).trim());
			// Connection.commit fails while auto-commit is on, so it is called only when
			// auto-commit is off.
			if (!conn.getAutoCommit())
				conn.commit();
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error configuring the software version", ex);
		}
	}
}
