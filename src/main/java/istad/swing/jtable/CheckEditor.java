package istad.swing.jtable;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A yes/no cell as a check box (Boolean, or a "Y"/"N" text); a click toggles it. The
 * edited value is of the kind the cell held ("Y"/"N" for a text, else a Boolean).
 */
@SuppressWarnings("serial")
public class CheckEditor extends JCheckBox implements TableCellEditor, TableCellRenderer
{
	final EditorListeners listeners = new EditorListeners();
	Object oOriginal;

	public CheckEditor()
	{
		setHorizontalAlignment(CENTER);
		addActionListener(e -> stopCellEditing());
	}

	static boolean isChecked(Object value)
	{
		value = ColorableEditor.unwrap(value);
		return (value instanceof Boolean) ? (Boolean)value : "Y".equalsIgnoreCase(String.valueOf(value));
	}

	Component show(JTable table, Object value, boolean isSelected)
	{
		setSelected(isChecked(value));
		setOpaque(true);
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		return this;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int nRow, int nCol)
	{
		return show(table, value, isSelected);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int nRow, int nCol)
	{
		oOriginal = ColorableEditor.unwrap(value);
		return show(table, value, true);
	}

	@Override
	public Object getCellEditorValue()
	{
		if (oOriginal instanceof String)
			return isSelected() ? "Y" : "N";
		return Boolean.valueOf(isSelected());
	}

	@Override
	public boolean isCellEditable(EventObject e)
	{
		return true;
	}

	@Override
	public boolean shouldSelectCell(EventObject e)
	{
		return true;
	}

	@Override
	public boolean stopCellEditing()
	{
		listeners.stopped(this);
		return true;
	}

	@Override
	public void cancelCellEditing()
	{
		listeners.canceled(this);
	}

	@Override
	public void addCellEditorListener(CellEditorListener l)
	{
		listeners.add(l);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l)
	{
		listeners.remove(l);
	}
}
