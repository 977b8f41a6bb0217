package istad.swing.jtable;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * A yes/no cell as a check box (Boolean, or a "Y"/"N" text); a click toggles it. The
 * edited value is of the kind the cell held ("Y"/"N" for a text, else a Boolean).
 */
@SuppressWarnings("serial")
public class CheckEditor extends JCheckBox implements EditorComponent
{
	final EditorListeners listeners = new EditorListeners();

	public EditorListeners getEditorListeners()
	{
		return listeners;
	}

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
}
