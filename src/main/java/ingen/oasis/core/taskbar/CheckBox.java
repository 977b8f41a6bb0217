/*
 * A transparent panel wraps one JCheckBox filling its centre. The box is also transparent so the
 * taskbar background shows through, and caption and selected state are read and set directly on
 * it.
 */
package ingen.oasis.core.taskbar;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A check box on the taskbar ("Active Only").
 */
public class CheckBox extends JPanel
{
	JCheckBox ch = new JCheckBox();

	public CheckBox()
	{
		super(new BorderLayout());
		setOpaque(false);
		ch.setOpaque(false);
		add(ch, BorderLayout.CENTER);
	}

	public void setCaption(String str)
	{
		ch.setText(str);
	}

	public boolean isSelected()
	{
		return ch.isSelected();
	}

	public void setSelected(boolean b)
	{
		ch.setSelected(b);
	}
}
