package istad.swing.jtable;

import java.util.ArrayList;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * The listeners of a cell editor (the table editing with it), told when editing stops or is canceled.
 */
@SuppressWarnings("serial")
class EditorListeners extends ArrayList<CellEditorListener>
{
	void stopped(Object src)
	{
		ChangeEvent e = new ChangeEvent(src);
		for (CellEditorListener l : new ArrayList<CellEditorListener>(this))
			l.editingStopped(e);
	}

	void canceled(Object src)
	{
		ChangeEvent e = new ChangeEvent(src);
		for (CellEditorListener l : new ArrayList<CellEditorListener>(this))
			l.editingCanceled(e);
	}
}
