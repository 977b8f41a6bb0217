/*
 * Shows the delete log in a modal dialog. A date spinner, preset to one month ago, sets the
 * earliest delete date. Show reruns the query into the table, and Print sends the table as it
 * stands to a printer, with that date in the header. activate fills the table before pack, so the
 * dialog opens sized to its first result. CMDShow asks DBLogin for a connection on each call, so
 * every Show reads the log again.
 */
package istad.chs.reports.standard;

import istad.chs.DBLogin;
import istad.chs.dba.ShowQuery;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;

import norian.swing.Locate;

/**
 * Report of the rows deleted since a date (CHSC_DELETELOG, written by the DeleteLog
 * trigger), newest first, to view and print.
 */
@SuppressWarnings("serial")
public class DeleteLog_dialog extends JDialog
{
	JSpinner spSince = new JSpinner(new SpinnerDateModel());
	JTable table = new JTable();

	public static void activate(Component cmp)
	{
		DeleteLog_dialog dlg = new DeleteLog_dialog(cmp);
		dlg.CMDShow();
		dlg.pack();
		GUI.centerWindowOnWindow(dlg, cmp);
		dlg.setVisible(true);
	}

	DeleteLog_dialog(Component cmp)
	{
		super(Locate.locateWindow(cmp), "Delete Log", ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Calendar.add clamps the day, so the preset on the 31st of March is the last day of
		// February.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		spSince.setValue(cal.getTime());
		// Only the date is shown and edited. The spinner value still holds the time of day it was
		// set with, so the query compares against that time, not midnight.
		spSince.setEditor(new JSpinner.DateEditor(spSince, "yyyy-MM-dd"));
		JButton cmdShow = new JButton("Show");
		JButton cmdPrint = new JButton("Print");
		JButton cmdClose = new JButton("Close");
		cmdShow.addActionListener(e -> CMDShow());
		cmdPrint.addActionListener(e -> CMDPrint());
		cmdClose.addActionListener(e -> dispose());
		JPanel pnlTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlTop.add(new JLabel("Deleted since:"));
		pnlTop.add(spSince);
		pnlTop.add(cmdShow);
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdPrint);
		pnlButtons.add(cmdClose);
		getContentPane().add(pnlTop, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		GUI.addESCListener(this, cmdClose);
	}

	void CMDShow()
	{
		try
		{
			// The quoted aliases become the column headers. Rows with the same DeleteDate are
			// ordered by LogID, highest first.
			table.setModel(ShowQuery.query(DBLogin.getConnection(this, 8, 32), "SELECT DeleteDate AS \"Deleted\", TableName AS \"Table\","
				+ " RowKey AS \"Key\", Description, DeleteUserID AS \"By\" FROM CHSC_DELETELOG WHERE DeleteDate >= ?"
				+ " ORDER BY DeleteDate DESC, LogID DESC", new Timestamp(((Date)spSince.getValue()).getTime())));
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error reading the delete log", ex);
		}
	}

	void CMDPrint()
	{
		try
		{
			// Prints the rows currently in the table, scaled to the page width. If the date was
			// changed without pressing Show, the header date and the printed rows can differ.
			table.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat("Deleted since " + new SimpleDateFormat("yyyy-MM-dd").format((Date)spSince.getValue())),
				new MessageFormat("Page {0}"));
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error printing the delete log", ex);
		}
	}
}
