package istad.swing.jtable;

import istad.print.Styles;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell's value as text and edits it in this field (Enter ends, a double click
 * starts). Base of the editors of typed values: they say how a value shows (format),
 * what text is edited (editText) and what value the edited text gives (parse); a blank
 * text is no value. A cell whose value is a marker (ColorableEditorStrikeout,
 * ColorableEditorWarning) shows the marker's value, decorated by the marker.
 */
@SuppressWarnings("serial")
public class TextEditor extends JTextField implements EditorComponent
{
	final EditorListeners listeners = new EditorListeners();

	public EditorListeners getEditorListeners()
	{
		return listeners;
	}

	final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	Object oOriginal;

	public TextEditor()
	{
		setBorder(BorderFactory.createLineBorder(Color.black));
		addActionListener(e -> stopCellEditing());
	}

	/** the value as the cell shows it */
	protected String format(Object value)
	{
		if (value == null)
			return "";
		if (value instanceof Date)
			return Styles.getInstance().DFormat((Date)value);
		if (value instanceof BigDecimal)
			return ((BigDecimal)value).toPlainString();
		return value.toString();
	}

	/** the value as text to edit */
	protected String editText(Object value)
	{
		return format(value);
	}

	/** the value of a (not blank) edited text; throws when the text is not valid */
	protected Object parse(String str) throws Exception
	{
		return str;
	}

	/** the value of the edited text: blank is no value ("" if the cell held "") */
	Object value(String str) throws Exception
	{
		if (str.trim().isEmpty())
			return "".equals(oOriginal) ? "" : null;
		return parse(str);
	}

	//--------------------------------------------------------------------- renderer
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int nRow, int nCol)
	{
		ColorableEditor marker = (value instanceof ColorableEditor) ? (ColorableEditor)value : null;
		// a marker's color sticks to the renderer (setForeground): back to the table's for each cell
		renderer.setForeground(null);
		JLabel lbl = (JLabel)renderer.getTableCellRendererComponent(table, format(ColorableEditor.unwrap(value)), isSelected, hasFocus, nRow, nCol);
		lbl.setHorizontalAlignment(getHorizontalAlignment());
		lbl.setToolTipText(null);
		if (marker != null)
			marker.decorate(lbl, isSelected);
		return lbl;
	}

	//--------------------------------------------------------------------- editor
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int nRow, int nCol)
	{
		oOriginal = ColorableEditor.unwrap(value);
		setFont(table.getFont());
		setText(editText(oOriginal));
		return this;
	}

	@Override
	public Object getCellEditorValue()
	{
		try
		{
			return value(getText());
		}
		catch (Exception ex)
		{
			return oOriginal;
		}
	}

	@Override
	public boolean isCellEditable(EventObject e)
	{
		return !(e instanceof MouseEvent) || ((MouseEvent)e).getClickCount() >= 2;
	}

	/** ends editing unless the text is not valid (then it beeps and goes on) */
	@Override
	public boolean stopCellEditing()
	{
		try
		{
			value(getText());
		}
		catch (Exception ex)
		{
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		listeners.stopped(this);
		return true;
	}
}
