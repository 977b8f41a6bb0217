package istad.swing;

import java.util.Collection;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model over an array or a list of items, optionally with a first item
 * (often "" for no choice) before them.
 */
public class JComboBoxArrayModel extends DefaultComboBoxModel<Object>
{
	public JComboBoxArrayModel(Object[] items)
	{
		super(items);
	}

	public JComboBoxArrayModel(Collection<?> items)
	{
		super(new Vector<Object>(items));
	}

	public JComboBoxArrayModel(Object first, Object[] items)
	{
		addElement(first);
		for (Object o : items)
			addElement(o);
	}
}
