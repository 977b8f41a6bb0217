package ingen.oasis.swing.dc;

import ingen.oasis.workgroup.swing.SelectMyWorkgroup;

import istad.chs.supervisor.CHSC_TERRITORY;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An address block (sold, bill, ship, mail, remit to ...) over the columns
 * prefix + Name, CO, Line1, Line2, City, State, Zip, County, Country.
 * A block can copy another block's address down into itself, and take the
 * mail address of one of our own workgroups.
 */
public class Address extends DataField
{
	static final String[] PARTS = { "Name", "CO", "Line1", "Line2", "City", "State", "Zip", "County", "Country" };
	static final String[] LABELS = { "Name", "c/o", "Address", "", "City", "State", "Zip", "County", "Country" };
	static final int I_NAME = 0, I_CO = 1;

	JTextField[] tfs = new JTextField[PARTS.length];
	JLabel[] lbls = new JLabel[PARTS.length];
	JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
	JButton cmdOurs = new JButton("Ours...");
	String strCaption = "";

	public Address()
	{
		super(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(1, 2, 1, 2);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.EAST;
		add(pnlButtons, gbc);
		for (int nIndex = 0; nIndex < PARTS.length; nIndex++)
		{
			lbls[nIndex] = new JLabel(LABELS[nIndex]);
			tfs[nIndex] = new JTextField(20);
			gbc.gridy = nIndex + 1;
			gbc.gridx = 0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0;
			add(lbls[nIndex], gbc);
			gbc.gridx = 1;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			add(tfs[nIndex], gbc);
		}
		cmdOurs.setToolTipText("Use the mail address of one of our workgroups");
		cmdOurs.addActionListener(e -> CMDOurs());
		pnlButtons.add(cmdOurs);
		setShowName(true);
		setShowCO(false);
		setShowOurAddresses(false);
	}

	/** the block's title; setup's field name is the prefix of its columns ("Sold", "Bill" ...) */
	public void setCaption(String str)
	{
		strCaption = str == null ? "" : str;
		setBorder(BorderFactory.createTitledBorder(strCaption));
	}

	void setShow(int nPart, boolean b)
	{
		lbls[nPart].setVisible(b);
		tfs[nPart].setVisible(b);
	}

	boolean isShown(int nPart)
	{
		return tfs[nPart].isVisible();
	}

	public void setShowName(boolean b)
	{
		setShow(I_NAME, b);
	}

	public void setShowCO(boolean b)
	{
		setShow(I_CO, b);
	}

	public void setShowOurAddresses(boolean b)
	{
		cmdOurs.setVisible(b);
	}

	/** adds a button that copies the other block's address into this one */
	public void addCopyDownSource(Address addressSource)
	{
		JButton cmd = new JButton("Copy " + addressSource.strCaption);
		cmd.setToolTipText("Copy the " + addressSource.strCaption + " address here");
		cmd.addActionListener(e -> copyFrom(addressSource));
		pnlButtons.add(cmd);
	}

	/** copies the parts both blocks show, as they are typed in the source */
	public void copyFrom(Address addressSource)
	{
		for (int nIndex = 0; nIndex < PARTS.length; nIndex++)
		{
			if (isShown(nIndex) && addressSource.isShown(nIndex))
				tfs[nIndex].setText(addressSource.tfs[nIndex].getText());
		}
	}

	void CMDOurs()
	{
		CHSC_TERRITORY trty = SelectMyWorkgroup.activate(this);
		if (trty != null)
		{
			for (int nIndex = 0; nIndex < PARTS.length; nIndex++)
			{
				if (isShown(nIndex))
					tfs[nIndex].setText(trty.getString("Mail" + PARTS[nIndex]));
			}
		}
	}

	/** the shown, filled parts, one a line */
	public String getValue()
	{
		StringBuilder sb = new StringBuilder();
		for (int nIndex = 0; nIndex < PARTS.length; nIndex++)
		{
			String str = tfs[nIndex].getText().trim();
			if (isShown(nIndex) && str.length() > 0)
				sb.append(sb.length() > 0 ? "\n" : "").append(str);
		}
		return sb.toString();
	}

	public void setEditable(boolean b)
	{
		for (JTextField tf : tfs)
			tf.setEditable(b);
		for (java.awt.Component cmp : pnlButtons.getComponents())
			cmp.setEnabled(b);
	}

	public void setValues()
	{
		if (dbo == null || strFieldName == null)
			return;
		for (int nIndex = 0; nIndex < PARTS.length; nIndex++)
		{
			if (isShown(nIndex))
				tfs[nIndex].setText(getText(strFieldName + PARTS[nIndex]));
		}
	}

	public void getValues()
	{
		if (dbo == null || strFieldName == null)
			return;
		for (int nIndex = 0; nIndex < PARTS.length; nIndex++)
		{
			if (isShown(nIndex))
				putText(strFieldName + PARTS[nIndex], tfs[nIndex].getText());
		}
	}
}
