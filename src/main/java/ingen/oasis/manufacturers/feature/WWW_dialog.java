package ingen.oasis.manufacturers.feature;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.GUI;
import istad.swing.Message;
import istad.util.Internet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The web addresses of a manufacturer (its WWW phone entries, with their descriptions):
 * the one chosen is opened in the browser.
 */
public class WWW_dialog extends JDialog
{
	/**
	 * Raw addresses, one per list entry. The displayed text may carry a description prefix, so it
	 * can't be opened directly.
	 */
	Vector<String> vURLs = new Vector<String>();
	JList<String> list = new JList<String>();
	JButton cmdOpen = new JButton("Open");
	JButton cmdClose = new JButton("Close");

	/**
	 * Shows the manufacturer's web addresses; says so when it has none.
	 */
	public static void activate(Component cmp, UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException
	{
		WWW_dialog dlg = new WWW_dialog(cmp);
		// ORDER BY DBID gives a stable row order, so index 0, selected below, is the same row each
		// time.
		try (PreparedStatement ps = context.getAnyConnection().prepareStatement(
			"SELECT PhoneNumber, Description FROM CHSC_MANUFACTURER_PHONE WHERE ManufacturerID = ? AND PhoneKind = 'WWW' ORDER BY DBID"))
		{
			ps.setString(1, mfg.getManufacturerID());
			Vector<String> vItems = new Vector<String>();
			try (ResultSet res = ps.executeQuery())
			{
				while (res.next())
				{
					String strDescription = res.getString(2);
					dlg.vURLs.add(res.getString(1));
					vItems.add(strDescription == null || strDescription.isBlank() ? res.getString(1) : strDescription + ": " + res.getString(1));
				}
			}
			dlg.list.setListData(vItems);
		}
		// The dialog is built before the query so the rows can be collected into it. When there
		// are none, it is disposed without ever being shown.
		if (dlg.vURLs.isEmpty())
		{
			Message.msg(cmp, "No web address", "Manufacturer " + mfg.getManufacturerName() + " has no web address.");
			dlg.dispose();
			return;
		}
		dlg.setTitle("Web addresses of " + mfg.getManufacturerName());
		// Preselecting the first row lets Open or Enter work without a click.
		dlg.list.setSelectedIndex(0);
		dlg.pack();
		GUI.centerWindowOnWindow(dlg, cmp);
		// The dialog is modal (see the constructor), so this call blocks until it is disposed.
		dlg.setVisible(true);
	}

	WWW_dialog(Component cmp)
	{
		// The owner is the frame holding cmp, and true makes the dialog modal.
		super(GUI.locateJFrame(cmp), true);
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdOpen);
		pnlButtons.add(cmdClose);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		cmdOpen.addActionListener(e -> openSelected());
		cmdClose.addActionListener(e -> dispose());
		list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
					openSelected();
			}
		});
		getRootPane().setDefaultButton(cmdOpen);
		GUI.addESCListener(this, cmdClose);
	}

	/** opens the chosen address and closes the dialog */
	void openSelected()
	{
		int nIndex = list.getSelectedIndex();
		// With no selection the index is -1, and nothing happens.
		if (nIndex >= 0)
		{
			try
			{
				// The dialog closes only after the browser call succeeds. On failure the error is
				// shown and another address can be picked.
				Internet.surfURL(vURLs.get(nIndex));
				dispose();
			}
			catch (Exception ex)
			{
				Message.msg(this, "Error opening web page", ex);
			}
		}
	}
}
