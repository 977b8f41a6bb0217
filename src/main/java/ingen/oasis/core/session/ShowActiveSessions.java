/*
 * A modal dialog runs one query on the database's INFORMATION_SCHEMA.SESSIONS view and shows the
 * result as a table, one row per session. activate runs the first query before showing the dialog,
 * so a failure there shows a message and no dialog. Refresh runs the query again and replaces the
 * table's whole model. If a refresh fails, the previous rows stay and a message is shown.
 */
package ingen.oasis.core.session;

import istad.chs.DBLogin;
import istad.chs.dba.ShowQuery;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import norian.swing.Locate;

/**
 * Shows the sessions open on the database (H2 INFORMATION_SCHEMA.SESSIONS): who, from
 * where, since when, and what each is running or waiting for.
 */
@SuppressWarnings("serial")
public class ShowActiveSessions extends JDialog
{
	/**
	 * Ordering by SESSION_ID keeps rows in the same order between refreshes. BLOCKER_ID shows
	 * which session a waiting session is blocked by.
	 */
	static final String QUERY = "SELECT SESSION_ID AS \"Session\", USER_NAME AS \"User\", CLIENT_ADDR AS \"Address\","
		+ " CLIENT_INFO AS \"Client\", SESSION_START AS \"Since\", SESSION_STATE AS \"State\","
		+ " EXECUTING_STATEMENT AS \"Statement\", BLOCKER_ID AS \"Blocked By\""
		+ " FROM INFORMATION_SCHEMA.SESSIONS ORDER BY SESSION_ID";

	JTable table = new JTable();

	public static void activate(Component cmp)
	{
		try
		{
			ShowActiveSessions dlg = new ShowActiveSessions(cmp);
			dlg.refresh();
			dlg.pack();
			GUI.centerWindowOnWindow(dlg, cmp);
			dlg.setVisible(true);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error reading the sessions", ex);
		}
	}

	ShowActiveSessions(Component cmp)
	{
		super(Locate.locateWindow(cmp), "Active sessions", ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton cmdRefresh = new JButton("Refresh");
		JButton cmdClose = new JButton("Close");
		cmdRefresh.addActionListener(e -> CMDRefresh());
		cmdClose.addActionListener(e -> dispose());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdRefresh);
		pnlButtons.add(cmdClose);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		GUI.addESCListener(this, cmdClose);
	}

	void refresh() throws Exception
	{
		// Each query builds a new model that replaces the old one, so columns and rows always
		// match the latest result. An exception from the query leaves the current model unchanged.
		table.setModel(ShowQuery.query(DBLogin.getAnyConnection(), QUERY));
	}

	void CMDRefresh()
	{
		try
		{
			refresh();
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error reading the sessions", ex);
		}
	}
}
