package istad.swing.jtable;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A text of several lines: the cell shows it on one line; editing opens a window with
 * the whole text.
 */
@SuppressWarnings("serial")
public class LargeTextEditor extends TextEditor
{
	String strText;

	@Override
	protected String format(Object value)
	{
		return super.format(value).replaceAll("\\s*\\R\\s*", " ");
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int nRow, int nCol)
	{
		super.getTableCellEditorComponent(table, value, isSelected, nRow, nCol);
		strText = super.format(oOriginal);
		String strTitle = table.getColumnName(nCol);
		SwingUtilities.invokeLater(() -> edit(table, strTitle));
		return this;
	}

	void edit(JTable table, String strTitle)
	{
		JTextArea ta = new JTextArea(strText, 10, 40);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		if (JOptionPane.showConfirmDialog(table, new JScrollPane(ta), strTitle, JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
		{
			strText = ta.getText();
			stopCellEditing();
		}
		else
			cancelCellEditing();
	}

	/** the text of the window (the field shows only its first line) */
	@Override
	Object value(String str) throws Exception
	{
		return super.value(strText);
	}
}
