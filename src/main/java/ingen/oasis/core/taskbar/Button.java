/*
 * A transparent panel holds one right-aligned JButton with small gaps, so the taskbar background
 * shows around it. Caption and listeners are passed straight to that button.
 */
package ingen.oasis.core.taskbar;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A small push button on the taskbar ("go").
 */
public class Button extends JPanel
{
	JButton cmd = new JButton();

	public Button()
	{
		super(new FlowLayout(FlowLayout.RIGHT, 2, 1));
		setOpaque(false);
		add(cmd);
	}

	public void setCaption(String str)
	{
		cmd.setText(str);
	}

	public void addActionListener(ActionListener al)
	{
		cmd.addActionListener(al);
	}
}
