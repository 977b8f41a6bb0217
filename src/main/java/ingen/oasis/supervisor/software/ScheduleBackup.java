/*
 * Shows a modal dialog that schedules a nightly database backup. The user picks a time of day and
 * a directory on the server. On Ok, any existing DailyBackup event is dropped and a new one is
 * created. The new event starts at the chosen time, repeats every 24 hours and backs the database
 * up into that directory. activate() attaches the dialog to the nearest enclosing dialog, or else
 * the frame, then sizes it, centers it and shows it.
 */
package ingen.oasis.supervisor.software;

import istad.chs.DBLogin;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.LabeledDateTimeField;
import istad.swing.LabeledFileSelectorField;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** This class provides a GUI for scheduling a daily backup of the database */
public class ScheduleBackup extends JDialog
{
    JPanel jPanel1 = new JPanel();
    JButton cmdCancel = new JButton();
    JButton cmdOk = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    LabeledDateTimeField tfTime = new LabeledDateTimeField();
    LabeledFileSelectorField tfPath = new LabeledFileSelectorField();

	/**
	 * A parent dialog is preferred over a frame. If cmp is inside neither, no dialog is built and
	 * nothing is shown.
	 */
	public static void activate(Component cmp)
	{
		ScheduleBackup dlg = null;

		if( GUI.locateJDialog( cmp ) != null )
			dlg = new ScheduleBackup( GUI.locateJDialog( cmp ) );
		else if( GUI.locateJFrame( cmp ) != null )
			dlg = new ScheduleBackup( GUI.locateJFrame( cmp ) );

		if( dlg != null )
		{
			dlg.setValues();

			dlg.pack();
			GUI.centerWindowOnWindow( dlg, cmp );
			dlg.setVisible( true );
		}
	}

	/**
	 * Left empty, so the fields open with their default values.
	 */
	public void setValues()
	{
	}

    public ScheduleBackup(JFrame frame)
    {
        super(frame);
        try
        {
            jbInit();
            // Enter triggers Ok, and the ESC listener is tied to Cancel, which disposes the
            // dialog.
            getRootPane().setDefaultButton( cmdOk );
            GUI.addESCListener( this, cmdCancel );
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public ScheduleBackup(JDialog parent)
    {
        super(parent);
        try
        {
            jbInit();
            getRootPane().setDefaultButton( cmdOk );
            GUI.addESCListener( this, cmdCancel );
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cmdCancel_actionPerformed(e);
            }
        });
        cmdOk.setText("Ok");
        cmdOk.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cmdOk_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        setModal(true);
        jPanel3.setLayout(gridLayout1);
        gridLayout1.setRows(2);
        tfPath.setCaption("Path on server:  ");
        tfTime.setCaption("Time:  ");
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cmdOk, null);
        jPanel1.add(cmdCancel, null);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, null);
        jPanel3.add(tfTime, null);
        jPanel3.add(tfPath, null);
    }

    void cmdOk_actionPerformed(ActionEvent e)
    {
		// Only the time of day from this value ends up in the schedule.
		Date date = tfTime.getDateValue();
		Calendar cal = Calendar.getInstance();
        cal.setTime( date );

		String strPath = tfPath.getValue();

		// drop any previously scheduled event; failure means none existed
		try( Statement stmt = DBLogin.getAnyConnection().createStatement() )
		{
			stmt.execute( "DROP EVENT DailyBackup" );
		}
		catch( SQLException ex1 )
			{}

		try( Statement stmt = DBLogin.getAnyConnection().createStatement() )
		{
			// The 12-hour time gets an AM or PM suffix based on Calendar.AM_PM, which is 1 after
			// noon. For example, 14:05 gives "2:05" plus "PM", so the result is "2:05PM".
			String strTime = new SimpleDateFormat( "h:mm" ).format( date );

			if( cal.get( Calendar.AM_PM ) > 0 )
				strTime += "PM";
			else
				strTime += "AM";

			// The handler block runs BACKUP DATABASE into the quoted path and renames the
			// transaction log. The event is named DailyBackup so that the drop step above can find
			// and replace it next time.
			String strQuery = 
				" CREATE EVENT DailyBackup "
+ " SCHEDULE daily_backup "
+ " START TIME '" + strTime + "' EVERY 24 HOURS "
+ " HANDLER "
+ "    BEGIN "
+ "       BACKUP DATABASE " 
+ "         DIRECTORY " + DBObject.quote( strPath ) 
+ "          TRANSACTION LOG RENAME MATCH "
+ "    END "
			;
			stmt.execute( strQuery );
		}
		catch( SQLException ex )
		{
			// Only a failure to create the event is reported. An error while dropping the old
			// event is ignored above.
			Message.msg( this, "Error establishing backup", ex );
		}
    }

    void cmdCancel_actionPerformed(ActionEvent e)
    {
        dispose();
    }
}
