package ingen.oasis.swing.dc;

import istad.swing.JComboBoxArrayModel;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * A caption and a choice for one column. By itself it stores the text of the chosen item;
 * subclasses (Active, Role, Currency ...) map their items to the column's codes.
 * What the user chooses is handed on to the record at once (getValues).
 */
public class LabeledComboBox extends DataField
{
	JLabel lbl = new JLabel();
	JComboBox<Object> cb = new JComboBox<>();
	boolean bSetting;	// the program, not the user, is choosing

	public LabeledComboBox()
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		lbl.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 4));
		add(lbl);
		add(cb);
		// Only the user's choices are written to the record. Choices made through select set
		// bSetting and are not handed on, so showing a record's values does not write them back
		// into it.
		cb.addActionListener(e ->
		{
			if (!bSetting && dbo != null)
				getValues();
		});
	}

	public void setCaption(String str)
	{
		lbl.setText(str);
	}

	/** the items to choose from */
	public void setModel(Object[] items)
	{
		cb.setModel(new JComboBoxArrayModel(items));
	}

	/** the items with a first one (usually "" for no choice) before them */
	public void setModel(String strFirst, Object[] items)
	{
		cb.setModel(new JComboBoxArrayModel(strFirst, items));
	}

	public ComboBoxModel<Object> getModel()
	{
		return cb.getModel();
	}

	/** adds an item (one the list left out, e.g. an inactive user still named on the record) */
	public void addToModel(Object o)
	{
		((JComboBoxArrayModel)cb.getModel()).addElement(o);
	}

	public int getSelectedIndex()
	{
		return cb.getSelectedIndex();
	}

	public void setSelectedIndex(int nIndex)
	{
		// Indices out of range, -1 included, are ignored. setValues clears the choice instead.
		if (nIndex >= 0 && nIndex < cb.getItemCount())
			select(() -> cb.setSelectedIndex(nIndex));
	}

	/** makes a choice as the program: it is not handed on */
	void select(Runnable run)
	{
		bSetting = true;
		try
		{
			run.run();
		}
		finally
		{
			// Reset in finally even when the choice throws; otherwise later user choices would no
			// longer reach the record.
			bSetting = false;
		}
	}

	public Object getSelectedItem()
	{
		return cb.getSelectedItem();
	}

	public void setSelectedItem(Object o)
	{
		select(() -> cb.setSelectedItem(o));
	}

	public String getValue()
	{
		Object o = cb.getSelectedItem();
		return o == null ? "" : o.toString();
	}

	public void setEditable(boolean b)
	{
		cb.setEnabled(b);
	}

	/** selects the item whose text is the column's value, none when no item has it */
	public void setValues()
	{
		if (dbo == null || strFieldName == null)
			return;
		String str = getText(strFieldName);
		for (int nIndex = 0; nIndex < cb.getItemCount(); nIndex++)
		{
			// Items are compared by their text through String.valueOf.
			if (str.equals(String.valueOf(cb.getItemAt(nIndex))))
			{
				int n = nIndex;
				select(() -> cb.setSelectedIndex(n));
				return;
			}
		}
		// When no item has the column's text, nothing is shown chosen and the column is left
		// unchanged.
		select(() -> cb.setSelectedIndex(-1));
	}

	/** stores the chosen item's text (nothing when none is chosen) */
	public void getValues()
	{
		// With no choice the column keeps its value rather than being stored empty.
		if (dbo != null && strFieldName != null && cb.getSelectedIndex() >= 0)
			putText(strFieldName, getValue());
	}
}
