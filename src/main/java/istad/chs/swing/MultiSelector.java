package istad.chs.swing;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A caption and a list of chosen businesses, with Add (opens the selection dialog)
 * and Remove. Subclasses say which businesses are chosen.
 */
abstract class MultiSelector extends JPanel
{
	JLabel lblCaption = new JLabel();
	DefaultListModel<Object> model = new DefaultListModel<Object>();
	JList<Object> list = new JList<Object>(model);
	JButton cmdAdd = new JButton("Add...");
	JButton cmdRemove = new JButton("Remove");

	MultiSelector()
	{
		super(new BorderLayout(0, 2));
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		pnlButtons.add(cmdAdd);
		pnlButtons.add(cmdRemove);
		add(lblCaption, BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(pnlButtons, BorderLayout.SOUTH);
		list.setVisibleRowCount(8);
		cmdAdd.addActionListener(e -> CMDAdd());
		cmdRemove.addActionListener(e -> CMDRemove());
	}

	/** asks the user for businesses; null on cancel */
	abstract Object[] select(UserContext context, Component cmp) throws Exception;

	public void setCaption(String str)
	{
		lblCaption.setText(str);
	}

	/** empties the list */
	public void reset()
	{
		model.clear();
	}

	void CMDAdd()
	{
		try
		{
			// Nothing is added when select returns null (cancel). Items already shown are skipped,
			// so adding the same business twice leaves one entry.
			Object[] os = select(UserLogin.getContext(), this);
			if (os != null)
				for (Object o : os)
					if (!isListed(o))
						model.addElement(o);
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error selecting", ex);
		}
	}

	/** true when the list holds the same row (same table and key) */
	boolean isListed(Object o)
	{
		// Only DBObject items are compared. Any other item never counts as listed, so it is added
		// again each time.
		for (Object oListed : java.util.Collections.list(model.elements()))
			if (o instanceof DBObject && oListed instanceof DBObject && sameRow((DBObject)o, (DBObject)oListed))
				return true;
		return false;
	}

	static boolean sameRow(DBObject dbo1, DBObject dbo2)
	{
		// Table names match regardless of case, but key values must match exactly as text.
		if (!dbo1.getTableName().equalsIgnoreCase(dbo2.getTableName()))
			return false;
		// Keys are compared through getString, so a BigDecimal key 8.2500 and 8.25 both give
		// "8.25" and count as the same row.
		for (String strKey : dbo1.getKeyNames())
			if (!java.util.Objects.equals(dbo1.getString(strKey), dbo2.getString(strKey)))
				return false;
		return true;
	}

	void CMDRemove()
	{
		// removeElement drops the first equal element, so each selected value removes one entry.
		for (Object o : list.getSelectedValuesList())
			model.removeElement(o);
	}

	/** the chosen items, as an array of the given type */
	<T> T[] getItems(T[] empty)
	{
		// A zero-length array gets the runtime type right. A larger one would be filled in place.
		return java.util.Collections.list(model.elements()).toArray(empty);
	}
}
