package ingen.oasis.swing.dc;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A check box for a Y/N column. Subclasses may store other codes (Raw: "O").
 */
public class CheckBoxField extends DataField
{
	JCheckBox cb = new JCheckBox();

	public CheckBoxField()
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		cb.setOpaque(false);
		add(cb);
	}

	public void setCaption(String str)
	{
		cb.setText(str);
	}

	public String getCaption()
	{
		return cb.getText();
	}

	public boolean isSelected()
	{
		return cb.isSelected();
	}

	public void setSelected(boolean b)
	{
		cb.setSelected(b);
	}

	/** told when the user ticks or clears the box */
	public void addActionListener(ActionListener listener)
	{
		cb.addActionListener(listener);
	}

	public String getValue()
	{
		return cb.isSelected() ? "Y" : "N";
	}

	public void setEditable(boolean b)
	{
		cb.setEnabled(b);
	}

	public void setValues()
	{
		if (dbo != null && strFieldName != null)
			cb.setSelected(dbo.isY(strFieldName));
	}

	public void getValues()
	{
		if (dbo != null && strFieldName != null && dbo.isY(strFieldName) != cb.isSelected())
			dbo.setByName(strFieldName, getValue());
	}
}
