package ingen.oasis.main;

import ingen.oasis.core.BootSequence;

import istad.chs.DBLogin;
import istad.chs.UserLogin;
import istad.swing.Message;

import javax.swing.SwingUtilities;

/**
 * Starts OASIS: connects with the saved connection settings (a new database
 * gets the schema and the administrator), asks for user ID and password,
 * runs the boot of this module and shows the main window.
 */
public class Main
{
	/** registers the modules' implementations and reads their Boot.xml */
	public static BootSequence boot()
	{
		BootSequence bootSequence = new BootSequence();
		// what other OASIS modules would register: mail and contact dialogs
		ingen.oasis.interapp.messaging.SendMessage.setFactory(new ingen.oasis.interapp.messaging.SMTPSendMessage());
		ingen.oasis.interapp.contacts.Dialogs.setFactory(new ingen.oasis.interapp.contacts.SwingDialogs());
		// the cloud status dialog and the web pages of OASIS
		ingen.oasis.interapp.supervisor.CS.setFactory(new ingen.oasis.supervisor.cs.CloudServices());
		ingen.oasis.interapp.Launcher.setInstance(new ingen.oasis.supervisor.software.WebLauncher());
		new ingen.oasis.supervisor.Boot().registerFeatures(bootSequence);
		return bootSequence;
	}

	/** logs in with the workstation's AUTOLOGIN setting ("user/password"), when it has one that works */
	static boolean autoLogin()
	{
		String strAuto = ingen.oasis.core.SystemIntalizer.getControlFileKeyValue("AUTOLOGIN", null);
		if (strAuto == null || strAuto.indexOf('/') < 0)
			return false;
		try
		{
			UserLogin.login(strAuto.substring(0, strAuto.indexOf('/')), strAuto.substring(strAuto.indexOf('/') + 1));
			return true;
		}
		catch (Exception ex)
		{
			istad.util.Debug.log(ex);
			return false;
		}
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			try
			{
				DBLogin.getAnyConnection();
			}
			catch (Exception ex)
			{
				Message.msg(null, "Cannot open the database " + DBLogin.getSettings().getProperty("URL"), ex);
				System.exit(1);
			}
			if (!autoLogin() && !UserLogin.activate(null))
				System.exit(0);
			MainWindow frm = new MainWindow(UserLogin.getContext(), boot().getApplications());
			frm.setVisible(true);
		});
	}
}
