package ingen.oasis.core.taskbar;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A caption and a text field on the taskbar; Enter in the field fires the listeners.
 */
public class LabeledField extends JPanel
{
	JLabel lbl = new JLabel();
	JTextField tf = new JTextField(10);

	public LabeledField()
	{
		super(new BorderLayout(4, 0));
		setOpaque(false);
		add(lbl, BorderLayout.WEST);
		add(tf, BorderLayout.CENTER);
	}

	public void setCaption(String str)
	{
		lbl.setText(str);
	}

	public String getValue()
	{
		return tf.getText();
	}

	public void addActionListener(ActionListener al)
	{
		tf.addActionListener(al);
	}
}
