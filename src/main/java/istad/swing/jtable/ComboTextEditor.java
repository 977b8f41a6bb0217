package istad.swing.jtable;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text cell with suggestions: while the cell is edited, and a moment (the listener's
 * popup delay) after each change of the text, the choices of the table's
 * ComboEditorListener pop up as the menu items it makes for the typed text; picking
 * one puts its text (selected) in the cell and ends editing.
 */
@SuppressWarnings("serial")
public class ComboTextEditor extends TextEditor
{
	ComboEditorListener listener;
	final JPopupMenu popup = new JPopupMenu();
	final Timer timer = new Timer(0, e -> showChoices());
	int nRow;
	int nCol;
	boolean bLoading;

	public ComboTextEditor()
	{
		popup.setFocusable(false);
		timer.setRepeats(false);
		getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				changed();
			}

			public void removeUpdate(DocumentEvent e)
			{
				changed();
			}

			public void changedUpdate(DocumentEvent e)
			{
			}
		});
	}

	public void setComboListener(ComboEditorListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int nRow, int nCol)
	{
		this.nRow = table.convertRowIndexToModel(nRow);
		this.nCol = table.convertColumnIndexToModel(nCol);
		bLoading = true;
		try
		{
			super.getTableCellEditorComponent(table, value, isSelected, nRow, nCol);
		}
		finally
		{
			bLoading = false;
		}
		changed();
		return this;
	}

	/** the choices pop up after the listener's delay */
	void changed()
	{
		if (bLoading || listener == null)
			return;
		timer.setInitialDelay(Math.max(0, listener.getPopupDelay(nCol)));
		timer.restart();
	}

	void showChoices()
	{
		popup.setVisible(false);
		popup.removeAll();
		if (!isShowing() || listener == null)
			return;
		String str = getText();
		ComboBoxModel<?> model = listener.getModel(nCol, nRow, str);
		for (int nIndex = 0; model != null && nIndex < model.getSize(); nIndex++)
		{
			Object o = model.getElementAt(nIndex);
			JMenuItem mi = (o == null) ? null : listener.createMenuItem(nCol, nRow, o, str);
			if (mi != null)
			{
				mi.addActionListener(e ->
				{
					setText(listener.selected(nCol, nRow, o));
					stopCellEditing();
				});
				popup.add(mi);
			}
		}
		if (popup.getComponentCount() > 0)
			popup.show(this, 0, getHeight());
	}

	@Override
	public boolean stopCellEditing()
	{
		timer.stop();
		popup.setVisible(false);
		return super.stopCellEditing();
	}

	@Override
	public void cancelCellEditing()
	{
		timer.stop();
		popup.setVisible(false);
		super.cancelCellEditing();
	}
}
