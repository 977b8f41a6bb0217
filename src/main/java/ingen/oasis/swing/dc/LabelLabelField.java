package ingen.oasis.swing.dc;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A caption and a read-only value (IDs, create and update dates ...).
 */
public class LabelLabelField extends Text
{
	JLabel lblValue = new JLabel();

	public LabelLabelField()
	{
		lbl.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 6));
		add(lblValue);
	}

	/** the caption in front of the value */
	public void setCaption(String str)
	{
		lbl.setText(str);
	}

	public String getValue()
	{
		return lblValue.getText();
	}

	public void setValues()
	{
		if (dbo != null && strFieldName != null)
			lblValue.setText(getText(strFieldName));
	}
}
