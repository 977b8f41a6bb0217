/*
 * Panel that edits the tax-account rows of one distributor in a table with add and delete buttons.
 * setup must run before the methods that use the model or distributor, since it creates the
 * CHSC_DISTRIBUTOR_TAX_Table for that distributor, attaches a TaxAccountDrop editor for column 0
 * and installs the model. isDataValid checks the rows against the distributor's resale flag and
 * tax status, getValues stamps each row with the distributor's ID, and save writes the model
 * through the caller's connection.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.chs.specialization.Specialization;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTOR_TAX;
import istad.chs.supervisor.CHSC_DISTRIBUTOR_TAX_Table;
import istad.sql.DBObject;
import istad.sql.IntegratedTable;
import istad.swing.GUI;
import istad.swing.Message;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TaxTable extends javax.swing.JPanel implements IControl
{
	UserContext context; 
	CHSC_DISTRIBUTORS dist;
	ControlFactory cf;
	/**
	 * Holds the rows being edited; it stays null until setup runs.
	 */
	CHSC_DISTRIBUTOR_TAX_Table modelTax=null;
	
	/** Creates new form TaxTable */
	public TaxTable()
	{
		initComponents();
	}
	public void adjust()
	{
	}
	public void bind(DBObject dbo)
	{
	}
	
	public void setup(UserContext context,CHSC_DISTRIBUTORS dist)throws SQLException
	{
		this.context=context;
		this.dist=dist;
		modelTax=new CHSC_DISTRIBUTOR_TAX_Table(context,dist);

		// TaxAccountDrop compares model columns, so 0 here names the first model column, whatever
		// the view order.
		GUI.addEditors(table.getTable(),new TaxAccountDrop(context,table,0));
		
		table.setTypeAndFind(false);
		table.setModel(modelTax);
	}
	public void commit()
	{
		table.stopEditing();
	}
	public Object doFind(String strFind,int nCol,Object oValue)
	{
		return(null);
	}
	public String getValue()
	{
		return("Accounts");
	}
	public boolean isDataValid()
	{
		// Only distributors with the resell flag set are checked; any other distributor is valid.
		boolean bValid=false;
		if (dist.isResellOk())
		{

			boolean bLicense=false;
			boolean bHasTax=false;
			for (int nIndex=0;nIndex<modelTax.getRowCount();nIndex++)
			{
				// A row counts as a tax row only when its account ID is not blank.
				if (!StringExtras.isBlankNULL(modelTax.getLine(nIndex).getAccountID()))
				{
					bHasTax=true;
					if (!StringExtras.isBlankNULL(modelTax.getLine(nIndex).getExemptionLicense()))
						bLicense=true;
				}
			}
			// With the USE_TAXES2 preference on, every resale setup passes. Otherwise the status
			// code decides: null fails, "U" passes only when the application is a distributor, "T"
			// needs at least one row with an account ID, "E" passes, and any other code fails
			// because bValid stays false. Example: status "T" with two rows whose account IDs are
			// both blank gives false and shows the message.
			if (CHSC_PREFERENCES.getPreference("USE_TAXES2",false))
				bValid=true;
			else if (dist.getTaxStatus()==null)
				// Configuration required
				;
			else if (dist.getTaxStatus().equals("U"))
				bValid=Specialization.getApplication().isDistributor();
			else if (dist.getTaxStatus().equals("T"))
				bValid=bHasTax;
			else if (dist.getTaxStatus().equals("E"))
				bValid=true;
		}
		else
			bValid=true;
		if (!bValid)
			Message.msg(this,"Resell tax required","Resell transactions must be invoiced with required local and state tax. Configure the appropriate tax account and percent of sale or uncheck 'Resell Ok'.");
		return(bValid);
	}
	public void setControlFactory(ControlFactory cf)
	{
		this.cf=cf;
	}
	@Override
	public  void setEditable(int nEditable)
	{
		// Values 1 and -1 make the rows read-only; other values leave editability as it was.
		if (nEditable==1 || nEditable==-1)
		{
			modelTax.setEditable(false);
		}
	}
	public void setParameters(String strParameters)
	{
	}
	public void setup(String strCaption,String strField)
	{
	}
	public boolean isDirty()
	{
		return(modelTax.isDirty());
	}
	public  void getValues()
	{
		for (int nIndex=0;nIndex<modelTax.getRowCount();nIndex++)
		{
			// Each row, including any added in this panel, gets the owning distributor's ID so it
			// is saved under that distributor.
			CHSC_DISTRIBUTOR_TAX tax=modelTax.getLine(nIndex);
			tax.setDistributorID(dist.getDistributorID());
		}
	}
	public void setValues() 
	{
	}
	public void save(Connection conn) throws SQLException
	{
		modelTax.save(conn);
	}
	
	void CMDDelete()
	{
		
		// The selected rows are collected first and removed afterwards, because removing by index
		// inside the loop would shift the indices still to be read.
		int[] nRows=table.getSelectedRows();
		if (nRows != null)
		{
			Vector v = new Vector();
			for (int nIndex = 0; nIndex < nRows.length; nIndex++)
				v.add(modelTax.getLine(nRows[nIndex]));
			for (int nIndex = 0; nIndex < v.size(); nIndex++)
				modelTax.remove(v.get(nIndex));
		}
	}
	void CMDAdd()
	{
		// The selected row index is handed to the model as the place for the new row.
		int nRow=table.getSelectedRow();
		modelTax.addRow(nRow);
	}

	public void setCaption(String str)
	{
		lbl.setText(str);
	}
	
	private void initComponents()//GEN-BEGIN:initComponents
	{
		jPanel1 = new JPanel();
		lbl = new JLabel();
		cmdAdd = new JButton();
		cmdDelete = new JButton();
		table = new IntegratedTable();

		setPreferredSize(new Dimension(300, 200));
		setLayout(new BorderLayout());

		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		lbl.setText("Tax Accounts:   ");
		jPanel1.add(lbl);

		cmdAdd.setIcon(new ImageIcon(getClass().getResource("/ingen/oasis/customers/dc/RowInsertAfter16.gif")));
		cmdAdd.setMargin(new Insets(0, 0, 0, 0));
		cmdAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) {
				cmdAddActionPerformed(evt);
			}
		});

		jPanel1.add(cmdAdd);

		cmdDelete.setIcon(new ImageIcon(getClass().getResource("/ingen/oasis/customers/dc/RowDelete16.gif")));
		cmdDelete.setMargin(new Insets(0, 0, 0, 0));
		cmdDelete.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) {
				cmdDeleteActionPerformed(evt);
			}
		});

		jPanel1.add(cmdDelete);

		// The label and buttons sit along the top edge, and the table fills the rest of the panel.
		add(jPanel1, BorderLayout.PAGE_START);
		add(table, BorderLayout.CENTER);
	}//GEN-END:initComponents

	private void cmdAddActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdAddActionPerformed
	{//GEN-HEADEREND:event_cmdAddActionPerformed
		CMDAdd();
	}//GEN-LAST:event_cmdAddActionPerformed

	private void cmdDeleteActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdDeleteActionPerformed
	{//GEN-HEADEREND:event_cmdDeleteActionPerformed
		CMDDelete();
	}//GEN-LAST:event_cmdDeleteActionPerformed


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton cmdAdd;
	private JButton cmdDelete;
	private JPanel jPanel1;
	private JLabel lbl;
	private IntegratedTable table;
	// End of variables declaration//GEN-END:variables

}
