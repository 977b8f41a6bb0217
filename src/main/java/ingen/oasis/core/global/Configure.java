/*
 * A modal dialog shows the CHSC_PREFERENCES rows in an editable two-column table, with a blank row
 * kept at the end for a new setting. activate gets a context from UserLogin, builds the dialog,
 * loads the rows and shows it. Save ends any open cell edit, saves the model on the context's
 * connection, commits and reloads. Delete only removes the selected row from the model and writes
 * nothing itself.
 */
package ingen.oasis.core.global;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.sql.DBTableModel;
import istad.swing.GUI;
import istad.swing.Message;
import istad.swing.jtable.TableEditors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import norian.swing.Locate;

/**
 * Global settings: the program-wide preferences (CHSC_PREFERENCES, name and value), to
 * change, add (in the last, blank row) and delete.
 */
@SuppressWarnings("serial")
public class Configure extends JDialog
{
	UserContext context;
	DBTableModel model = new DBTableModel();
	JTable table = new JTable(model);
	JButton cmdSave = new JButton("Save");
	JButton cmdDelete = new JButton("Delete");
	JButton cmdClose = new JButton("Close");

	public static void activate(Component cmp)
	{
		// If getting the context or loading the rows fails, one message is shown and no dialog
		// appears.
		try
		{
			UserContext context = UserLogin.getContext(cmp, 8, 32);
			Configure dlg = new Configure(Locate.locateWindow(cmp), context);
			dlg.setValues();
			dlg.pack();
			GUI.centerWindowOnWindow(dlg, cmp);
			dlg.setVisible(true);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error showing the global settings", ex);
		}
	}

	Configure(Window owner, UserContext context)
	{
		super(owner, "Global settings", ModalityType.APPLICATION_MODAL);
		this.context = context;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		model.addColumn("Setting", 0, true);
		model.addColumn("Value", 1, true);
		// The factory and auto-add turn the blank last row into a new CHSC_PREFERENCES row once it
		// is typed in.
		model.setFactory(o -> new CHSC_PREFERENCES());
		model.setAutoAdd(true);
		TableEditors.install(table);
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdSave);
		pnlButtons.add(cmdDelete);
		pnlButtons.add(cmdClose);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		cmdSave.addActionListener(e -> CMDSave());
		cmdDelete.addActionListener(e -> CMDDelete());
		cmdClose.addActionListener(e -> dispose());
	}

	void setValues() throws Exception
	{
		model.setData(DBObject.load(context, context.getAnyConnection(), CHSC_PREFERENCES.class,
			"SELECT * FROM CHSC_PREFERENCES ORDER BY VarName"));
		// setData replaces all rows, so the blank row has to be added again after each load,
		// including the reload after Save.
		model.addRow(-1);
	}

	void CMDSave()
	{
		// A value still being typed in a cell is not yet in the model, so stopping the edit first
		// keeps it in what gets saved.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		try
		{
			model.save(context.getAnyConnection());
			context.commit();
			// Reloading after the commit shows the rows as stored and brings back the blank last
			// row.
			setValues();
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error saving the global settings", ex);
		}
	}

	void CMDDelete()
	{
		int nRow = table.getSelectedRow();
		// The last row is the blank one and can't be deleted, and -1 (nothing selected) is
		// skipped. For example, with 3 settings plus the blank row, rows 0 to 2 can be removed and
		// row 3 stays.
		if (nRow >= 0 && nRow < model.getRowCount() - 1)
			model.removeRow(nRow);
	}
}
