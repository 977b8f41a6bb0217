package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.jtable.ComboEditor;
import istad.swing.jtable.PercentEditor;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The tax accounts of a customer as an editable table: account (column 0, chosen from the
 * tax accounts), percent of sale and exemption license. Choosing an account of CHSC_ACCOUNT
 * takes its standard percentage as the percent of sale.
 */
public class CHSC_DISTRIBUTOR_TAX_Table extends DBTableModel
{
	static final int COL_ACCOUNT = 0;

	UserContext context;
	CHSC_DISTRIBUTORS dist;

	public CHSC_DISTRIBUTOR_TAX_Table(UserContext context, final CHSC_DISTRIBUTORS dist) throws SQLException
	{
		super(DBObject.load(context, context.getAnyConnection(), CHSC_DISTRIBUTOR_TAX.class,
			"SELECT * FROM CHSC_DISTRIBUTOR_TAX WHERE DistributorID = ? ORDER BY AccountID", dist.getDistributorID()));
		this.context = context;
		this.dist = dist;
		addColumn("Account", 2, true).setColumnClass(ComboEditor.class);
		addColumn("Percent of Sale", 3, true).setColumnClass(PercentEditor.class);
		addColumn("Exemption License", 4, true).setColumnClass(TextEditor.class);
		setFactory(new DBObjectFactory()
		{
			public DBObject newDBObject(Object oUser)
			{
				CHSC_DISTRIBUTOR_TAX tax = new CHSC_DISTRIBUTOR_TAX();
				tax.setContext(CHSC_DISTRIBUTOR_TAX_Table.this.context);
				tax.setDistributorID(dist.getDistributorID());
				return tax;
			}
		});
	}

	public CHSC_DISTRIBUTOR_TAX getLine(int nRow)
	{
		return (CHSC_DISTRIBUTOR_TAX)getRowDBObject(nRow);
	}

	/** removes the row of this tax line; save() deletes it */
	public void remove(Object o)
	{
		removeRow((DBObject)o);
	}

	/** saves the lines under the customer's ID, which a new customer gets just before it is saved */
	public void save(Connection conn) throws SQLException
	{
		for (int nRow = 0; nRow < getRowCount(); nRow++)
			getLine(nRow).setDistributorID(dist.getDistributorID());
		super.save(conn);
	}

	/** sets the cell; a chosen account of CHSC_ACCOUNT also sets the percent of sale */
	public void setValueAt(Object value, int nRow, int nCol)
	{
		if (nCol == COL_ACCOUNT && value != null)
		{
			try
			{
				CHSC_ACCOUNT acct = CHSC_ACCOUNT_Factory.getInstance().getAccountByID(context, value.toString());
				if (acct != null)
					getLine(nRow).setByName("PercentOfSale", acct.getStandardPercentage());
			}
			catch (SQLException ex)
			{
				Debug.log(ex);
			}
		}
		super.setValueAt(value, nRow, nCol);
	}
}
