package ingen.oasis.customers.editor.feature;

import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.GUI;
import istad.swing.jtable.ComboEditorListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Edits rows that belong to a customer (aliases, alternate roles) in a table: the last,
 * blank row takes a new entry, Delete removes the selected one. The caller saves the model
 * when the dialog is closed with Ok.
 */
public class DistributorRows_dialog extends JDialog
{
	IntegratedTable table = new IntegratedTable();
	DBTableModel model;
	JButton cmdDelete = new JButton("Delete");
	JButton cmdOk = new JButton("Ok");
	JButton cmdCancel = new JButton("Cancel");
	boolean bOk;

	/**
	 * Shows the rows of the model for editing.
	 * @param listener choices of the combo columns (the table shows the model's columns in order), or null
	 * @return true when closed with Ok
	 */
	public static boolean activate(Component cmp, String strTitle, DBTableModel model, ComboEditorListener listener)
	{
		DistributorRows_dialog dlg = null;
		if (GUI.locateJDialog(cmp) != null)
			dlg = new DistributorRows_dialog(GUI.locateJDialog(cmp));
		else if (GUI.locateJFrame(cmp) != null)
			dlg = new DistributorRows_dialog(GUI.locateJFrame(cmp));
		if (dlg == null)
			return false;
		dlg.setTitle(strTitle);
		dlg.model = model;
		dlg.table.setModel(model);
		dlg.table.setTypeAndFind(false);
		if (listener != null)
			dlg.table.setComboListener(listener);
		dlg.pack();
		GUI.centerWindowOnWindow(dlg, cmp);
		dlg.setVisible(true);
		return dlg.bOk;
	}

	public DistributorRows_dialog(JFrame frame)
	{
		super(frame, true);
		jbInit();
	}

	public DistributorRows_dialog(JDialog dlg)
	{
		super(dlg, true);
		jbInit();
	}

	void jbInit()
	{
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdOk);
		pnlButtons.add(cmdCancel);
		pnlButtons.add(cmdDelete);
		table.setPreferredSize(new Dimension(450, 200));
		getContentPane().add(table, BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		cmdDelete.addActionListener(e -> cmdDelete_actionPerformed());
		cmdOk.addActionListener(e ->
		{
			table.stopEditing();
			bOk = true;
			dispose();
		});
		cmdCancel.addActionListener(e -> dispose());
		getRootPane().setDefaultButton(cmdOk);
		GUI.addESCListener(this, cmdCancel);
	}

	void cmdDelete_actionPerformed()
	{
		table.stopEditing();
		int nRow = table.getSelectedRow();
		if (nRow >= 0 && nRow < model.getRowCount() - 1)   // the last, blank row stays for new entries
			model.removeRow(nRow);
	}
}
