/*
 * One query reads every CHSC_LICENSES row into a table model, and a modal dialog shows that model
 * with a Close button and a count label. activate runs the query before it builds the dialog, so a
 * failed query shows an error message and no dialog opens.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import norian.swing.Locate;

/**
 * Shows the licences the database holds (CHSC_LICENSES).
 */
@SuppressWarnings("serial")
public class LicenseViewer extends JDialog
{
	public static void activate(Component cmp)
	{
		try
		{
			DefaultTableModel model = ShowQuery.query(DBLogin.getAnyConnection(), "SELECT Product, Seats, SerialNumber AS \"Serial Number\","
				+ " IssuedOn AS \"Issued\", ExpiresOn AS \"Expires\", LicenseKey AS \"Key\" FROM CHSC_LICENSES ORDER BY Product");
			LicenseViewer dlg = new LicenseViewer(cmp, model);
			dlg.pack();
			GUI.centerWindowOnWindow(dlg, cmp);
			dlg.setVisible(true);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error reading the licences", ex);
		}
	}

	LicenseViewer(Component cmp, DefaultTableModel model)
	{
		// Because the dialog is application modal, setVisible in activate blocks until the dialog
		// is disposed.
		super(Locate.locateWindow(cmp), "OASIS Licenses", ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton cmdClose = new JButton("Close");
		cmdClose.addActionListener(e -> dispose());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdClose);
		// An empty result gives a sentence instead of a count; otherwise the label shows the row
		// count, for example "3 licences".
		pnlButtons.add(new JLabel(model.getRowCount() == 0 ? "This database holds no licences." : model.getRowCount() + " licences"));
		getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		GUI.addESCListener(this, cmdClose);
	}
}
