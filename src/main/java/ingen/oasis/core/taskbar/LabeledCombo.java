/*
 * A transparent panel puts a caption label to the left of a combo box, 4 pixels apart, and the
 * combo takes the remaining width. Items are added one string at a time.
 */
package ingen.oasis.core.taskbar;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A caption and a drop-down list of strings on the taskbar.
 */
public class LabeledCombo extends JPanel
{
	JLabel lbl = new JLabel();
	JComboBox<String> cb = new JComboBox<String>();

	public LabeledCombo()
	{
		super(new BorderLayout(4, 0));
		setOpaque(false);
		add(lbl, BorderLayout.WEST);
		add(cb, BorderLayout.CENTER);
	}

	public void setCaption(String str)
	{
		lbl.setText(str);
	}

	public void addItem(String str)
	{
		cb.addItem(str);
	}

	/**
	 * Returns null while no item has been added, since an empty combo has no selection.
	 */
	public String getSelectedItem()
	{
		return (String)cb.getSelectedItem();
	}
}
