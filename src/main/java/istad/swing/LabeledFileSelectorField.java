package istad.swing;

import javax.swing.JButton;
import javax.swing.JFileChooser;

/**
 * A caption, a field with a file or directory path and a button to choose it.
 */
public class LabeledFileSelectorField extends LabeledField
{
	int nSelectionType = JFileChooser.FILES_ONLY;
	JButton cmdSelect = new JButton("...");

	public LabeledFileSelectorField()
	{
		cmdSelect.addActionListener(evt -> cmdSelect());
		add(cmdSelect);
	}

	/** JFileChooser.FILES_ONLY, DIRECTORIES_ONLY or FILES_AND_DIRECTORIES. */
	public void setSelectionType(int nType)
	{
		nSelectionType = nType;
	}

	void cmdSelect()
	{
		JFileChooser fc = new JFileChooser(getValue());
		fc.setFileSelectionMode(nSelectionType);
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			setValue(fc.getSelectedFile().getPath());
	}

	@Override
	public void setEnabled(boolean bEnabled)
	{
		super.setEnabled(bEnabled);
		cmdSelect.setEnabled(bEnabled);
	}
}
