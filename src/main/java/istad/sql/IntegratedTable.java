package istad.sql;

import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.ProjectionModel;
import istad.swing.jtable.TableEditors;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.IntStream;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table over a DBTableModel (or another table model), in a scroll pane. Cells are shown
 * and edited with the istad.swing.jtable editors their column classes name; a click on the
 * header sorts; the user picks and orders the columns shown (configure, kept in the
 * preferences); typing finds a row; clicks on rows go to the DBTableListeners.
 * The JTable's model is a ProjectionModel of the columns shown; rows given and returned
 * here are rows of the model, whatever the sort.
 */
@SuppressWarnings("serial")
public class IntegratedTable extends JPanel
{
	JTable table = new JTable();
	TableModel model = new DefaultTableModel();
	ProjectionModel projection;
	ArrayList<DBTableListener> listeners = new ArrayList<DBTableListener>();
	boolean bTypeAndFind = true;
	String strFind = "";
	long lFindTime;

	public IntegratedTable()
	{
		super(new BorderLayout());
		TableEditors.install(table);
		table.setAutoCreateRowSorter(true);
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		table.putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);
		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				clicked(e);
			}
		});
		table.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyTyped(KeyEvent e)
			{
				find(e);
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
		showColumns(new int[0]);
	}

	public JTable getTable()
	{
		return table;
	}

	//--------------------------------------------------------------------- model and columns
	/** shows all columns of the model */
	public void setModel(TableModel model)
	{
		stopEditing();
		if (this.model instanceof DBTableModel)
			((DBTableModel)this.model).listeners.removeAll(listeners);
		this.model = model;
		if (model instanceof DBTableModel)
			((DBTableModel)model).listeners.addAll(listeners);
		showColumns(IntStream.range(0, model.getColumnCount()).toArray());
	}

	void showColumns(int[] anCols)
	{
		projection = new ProjectionModel(model, anCols);
		table.setModel(projection);
	}

	/** the model's column shown as column nCol of the table's model */
	public int getModelColumn(int nCol)
	{
		return projection.getModelColumn(nCol);
	}

	/** the columns shown, in the order shown: "Name:width;Name:width..." */
	String getColumnLayout()
	{
		StringBuilder sb = new StringBuilder();
		TableColumnModel tcm = table.getColumnModel();
		for (int nCol = 0; nCol < tcm.getColumnCount(); nCol++)
		{
			TableColumn col = tcm.getColumn(nCol);
			sb.append(nCol > 0 ? ";" : "").append(model.getColumnName(projection.getModelColumn(col.getModelIndex())))
				.append(':').append(col.getWidth());
		}
		return sb.toString();
	}

	/** shows the columns a layout names (all when it names none), with their widths */
	void applyColumnLayout(String strLayout)
	{
		ArrayList<Integer> cols = new ArrayList<Integer>();
		ArrayList<Integer> widths = new ArrayList<Integer>();
		for (String str : StringExtras.blankNULL(strLayout).split(";"))
		{
			int nAt = str.lastIndexOf(':');
			String strName = (nAt < 0) ? str : str.substring(0, nAt);
			for (int nCol = 0; nCol < model.getColumnCount(); nCol++)
			{
				if (model.getColumnName(nCol).equals(strName) && !cols.contains(nCol))
				{
					cols.add(nCol);
					widths.add((nAt < 0) ? 0 : Integer.parseInt(str.substring(nAt + 1)));
					break;
				}
			}
		}
		if (cols.isEmpty())
		{
			showColumns(IntStream.range(0, model.getColumnCount()).toArray());
			return;
		}
		showColumns(cols.stream().mapToInt(Integer::intValue).toArray());
		for (int nCol = 0; nCol < widths.size(); nCol++)
		{
			if (widths.get(nCol) > 0)
				table.getColumnModel().getColumn(nCol).setPreferredWidth(widths.get(nCol));
		}
	}

	/** shows the columns kept under the key (strDefault if none are) */
	public void loadPreferences(String strKey, String strDefault)
	{
		applyColumnLayout(Preferences.get(strKey, strDefault));
	}

	/** keeps the columns shown, their order and widths, under the key */
	public void savePreferences(String strKey)
	{
		Preferences.set(strKey, getColumnLayout());
	}

	/** lets the user pick the columns shown; keeps them under the key */
	public void configure(Component cmp, String strKey)
	{
		stopEditing();
		HashMap<String, String> widths = new HashMap<String, String>();
		ArrayList<Integer> shown = new ArrayList<Integer>();
		for (String str : getColumnLayout().split(";"))
		{
			if (str.isEmpty())
				continue;
			int nAt = str.lastIndexOf(':');
			widths.put(str.substring(0, nAt), str.substring(nAt));
		}
		for (int nCol = 0; nCol < table.getColumnCount(); nCol++)
			shown.add(projection.getModelColumn(table.convertColumnIndexToModel(nCol)));
		JPanel pnl = new JPanel(new GridLayout(0, 1));
		JCheckBox[] cbs = new JCheckBox[model.getColumnCount()];
		for (int nCol = 0; nCol < cbs.length; nCol++)
		{
			cbs[nCol] = new JCheckBox(model.getColumnName(nCol), shown.contains(nCol));
			pnl.add(cbs[nCol]);
		}
		if (JOptionPane.showConfirmDialog(cmp, new JScrollPane(pnl), "Columns", JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return;
		for (int nCol = 0; nCol < cbs.length; nCol++)
		{
			if (!shown.contains(nCol))
				shown.add(nCol);
		}
		StringBuilder sb = new StringBuilder();
		for (int nCol : shown)
		{
			String strName = model.getColumnName(nCol);
			if (cbs[nCol].isSelected())
				sb.append(sb.length() > 0 ? ";" : "").append(strName).append(widths.getOrDefault(strName, ""));
		}
		applyColumnLayout(sb.toString());
		savePreferences(strKey);
	}

	/** sizes each column to its header and contents */
	public void rightSize()
	{
		TableColumnModel tcm = table.getColumnModel();
		for (int nCol = 0; nCol < tcm.getColumnCount(); nCol++)
		{
			TableColumn col = tcm.getColumn(nCol);
			int nWidth = table.getTableHeader().getDefaultRenderer()
				.getTableCellRendererComponent(table, col.getHeaderValue(), false, false, -1, nCol).getPreferredSize().width;
			for (int nRow = 0; nRow < table.getRowCount(); nRow++)
				nWidth = Math.max(nWidth, table.prepareRenderer(table.getCellRenderer(nRow, nCol), nRow, nCol).getPreferredSize().width);
			col.setPreferredWidth(nWidth + table.getIntercellSpacing().width + 4);
		}
	}

	//--------------------------------------------------------------------- behaviour
	/** the editors of the combo columns take their choices from the listener */
	public void setComboListener(ComboEditorListener listener)
	{
		TableEditors.install(table, listener);
	}

	/** typing finds a row (on) or starts editing the cell (off) */
	public void setTypeAndFind(boolean b)
	{
		bTypeAndFind = b;
		table.putClientProperty("JTable.autoStartsEdit", Boolean.valueOf(!b));
	}

	public void setClickToSort(boolean b)
	{
		table.setAutoCreateRowSorter(b);
		if (!b)
			table.setRowSorter(null);
	}

	public void addActionListener(DBTableListener listener)
	{
		listeners.add(listener);
		if (model instanceof DBTableModel)
			((DBTableModel)model).listeners.add(listener);
	}

	void clicked(MouseEvent e)
	{
		int nRow = table.rowAtPoint(e.getPoint());
		if (nRow >= 0)
			nRow = table.convertRowIndexToModel(nRow);
		DBTableModel dbModel = (model instanceof DBTableModel) ? (DBTableModel)model : null;
		for (DBTableListener listener : new ArrayList<DBTableListener>(listeners))
			listener.action(dbModel, nRow, e.getClickCount());
	}

	/** selects the first row whose cell in the selected column starts with what was typed (within a second) */
	void find(KeyEvent e)
	{
		char c = e.getKeyChar();
		if (!bTypeAndFind || table.isEditing() || table.getColumnCount() == 0 || c == KeyEvent.CHAR_UNDEFINED
			|| Character.isISOControl(c) || e.isControlDown() || e.isAltDown())
			return;
		strFind = (e.getWhen() - lFindTime > 1000 ? "" : strFind) + Character.toUpperCase(c);
		lFindTime = e.getWhen();
		int nCol = Math.max(table.getSelectedColumn(), 0);
		for (int nRow = 0; nRow < table.getRowCount(); nRow++)
		{
			Object o = table.getValueAt(nRow, nCol);
			if (o != null && o.toString().toUpperCase().startsWith(strFind))
			{
				table.changeSelection(nRow, nCol, false, false);
				break;
			}
		}
		e.consume();
	}

	/** ends the edit of a cell, dropping it when its text is not valid */
	public void stopEditing()
	{
		if (table.isEditing() && !table.getCellEditor().stopCellEditing())
			table.getCellEditor().cancelCellEditing();
	}

	//--------------------------------------------------------------------- rows
	public int getSelectedRow()
	{
		int nRow = table.getSelectedRow();
		return (nRow < 0) ? -1 : table.convertRowIndexToModel(nRow);
	}

	public int[] getSelectedRows()
	{
		return IntStream.of(table.getSelectedRows()).map(table::convertRowIndexToModel).toArray();
	}

	/** the row of the DBTableModel, null for another model or no row */
	public DBObject getRowDBObject(int nRow)
	{
		return (model instanceof DBTableModel) ? ((DBTableModel)model).getRowDBObject(nRow) : null;
	}

	public DBObject getSelectedDBObject()
	{
		return getRowDBObject(getSelectedRow());
	}

	/** selects the cell of row nRow (the last row when there is no such row) and column nCol */
	public void setDetailCell(int nRow, int nCol)
	{
		int nCount = model.getRowCount();
		if (nCount == 0 || nCol < 0 || nCol >= table.getColumnCount())
			return;
		if (nRow < 0 || nRow >= nCount)
			nRow = nCount - 1;
		table.changeSelection(table.convertRowIndexToView(nRow), nCol, false, false);
	}
}
