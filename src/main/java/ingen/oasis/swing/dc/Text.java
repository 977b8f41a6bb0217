package ingen.oasis.swing.dc;

import java.awt.FlowLayout;

import javax.swing.JLabel;

/**
 * A read-only text: shows the bound column, or what a subclass puts there with setCaption.
 */
public class Text extends DataField
{
	JLabel lbl = new JLabel();

	public Text()
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(lbl);
	}

	/** the text shown */
	public void setCaption(String str)
	{
		lbl.setText(str);
	}

	public void setJustifyRight()
	{
		((FlowLayout)getLayout()).setAlignment(FlowLayout.RIGHT);
		lbl.setHorizontalAlignment(JLabel.RIGHT);
	}

	public String getValue()
	{
		return lbl.getText();
	}

	public void setValues()
	{
		if (dbo != null && strFieldName != null)
			setCaption(getText(strFieldName));
	}

	/** read only: nothing goes back to the record */
	public void getValues()
	{
	}

	/** a text is never edited */
	public void setEditable(boolean b)
	{
	}
}
