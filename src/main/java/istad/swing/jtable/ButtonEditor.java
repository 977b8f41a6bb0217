package istad.swing.jtable;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * A cell shown as a button labelled with its value; clicking it sets the cell to "HIT",
 * for the model to act on.
 */
@SuppressWarnings("serial")
public class ButtonEditor extends JButton implements EditorComponent
{
	final EditorListeners listeners = new EditorListeners();

	public EditorListeners getEditorListeners()
	{
		return listeners;
	}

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
}
