package istad.swing.jtable;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Marks a cell's value as questionable: shown in red (or the color set) with the
 * tool tip saying why. Put it in the cell with the value set (setValue).
 */
@SuppressWarnings("serial")
public class ColorableEditorWarning extends ColorableEditor
{
	Color colorFG = Color.red;

	public void setRendererFG(Color color)
	{
		colorFG = color;
	}

	@Override
	void decorate(JComponent cmp, boolean isSelected)
	{
		super.decorate(cmp, isSelected);
		cmp.setForeground(colorFG);
	}
}
