/*
 * Drives the log-backup link of Software and then the ScheduleBackup dialog against the test
 * database, with messages recorded into a list so that any error text shows up there. The link
 * must add exactly one entry to the backup folder under the login home. Each press of OK in the
 * dialog must leave a DailyBackup event preference that holds BACKUP DATABASE and begins with the
 * chosen time in 12-hour form. The message recorder and the preset answer are cleared in finally,
 * so later tests see normal dialogs.
 */
package ingen.oasis.supervisor.software;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.DBLogin;
import istad.chs.TestDB;
import istad.swing.Message;
import istad.swing.Question;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;

class BackupTest
{
	@Test
	void logBackupAndScheduledBackupRunOnTheDatabaseStandIn() throws Exception
	{
		TestDB.open();
		List<String> msgs = new ArrayList<String>();
		Message.record(msgs);
		try
		{
			File dir = new File(DBLogin.getHome(), "backup");
			// The count is taken before the link runs, because the folder may be absent or may
			// already hold earlier backups, and the check below wants exactly one more entry.
			int nBefore = dir.exists() ? dir.list().length : 0;
			Question.answerWith(2);
			Software sw = new Software();
			sw.new OASISLink().hyperlinkUpdate(new HyperlinkEvent(new JEditorPane(), HyperlinkEvent.EventType.ACTIVATED, null, "LogBackup"));
			assertEquals("[]", msgs.toString());
			assertEquals(nBefore + 1, dir.list().length);

			ScheduleBackup dlg = new ScheduleBackup(new JFrame());
			dlg.tfPath.setValue(dir.getPath());
			dlg.cmdOk_actionPerformed(null);
			dlg.cmdOk_actionPerformed(null);   // the event is dropped and made again
			assertEquals("[]", msgs.toString());
			assertTrue(CHSC_PREFERENCES.getPreference("EVENT.DailyBackup", "").contains("BACKUP DATABASE"));

			// the time chosen, noon and minutes included
			JSpinner spinner = (JSpinner)dlg.tfTime.getComponent(1);
			// Both 12:00 and 10:30 are set, so the stored prefix must read 12:00PM at noon and
			// 10:30AM in the morning, which covers the noon edge of the 12-hour form.
			spinner.setValue(new SimpleDateFormat("HH:mm").parse("12:00"));
			dlg.cmdOk_actionPerformed(null);
			assertTrue(CHSC_PREFERENCES.getPreference("EVENT.DailyBackup", "").startsWith("12:00PM|"));
			spinner.setValue(new SimpleDateFormat("HH:mm").parse("10:30"));
			dlg.cmdOk_actionPerformed(null);
			assertTrue(CHSC_PREFERENCES.getPreference("EVENT.DailyBackup", "").startsWith("10:30AM|"));
		}
		finally
		{
			Message.record(null);
			Question.answerWith((Object[])null);
		}
	}
}
