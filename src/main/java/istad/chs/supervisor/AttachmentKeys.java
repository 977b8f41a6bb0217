/*
 * activate builds the dialog, loads one editable table per tag kind, commits after the loads and
 * shows the dialog modally. Each tab holds a DBTableModel of CHSC_ATTACHMENT_KEYS rows of one key
 * type, with a blank row at the end for a new tag. Delete tag removes the selected row from the
 * current tab's model only. OK saves every model and commits. Cancel or Escape closes without
 * saving.
 */
package istad.chs.supervisor;

import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Software, Tags: edits the tag names (CHSC_ATTACHMENT_KEYS) of customers,
 * manufacturers and contacts, one tab per kind. Needs the admin right of Software.
 */
public class AttachmentKeys extends JDialog
{
	/**
	 * Parallel arrays: tab n shows KIND_NAMES[n] and edits keys of type KIND_TYPES[n]. models and
	 * tables use the same index.
	 */
	static final String[] KIND_NAMES = { "Customers", "Manufacturers", "Contacts" };
	static final int[] KIND_TYPES = { CHSC_ATTACHMENT_KEYS.CUSTOMER, CHSC_ATTACHMENT_KEYS.MANUFACTURER,
		CHSC_ATTACHMENT_KEYS.CONTACT };

	UserContext context;
	DBTableModel[] models = new DBTableModel[KIND_TYPES.length];
	IntegratedTable[] tables = new IntegratedTable[KIND_TYPES.length];

	JTabbedPane tabs = new JTabbedPane();
	JButton cmdDelete = new JButton("Delete tag");
	JButton cmdOk = new JButton("OK");
	JButton cmdCancel = new JButton("Cancel");

	public static void activate(Component cmp)
	{
		try
		{
			UserContext context = UserLogin.getContext(cmp, 8, 32);
			// Owned by the nearest dialog when called from one, otherwise by the frame, so the
			// modal window sits over its caller.
			AttachmentKeys dlg = new AttachmentKeys(GUI.locateJDialog(cmp) != null ? GUI.locateJDialog(cmp) : GUI.locateJFrame(cmp));
			dlg.setValues(context);
			// Ends the transaction used by the loads before the modal dialog blocks.
			context.commit();
			dlg.pack();
			GUI.centerWindowOnWindow(dlg, cmp);
			dlg.setVisible(true);
		}
		catch (NoAccessException nae)
		{
			Message.msg(cmp, "Not allowed", nae);
		}
		catch (SQLException ex)
		{
			Message.msg(cmp, "Error loading tags", ex);
		}
	}

	AttachmentKeys(Window owner)
	{
		super(owner, "Tags", ModalityType.APPLICATION_MODAL);
		JPanel pnlTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlTop.add(cmdDelete);
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(cmdOk);
		pnlButtons.add(cmdCancel);
		getContentPane().add(pnlTop, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		tabs.setPreferredSize(new Dimension(350, 300));
		cmdDelete.addActionListener(e -> CMDDelete());
		cmdOk.addActionListener(e -> CMDOk());
		cmdCancel.addActionListener(e -> dispose());
		getRootPane().setDefaultButton(cmdOk);
		GUI.addESCListener(this, cmdCancel);
	}

	/** one table of tag names per kind, with a blank row for a new name */
	void setValues(UserContext context) throws SQLException
	{
		this.context = context;
		for (int nKind = 0; nKind < KIND_TYPES.length; nKind++)
		{
			final int nKeyType = KIND_TYPES[nKind];
			DBTableModel model = new DBTableModel(CHSC_ATTACHMENT_KEYS.getKeys(context.getAnyConnection(), nKeyType));
			model.addColumn("Tag", 2, true);   // DBID, KeyType, KeyName
			// A new row gets the context and this tab's key type, captured per loop pass through
			// the final nKeyType, before the user types its name.
			model.setFactory(oUser ->
			{
				CHSC_ATTACHMENT_KEYS key = new CHSC_ATTACHMENT_KEYS();
				key.setContext(context);
				key.setByName("KeyType", nKeyType);
				return key;
			});
			model.setAutoAdd(true);
			// Appends the blank row at the end for a new tag.
			model.addRow(-1);
			IntegratedTable table = new IntegratedTable();
			table.setTypeAndFind(false);
			table.setModel(model);
			models[nKind] = model;
			tables[nKind] = table;
			tabs.addTab(KIND_NAMES[nKind], table);
		}
	}

	/** saves the names of all kinds; false (after a message) when that failed */
	boolean save()
	{
		try
		{
			Connection conn = context.getAnyConnection();
			for (int nKind = 0; nKind < models.length; nKind++)
			{
				// Ends any cell edit in progress so the typed value is in the model before it is
				// saved.
				tables[nKind].stopEditing();
				models[nKind].save(conn);
			}
			// One commit after all three models. An SQLException in any tab skips it, shows a
			// message and keeps the dialog open with its edits.
			context.commit();
			return true;
		}
		catch (SQLException ex)
		{
			Message.msg(this, "Error saving tags", ex);
			return false;
		}
	}

	void CMDOk()
	{
		if (save())
			dispose();
	}

	void CMDDelete()
	{
		int nKind = tabs.getSelectedIndex();
		int nRow = tables[nKind].getSelectedRow();
		// With no row selected the index is -1 and nothing is removed.
		if (nRow >= 0)
		{
			// The open cell edit is ended before the row is removed, so the editor does not write
			// into a row that has been removed.
			tables[nKind].stopEditing();
			models[nKind].removeRow(nRow);
		}
	}
}
