package istad.swing.jtable;

import javax.swing.JComponent;

/**
 * A marker: a cell value holding the real value, which the cell's editor shows
 * decorated (colored, struck out, with the marker's tool tip).
 */
@SuppressWarnings("serial")
abstract class ColorableEditor extends TextEditor
{
	Object oValue;

	public void setValue(Object o)
	{
		oValue = o;
	}

	public Object getValue()
	{
		return oValue;
	}

	/** dresses the rendered cell */
	void decorate(JComponent cmp, boolean isSelected)
	{
		cmp.setToolTipText(getToolTipText());
	}

	/** the value a marker holds, or the value itself */
	static Object unwrap(Object value)
	{
		return (value instanceof ColorableEditor) ? ((ColorableEditor)value).getValue() : value;
	}
}
