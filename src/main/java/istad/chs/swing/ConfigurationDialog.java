/*
 * Shows one tab for each table a ConfigurationDialogData supplies, read on that data's connection.
 * The models, tables and tabs lists share one index per table. Each tab shows getFinalModel's
 * view, while the raw DBTableModel is kept for checking and saving. Ok ends edits, checks every
 * table, then saves the changed ones in one commit.
 */
package istad.chs.swing;

import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.GUI;
import istad.swing.Message;
import istad.swing.jtable.ComboEditorListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Edits configuration tables (phone kinds, currencies, roles ...), one a tab, as a
 * ConfigurationDialogData describes them. Ok checks and saves every table that changed.
 */
public class ConfigurationDialog extends JDialog
{
	ConfigurationDialogData data;
	Connection conn;
	ArrayList<DBTableModel> models = new ArrayList<DBTableModel>();
	ArrayList<IntegratedTable> tables = new ArrayList<IntegratedTable>();
	JTabbedPane tabs = new JTabbedPane();
	JButton cmdOk = new JButton("Ok");
	JButton cmdCancel = new JButton("Cancel");

	/**
	 * Opens the dialog over the window holding cmp. Any failure while building it, such as getting
	 * the connection or reading a table, shows as a message, and no dialog opens.
	 */
	public static void activate(Component cmp, ConfigurationDialogData data)
	{
		try
		{
			Window owner = cmp instanceof Window ? (Window)cmp : SwingUtilities.getWindowAncestor(cmp);
			ConfigurationDialog dlg = new ConfigurationDialog(owner, cmp, data);
			GUI.centerWindowOnWindow(dlg, cmp);
			dlg.setVisible(true);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error opening configuration", ex);
		}
	}

	ConfigurationDialog(Window owner, Component cmp, ConfigurationDialogData data) throws Exception
	{
		super(owner, data.getTitle(), ModalityType.APPLICATION_MODAL);
		this.data = data;
		conn = data.getConnection(cmp);
		for (int nModel = 0; nModel < data.getModelCount(); nModel++)
		{
			DBTableModel model = data.getModel(cmp, nModel);
			IntegratedTable table = new IntegratedTable();
			table.setTypeAndFind(false);
			ComboEditorListener listener = data.getComboEditorListener(nModel);
			if (listener != null)
				table.setComboListener(listener);
			// The tab shows the final model, but models keeps the raw one, so isValid and save act
			// on the raw model.
			table.setModel(data.getFinalModel(nModel, model));
			models.add(model);
			tables.add(table);
			tabs.addTab(data.getModelName(nModel), table);
		}
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(cmdOk);
		pnlButtons.add(cmdCancel);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		cmdOk.addActionListener(e -> CMDOk());
		cmdCancel.addActionListener(e -> dispose());
		GUI.addESCListener(this, cmdCancel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(data.getSize());
	}

	void CMDOk()
	{
		// Ends any cell edit in progress so the typed value reaches the model before it is checked
		// and saved.
		for (IntegratedTable table : tables)
			table.stopEditing();
		// Every table is checked before any is saved, so one invalid table leaves all of them
		// unsaved and brings its tab forward.
		for (int nModel = 0; nModel < models.size(); nModel++)
		{
			if (!data.isValid(models.get(nModel)))
			{
				tabs.setSelectedIndex(nModel);
				Message.msg(this, "Not saved", "The " + data.getModelName(nModel) + " table holds entries that are not valid.");
				return;
			}
		}
		try
		{
			for (DBTableModel model : models)
				if (model.isDirty())
					model.save(conn);
			// With auto-commit off, all tables commit together. On a failure, the rollback undoes
			// the saves already made and the dialog stays open.
			if (!conn.getAutoCommit())
				conn.commit();
			dispose();
		}
		catch (Exception ex)
		{
			try
			{
				if (!conn.getAutoCommit())
					conn.rollback();
			}
			catch (Exception exRollback)
			{
				istad.util.Debug.log(exRollback);
			}
			Message.msg(this, "Error saving configuration", ex);
		}
	}
}
