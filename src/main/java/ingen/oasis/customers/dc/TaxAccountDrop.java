/*
 * Supplies the drop-down editor behaviour for one tax-account column of a table: the popup model,
 * the menu items that match typed text, and the text stored once a choice is made. Each callback
 * first maps the view column to a model column through translate, so the column given to the
 * constructor is a model-column index. The list of account IDs is loaded on the first getModel
 * call for that column and then reused.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.interapp.taxes.TaxAccount;
import ingen.oasis.interapp.taxes.TaxAccounts;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.sql.IntegratedTable;
import istad.swing.JComboBoxArrayModel;
import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.ProjectionModel;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.JTable;

public class TaxAccountDrop implements ComboEditorListener
{
	
	UserContext context;
	int nColumn;
	JTable table;

	JComboBoxArrayModel modelAccount=null;
	public TaxAccountDrop(UserContext context,JTable table,int nColumn)
	{
		this.nColumn=nColumn;
		this.table=table;
		this.context=context;
	}
	public TaxAccountDrop(UserContext context,IntegratedTable table,int nColumn)
	{
		this.nColumn=nColumn;
		this.table=table.getTable();
		this.context=context;
	}
	/**
	 * When the table's model is a ProjectionModel, the shown columns are a projection, so the view
	 * index is turned into the underlying model index; otherwise the index comes back unchanged.
	 */
	int translate( int nCol)
	{
		if (table!=null && table.getModel() instanceof ProjectionModel)
		{
			ProjectionModel model=(ProjectionModel) table.getModel();
			nCol=model.getModelColumn(nCol);
		}
		return nCol;
	}

	@Override
	public int getPopupDelay(
			int nCol) 
	{	
		nCol=translate(nCol);
		return(0);
	}

	@Override
	public String selected(int nCol,int nRow,Object o) 
	{
		nCol=translate(nCol);
		// A CHSC_ACCOUNT yields its account ID, any other object its toString text, and null
		// yields null.
		if (o instanceof CHSC_ACCOUNT)
		{
			CHSC_ACCOUNT acct=(CHSC_ACCOUNT)o;
			return(acct.getAccountID());
		}
		if (o!=null)
			return(o.toString());
		return(null);
	}

	@Override
	public JMenuItem createMenuItem(int nCol,int nRow,Object o,String str) 
	{
		nCol=translate(nCol);
		if (o instanceof CHSC_ACCOUNT)
		{
			// Only the typed text is upper-cased in this branch, so an account ID matches only if
			// it starts with the upper-cased prefix; other objects have both sides upper-cased
			// before the prefix test.
			str=str.toUpperCase();
			CHSC_ACCOUNT acct=(CHSC_ACCOUNT)o;
			if (acct.getAccountID().startsWith(str))
				return(new JMenuItem(acct.getAccountID()));
		}
		else
		{
				String strMI=o.toString().toUpperCase();
				str=str.toUpperCase();
				if (strMI.startsWith(str))
					return(new JMenuItem(o.toString()));
		}
		return(null);
	}

	@Override
	public ComboBoxModel getModel(int nCol, int nRow, String str) 
	{
		nCol=translate(nCol);
		if (nCol==nColumn)
		{
			if (modelAccount==null)
			{
				// On SQLException the trace is printed and modelAccount stays null, so null is
				// returned and the load runs again on the next call.
				try
				{
					Vector v=new Vector();
					for (TaxAccount ta:TaxAccounts.getInstance(context).getTaxAccounts(context))
					{
						v.add(ta.getAccountID());
					}
					modelAccount=new JComboBoxArrayModel(v);
				} catch (SQLException ex)
				{
					ex.printStackTrace();
				}
			}
			return(modelAccount);
		}
		return(null);
	}


}
