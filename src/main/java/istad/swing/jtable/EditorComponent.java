package istad.swing.jtable;

import java.util.EventObject;

import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * An editor that is itself the editing component: the cell editing plumbing
 * (editable on any event, stop and cancel told to the table's listeners).
 */
interface EditorComponent extends TableCellEditor, TableCellRenderer
{
	EditorListeners getEditorListeners();

	default boolean isCellEditable(EventObject e)
	{
		return true;
	}

	default boolean shouldSelectCell(EventObject e)
	{
		return true;
	}

	default boolean stopCellEditing()
	{
		getEditorListeners().stopped(this);
		return true;
	}

	default void cancelCellEditing()
	{
		getEditorListeners().canceled(this);
	}

	default void addCellEditorListener(CellEditorListener l)
	{
		getEditorListeners().add(l);
	}

	default void removeCellEditorListener(CellEditorListener l)
	{
		getEditorListeners().remove(l);
	}
}
