package istad.swing;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A caption and a text field; the base of the other labeled fields.
 */
public class LabeledField extends JPanel
{
	protected JLabel lbl = new JLabel();
	protected JTextField tf = new JTextField(10);

	public LabeledField()
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		lbl.setLabelFor(tf);
		add(lbl);
		add(tf);
	}

	public void setCaption(String str)
	{
		lbl.setText(str);
	}

	/** Fixes the caption width (pixels) so fields line up. */
	public void setCaptionWidth(int nWidth)
	{
		lbl.setPreferredSize(new Dimension(nWidth, lbl.getPreferredSize().height));
	}

	public void setColumns(int nColumns)
	{
		tf.setColumns(nColumns);
	}

	/** The text typed ("" when empty). */
	public String getValue()
	{
		return tf.getText();
	}

	/** Shows the text; null shows as empty. */
	public void setValue(String str)
	{
		tf.setText(str == null ? "" : str);
	}

	/** Called when Enter is pressed in the field. */
	public void addActionListener(ActionListener listener)
	{
		tf.addActionListener(listener);
	}

	@Override
	public void setEnabled(boolean bEnabled)
	{
		super.setEnabled(bEnabled);
		tf.setEnabled(bEnabled);
	}

	@Override
	public void requestFocus()
	{
		tf.requestFocus();
	}
}
