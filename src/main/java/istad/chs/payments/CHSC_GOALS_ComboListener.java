/*
 * Feeds the combo editors of the goals tables. For a cell's column, getModel loads the sales
 * accounts, manufacturers or customers from their factories, or the fixed source names. selected
 * turns a chosen row into the ID the cell stores. createMenuItem keeps only choices whose ID or
 * name begins with the typed text, case ignored. A load failure is logged and gives no model.
 */
package istad.chs.payments;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.swing.JComboBoxArrayModel;
import istad.swing.jtable.ComboEditorListener;
import istad.util.Debug;

import java.sql.SQLException;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;

/**
 * The choices of the goals tables (customers' and manufacturers' Goals panels):
 * sales accounts, manufacturers, customers and sources; a cell takes the ID of
 * the account or company chosen.
 */
public class CHSC_GOALS_ComboListener implements ComboEditorListener
{
	/** the model columns of the goals tables */
	static final int COL_ACCOUNT = 3;
	static final int COL_MFG = 4;
	static final int COL_CUSTOMER = 5;
	static final int COL_SOURCE = 7;

	/**
	 * The one context the loads in getModel read through, for every cell.
	 */
	UserContext context;

	public CHSC_GOALS_ComboListener(UserContext context)
	{
		this.context = context;
	}

	public int getPopupDelay(int nCol)
	{
		return 0;
	}

	public ComboBoxModel getModel(int nCol, int nRow, String text)
	{
		try
		{
			switch (nCol)
			{
				case COL_ACCOUNT:
					return new JComboBoxArrayModel(CHSC_ACCOUNT_Factory.getInstance().getSalesAccounts(context, true));
				case COL_MFG:
					return new JComboBoxArrayModel(CHSC_MANUFACTURERS_Factory.getInstance().getManufacturers(context, true));
				case COL_CUSTOMER:
					return new JComboBoxArrayModel(CHSC_DISTRIBUTORS_Factory.getInstance().getDistributors(context, null, null, null, true));
				case COL_SOURCE:
					// Sources are plain strings, so selected stores the name itself, e.g.
					// "Invoices", which CHSC_GOALS.setField turns into its initial "I".
					return new JComboBoxArrayModel(CHSC_GOALS.SOURCES);
			}
		}
		catch (SQLException ex)
		{
			Debug.log(ex);
		}
		// Any other column, or a failed load, gets no list.
		return null;
	}

	public String selected(int nCol, int nRow, Object value)
	{
		if (value instanceof CHSC_ACCOUNT)
			return ((CHSC_ACCOUNT)value).getAccountID();
		if (value instanceof CHSC_MANUFACTURERS)
			return ((CHSC_MANUFACTURERS)value).getManufacturerID();
		if (value instanceof CHSC_DISTRIBUTORS)
			return ((CHSC_DISTRIBUTORS)value).getDistributorID();
		return value.toString();
	}

	/** "ID - name" of the choice, when its ID or name begins with the typed text */
	public JMenuItem createMenuItem(int nCol, int nRow, Object value, String text)
	{
		String strID = selected(nCol, nRow, value);
		// An account shows its description; the other types show their toString. Typing "acm"
		// keeps a choice whose ID is "ACME".
		String strName = value instanceof CHSC_ACCOUNT ? ((CHSC_ACCOUNT)value).getDescription() : value.toString();
		String strTyped = text == null ? "" : text.trim();
		if (!startsWith(strID, strTyped) && !startsWith(strName, strTyped))
			return null;
		// When ID and name are the same, as for a source ("Orders" gives "Orders"), the item shows
		// it once.
		return new JMenuItem(strID.equals(strName) ? strID : strID + " - " + strName);
	}

	static boolean startsWith(String str, String strStart)
	{
		// A blank typed text matches every non-null string, so an empty cell lists all choices; a
		// null ID or name never matches.
		return str != null && str.regionMatches(true, 0, strStart, 0, strStart.length());
	}
}
