package istad.swing.jtable;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A cell shown as a button labelled with its value; clicking it sets the cell to "HIT",
 * for the model to act on.
 */
@SuppressWarnings("serial")
public class ButtonEditor extends JButton implements TableCellEditor, TableCellRenderer
{
	final EditorListeners listeners = new EditorListeners();
	boolean bHit;

	public ButtonEditor()
	{
		addActionListener(e ->
		{
			bHit = true;
			stopCellEditing();
		});
	}

	Component show(Object value)
	{
		value = ColorableEditor.unwrap(value);
		setText(value == null ? "" : value.toString());
		return this;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int nRow, int nCol)
	{
		return show(value);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int nRow, int nCol)
	{
		bHit = false;
		return show(value);
	}

	/** "HIT" when the button was clicked */
	@Override
	public Object getCellEditorValue()
	{
		return bHit ? "HIT" : null;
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
