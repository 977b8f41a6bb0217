package istad.swing.jtable;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A cell chosen from a list: the table's ComboEditorListener gives the choices
 * (getModel) and the text a choice puts in the cell (selected); without a listener the
 * list holds the cell's value only. Picking a choice ends editing.
 */
@SuppressWarnings("serial")
public class ComboEditor extends JComboBox<Object> implements EditorComponent
{
	final EditorListeners listeners = new EditorListeners();

	public EditorListeners getEditorListeners()
	{
		return listeners;
	}

	final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	ComboEditorListener listener;
	Object oOriginal;
	int nRow;
	int nCol;
	boolean bLoading;

	public ComboEditor()
	{
		putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		addActionListener(e ->
		{
			if (!bLoading)
				stopCellEditing();
		});
	}

	public void setComboListener(ComboEditorListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int nRow, int nCol)
	{
		value = ColorableEditor.unwrap(value);
		return renderer.getTableCellRendererComponent(table, value == null ? "" : value.toString(), isSelected, hasFocus, nRow, nCol);
	}

	/** loads the choices for the cell (row and column of the table's model) and selects the cell's value among them */
	@SuppressWarnings("unchecked")
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int nRow, int nCol)
	{
		this.nRow = table.convertRowIndexToModel(nRow);
		this.nCol = table.convertColumnIndexToModel(nCol);
		oOriginal = ColorableEditor.unwrap(value);
		String str = oOriginal == null ? "" : oOriginal.toString();
		ComboBoxModel<Object> model = (listener == null) ? null : listener.getModel(this.nCol, this.nRow, str);
		if (model == null)
			model = new DefaultComboBoxModel<Object>(new Object[] { str });
		Object oSelect = null;
		for (int nIndex = 0; nIndex < model.getSize(); nIndex++)
		{
			Object o = model.getElementAt(nIndex);
			if (o != null && o.toString().equalsIgnoreCase(str))
				oSelect = o;
		}
		bLoading = true;
		try
		{
			setModel(model);
			model.setSelectedItem(oSelect);
			setFont(table.getFont());
		}
		finally
		{
			bLoading = false;
		}
		return this;
	}

	/** the text of the picked choice; the cell's value when none is picked */
	@Override
	public Object getCellEditorValue()
	{
		Object o = getSelectedItem();
		if (o == null)
			return oOriginal;
		return (listener == null) ? o.toString() : listener.selected(nCol, nRow, o);
	}
}
