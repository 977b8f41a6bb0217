/*
 * Places a caption label and a combo box flush left with no gaps; callers set the caption and item
 * model, then read the chosen item back.
 */
package istad.swing;

import java.awt.FlowLayout;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A caption and a combo box.
 */
public class LabeledComboBox extends JPanel
{
	JLabel lbl = new JLabel();
	JComboBox<Object> cb = new JComboBox<>();

	public LabeledComboBox()
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(lbl);
		add(cb);
	}

	public void setCaption(String str)
	{
		lbl.setText(str);
	}

	public void setModel(ComboBoxModel<Object> model)
	{
		cb.setModel(model);
	}

	/**
	 * Null while the box still holds the empty model it starts with.
	 */
	public Object getSelectedItem()
	{
		return cb.getSelectedItem();
	}
}
