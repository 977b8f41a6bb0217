package istad.chs.dba;

import istad.chs.DBLogin;
import istad.chs.Frame;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Preferences;

import java.awt.Component;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;

/**
 * Backs the database up into a file of the chosen directory: the SQL script of the whole
 * database (H2 SCRIPT TO, ZIP compressed), which Database Copy (or RUNSCRIPT) reads back.
 */
public class DBBackup
{
	static final String PREF_DIRECTORY = "DBBackup.Directory";

	public static void activate(Component cmp) throws Exception
	{
		Connection conn = DBLogin.getConnection(cmp, 8, 32);
		JFileChooser chooser = new JFileChooser(Preferences.get(PREF_DIRECTORY, DBLogin.getHome().getPath()));
		chooser.setDialogTitle("Directory for the backup");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showSaveDialog(cmp) != JFileChooser.APPROVE_OPTION)
			return;
		File dir = chooser.getSelectedFile();
		Preferences.set(PREF_DIRECTORY, dir.getPath());
		Frame.setWaitCursor();
		try
		{
			File file = backup(conn, dir);
			Message.msg(cmp, "Backup complete", "The database was backed up to\n" + file);
		}
		finally
		{
			Frame.setDefaultCursor();
		}
	}

	/** writes the backup file (oasis-yyyyMMdd-HHmmss.zip) into the directory and returns it */
	public static File backup(Connection conn, File dir) throws SQLException
	{
		dir.mkdirs();
		File file = new File(dir, "oasis-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".zip");
		try (Statement stmt = conn.createStatement())
		{
			stmt.execute("SCRIPT TO " + DBObject.quote(file.getAbsolutePath()) + " COMPRESSION ZIP");
		}
		return file;
	}
}
