/*
 * Lists the batch jobs of CHSC_BATCHJOBS with the outcome of their last run, and runs the selected
 * one. activate gets a UserContext, builds the modal dialog and loads the rows. Run Now passes the
 * selected JobID to runJob. runJob reads the job's class, parameters, description and run count,
 * makes the class through its no-argument constructor and runs it. It then writes the outcome back
 * and commits, after which the dialog reloads the rows and reports the summary.
 */
package ingen.oasis.batch;

import ingen.oasis.interapp.jobs.JobData;
import ingen.oasis.interapp.jobs.JobExecute;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.dba.ShowQuery;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import norian.swing.Locate;

/**
 * The batch jobs (CHSC_BATCHJOBS: a JobExecute class each) with the outcome of their last
 * run; runs the selected one now and records its outcome.
 */
@SuppressWarnings("serial")
public class ShowBatchJobs extends JDialog
{
	/**
	 * Every query, the job run and the commit go through this context.
	 */
	UserContext context;
	JTable table = new JTable();

	public static void activate(Component cmp)
	{
		try
		{
			ShowBatchJobs dlg = new ShowBatchJobs(cmp, UserLogin.getContext(cmp, 8, 32));
			dlg.refresh();
			dlg.pack();
			GUI.centerWindowOnWindow(dlg, cmp);
			dlg.setVisible(true);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error showing the batch jobs", ex);
		}
	}

	ShowBatchJobs(Component cmp, UserContext context)
	{
		super(Locate.locateWindow(cmp), "Batch Jobs", ModalityType.APPLICATION_MODAL);
		this.context = context;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton cmdRun = new JButton("Run Now");
		JButton cmdClose = new JButton("Close");
		cmdRun.addActionListener(e -> CMDRun());
		cmdClose.addActionListener(e -> dispose());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdRun);
		pnlButtons.add(cmdClose);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		// ESC presses Close.
		GUI.addESCListener(this, cmdClose);
	}

	void refresh() throws SQLException
	{
		// JobID must stay the first column, because CMDRun reads column 0 as the job to run.
		table.setModel(ShowQuery.query(context.getAnyConnection(), "SELECT JobID AS \"Job\", Description, Runs,"
			+ " LastRun AS \"Last Run\", LastUserID AS \"By\", LastFailed AS \"Failed\", LastSummary AS \"Outcome\""
			+ " FROM CHSC_BATCHJOBS ORDER BY JobID"));
	}

	void CMDRun()
	{
		int nRow = table.getSelectedRow();
		if (nRow < 0)
		{
			Message.msg(this, "Batch Jobs", "Select the job to run.");
			return;
		}
		// The cursor is reset after the try whether or not the run fails, because each Exception
		// is caught.
		Frame.setWaitCursor();
		try
		{
			// runJob has already committed, so the refresh shows the new Runs count and outcome.
			JobData jd = runJob(context, (String)table.getValueAt(nRow, 0));
			refresh();
			// A null summary shows as "null".
			Message.msg(this, jd.isException() ? "Job failed" : "Job done", String.valueOf(jd.getSummary()));
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error running the job", ex);
		}
		Frame.setDefaultCursor();
	}

	/** runs the job and records its outcome with the job; a job that throws has failed */
	public static JobData runJob(UserContext context, String strJobID) throws Exception
	{
		String strClass, strParameters, strDescription;
		int nRuns;
		try (PreparedStatement ps = context.getAnyConnection().prepareStatement(
			"SELECT ClassName, Parameters, Description, Runs FROM CHSC_BATCHJOBS WHERE JobID = ?"))
		{
			ps.setString(1, strJobID);
			try (ResultSet res = ps.executeQuery())
			{
				// An unknown JobID stops here, before any class is made or any row is written.
				if (!res.next())
					throw new SQLException("No batch job " + strJobID);
				strClass = res.getString(1);
				strParameters = res.getString(2);
				strDescription = res.getString(3);
				// The stored count plus one: Runs 4 makes this run 5, which goes to JobData and is
				// written back. getInt gives 0 for SQL NULL, so a NULL count becomes 1.
				nRuns = res.getInt(4) + 1;
			}
		}
		// A missing class or one that is not a JobExecute throws to the caller, and the row stays
		// unchanged.
		JobExecute job = (JobExecute)Class.forName(strClass).getDeclaredConstructor().newInstance();
		JobData jd = new JobData(strJobID, nRuns, strParameters, context.getUserID(), strDescription);
		try
		{
			job.run(context, jd);
		}
		catch (RuntimeException ex)
		{
			jd.setException(true);
			jd.setSummary("ERR: " + ex);
		}
		try (PreparedStatement ps = context.getAnyConnection().prepareStatement("UPDATE CHSC_BATCHJOBS SET Runs = ?,"
			+ " LastRun = CURRENT_TIMESTAMP, LastUserID = ?, LastSummary = ?, LastFailed = ? WHERE JobID = ?"))
		{
			ps.setInt(1, nRuns);
			ps.setString(2, context.getUserID());
			ps.setString(3, jd.getSummary());
			ps.setString(4, jd.isException() ? "Y" : "N");
			ps.setString(5, strJobID);
			ps.executeUpdate();
		}
		// The commit makes the recorded outcome permanent.
		context.commit();
		return jd;
	}
}
