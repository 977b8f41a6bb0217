package istad.swing.jtable;

import java.awt.Color;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Marks a cell's value as no longer current (an inactive row): shown gray and struck
 * out, with the tool tip saying why. Put it in the cell with the value set (setValue).
 */
@SuppressWarnings("serial")
public class ColorableEditorStrikeout extends ColorableEditor
{
	@Override
	void decorate(JComponent cmp, boolean isSelected)
	{
		super.decorate(cmp, isSelected);
		cmp.setFont(cmp.getFont().deriveFont(Map.of(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON)));
		if (!isSelected)
			cmp.setForeground(Color.gray);
	}
}
