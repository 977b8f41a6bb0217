package istad.chs.swing;

import istad.chs.NoAccessException;
import istad.sql.DBTableModel;
import istad.swing.jtable.ComboEditorListener;

import java.awt.Component;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * What a ConfigurationDialog edits: a number of configuration tables, each shown on a tab.
 */
public interface ConfigurationDialogData
{
	/** the connection the tables are read and saved on (checks the user's right) */
	public Connection getConnection(Component cmp) throws SQLException, NoAccessException;

	public String getTitle();

	public Dimension getSize();

	public int getModelCount();

	/** the tab's caption */
	public String getModelName(int nModel);

	/** reads the table */
	public DBTableModel getModel(Component cmp, int nModel) throws SQLException, NoAccessException;

	/** the model the tab shows (e.g. hiding the key column) */
	public TableModel getFinalModel(int nModel, DBTableModel model);

	/** the combo editor listener of the tab's table, null when none */
	public ComboEditorListener getComboEditorListener(int nModel);

	/** true when the table may be saved */
	public boolean isValid(DBTableModel model);
}
