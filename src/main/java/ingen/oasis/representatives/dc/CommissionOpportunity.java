/*
 * A Swing control that edits how sales, commission and overage percentages are split across
 * representative opportunities for one bound DBObject. setValues fills a vertical panel with a
 * header and one CommissionOpportunity_Field per assigned representative. It takes them first from
 * the transaction set, then from the manufacturer's defaults, then from the agency-wide defaults.
 * getValues, which commit calls, gathers the rows back into the transaction set. When an
 * "accounts" SalesAccounts control exists, it also derives sales-account credits from them. Each
 * of the three splits must total 100, and updateColors and isDataValid flag totals that do not.
 * bind and either setTransactionSet or setControlFactory must come before setValues.
 */
package ingen.oasis.representatives.dc;

import ingen.oasis.accounting.dc.SalesAccounts;
import ingen.oasis.accounting.dc.salesaccounts.SalesAccountCredit;
import ingen.oasis.interapp.IAnyTransactionSet;
import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.supervisor.IAssignedRepresentative;
import ingen.oasis.interapp.supervisor.IAssignedRepresentativeProvider;
import ingen.oasis.interapp.supervisor.ISalesAccountCredit;
import ingen.oasis.interapp.supervisor.ISalesAccountCreditProvider;
import ingen.oasis.representatives.dc.commissionopportunity.AssignedRepresentative;
import ingen.oasis.representatives.dc.commissionopportunity.CommissionOpportunity_Field;
import ingen.oasis.representatives.dc.commissionopportunity.CommissionOpportunity_Header;
import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.supervisor.CHSC_COMMISSION_OPPORTUNITY;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_OPPORTUNITY;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.chs.supervisor.CHSC_USERS;
import istad.print.Styles;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.StringExtras;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import norian.math.BDMath;
import norian.util.NString;

public class CommissionOpportunity extends javax.swing.JPanel implements IControl
{
	// style sheet reference
	static final Styles styles = Styles.getInstance();

	public CommissionOpportunity()
	{
		initComponents();
	}
	/**
	 * A vertical box holding the header and the field rows. Every sum and colour method walks its
	 * components and skips anything that is not a CommissionOpportunity_Field.
	 */
	private javax.swing.JPanel pnlContent;

	/**
	 * Filled lazily from the control factory by getTransactionSet when setTransactionSet was not
	 * called.
	 */
	IAnyTransactionSet setP;
	ControlFactory cf;
	/**
	 * The record whose assigned representatives are read from and written to the provider.
	 */
	DBObject dbo;

	public UserContext getContext()
	{
		return getTransactionSet().getContext();
	}

	public void adjust()
	{
	}

	public void bind(DBObject dbo)
	{
		this.dbo = dbo;
	}

	public void commit()
	{
		getValues();
	}

	public Object doFind(String doFunction, int nFoundDataType, Object key)
	{
		return null;
	}

	public String getValue()
	{
		return "CommissionOpportunity";
	}

	/**
	 * Collects each row's assigned representative, then has the row store its own edits. Only a
	 * transaction set that is an IAssignedRepresentativeProvider receives the list; otherwise
	 * nothing is written back.
	 */
	public void getValues()
	{
		ArrayList<IAssignedRepresentative> vReps = new ArrayList<>();
		for(Component cmp : pnlContent.getComponents())
		{
			if(cmp instanceof CommissionOpportunity_Field)
			{
				CommissionOpportunity_Field f = (CommissionOpportunity_Field)cmp;
				vReps.add(f.getAssignedRepresentative());
				f.getValues();
			}
		}

		try
		{
			if(getTransactionSet() instanceof IAssignedRepresentativeProvider)
			{
				IAssignedRepresentativeProvider prov = (IAssignedRepresentativeProvider)getTransactionSet();
				prov.setRepresentatives(dbo, vReps);

				if(cf != null)
				{
					IControl ic = cf.getControl("accounts");
					if(ic instanceof SalesAccounts)
					{
						// Default the agency splits from the rep splits
						HashMap<String, BigDecimal> hmAccounts = new HashMap<>();
						// Sums sales percents per account of each representative's sales user. For
						// example, rep A at 60 and rep B at 40 with the same account X give X =
						// 100. Reps with no record found, no user, or a blank account are skipped.
						for(IAssignedRepresentative iar : vReps)
						{
							CHSC_REPRESENTATIVES rep = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentative(getContext(), iar.getRepresentativeID());
							if(rep != null)
							{
								CHSC_USERS user = CHSC_USERS.getUser(getContext(), rep.getSalesUserID());
								if(user != null)
								if(!NString.blank(user.getAccountID()))
								{
									BigDecimal bd = hmAccounts.get(user.getAccountID());
									if(bd == null)
										bd = BigDecimal.ZERO;
									bd = BDMath.add(bd, iar.getSalesPercent());
									hmAccounts.put(user.getAccountID(), bd);
								}
							}
						}

						SalesAccounts sa = (SalesAccounts)ic;
						ArrayList<ISalesAccountCredit> vSAC = new ArrayList<>();
						// Makes one credit per account. HashMap iteration gives no fixed order for
						// the credits.
						for(String str : hmAccounts.keySet())
						{
							BigDecimal bd = hmAccounts.get(str);
							SalesAccountCredit sac = new SalesAccountCredit(getContext(), str, bd);
							vSAC.add(sac);
						}

						// If no representative maps to an account, the existing sales-account data
						// is left as it is.
						if(vSAC.size() > 0)
						{
							// This cast expects the factory's transaction set to implement
							// ISalesAccountCreditProvider. A ClassCastException would end in the
							// error message below.
							ISalesAccountCreditProvider provSA = (ISalesAccountCreditProvider)cf.getTS();
							provSA.setSalesAccounts(dbo, vSAC);
							sa.setValues();
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			// Any failure, in the representative write or the account defaulting, is shown to the
			// user, not thrown.
			Message.msg(this, "Error updating agency splits", ex);
		}
	}

	public void setSalesBackground(Color bg)
	{
		for(Component cmp : pnlContent.getComponents())
		{
			if(cmp instanceof CommissionOpportunity_Field)
			{
				CommissionOpportunity_Field f = (CommissionOpportunity_Field)cmp;
				f.setSalesBackground(bg);
			}
		}
	}

	public void setCommissionBackground(Color bg)
	{
		for(Component cmp : pnlContent.getComponents())
		{
			if(cmp instanceof CommissionOpportunity_Field)
			{
				CommissionOpportunity_Field f = (CommissionOpportunity_Field)cmp;
				f.setCommissionBackground(bg);
			}
		}
	}

	public void setOverageBackground(Color bg)
	{
		for(Component cmp : pnlContent.getComponents())
		{
			if(cmp instanceof CommissionOpportunity_Field)
			{
				CommissionOpportunity_Field f = (CommissionOpportunity_Field)cmp;
				f.setOverageBackground(bg);
			}
		}
	}

	/**
	 * Adds up every row's sales percent. With no rows the total is zero, which later counts as
	 * invalid.
	 */
	public BigDecimal getSales()
	{
		BigDecimal bdSales = BigDecimal.ZERO;
		for(Component cmp : pnlContent.getComponents())
		{
			if(cmp instanceof CommissionOpportunity_Field)
			{
				CommissionOpportunity_Field f = (CommissionOpportunity_Field)cmp;
				bdSales = istad.math.BDMath.add(bdSales, f.getSalesPercent());
			}
		}
		return bdSales;
	}

	public BigDecimal getCommission()
	{
		BigDecimal bdCommission = BigDecimal.ZERO;
		for(Component cmp : pnlContent.getComponents())
		{
			if(cmp instanceof CommissionOpportunity_Field)
			{
				CommissionOpportunity_Field f = (CommissionOpportunity_Field)cmp;
				bdCommission = istad.math.BDMath.add(bdCommission, f.getCommissionPercent());
			}
		}
		return bdCommission;
	}

	public BigDecimal getOverage()
	{
		BigDecimal bdOverage = BigDecimal.ZERO;
		for(Component cmp : pnlContent.getComponents())
		{
			if(cmp instanceof CommissionOpportunity_Field)
			{
				CommissionOpportunity_Field f = (CommissionOpportunity_Field)cmp;
				bdOverage = istad.math.BDMath.add(bdOverage, f.getOveragePercent());
			}
		}
		return bdOverage;
	}

	/**
	 * Each total is compared as a double with exactly 100. So 99.99 or 100.01 turns that column
	 * yellow, and only 100 keeps it white.
	 */
	public void updateColors()
	{
		if(getSales().doubleValue() != 100)
			setSalesBackground(Color.yellow);
		else
			setSalesBackground(Color.white);

		if(getCommission().doubleValue() != 100)
			setCommissionBackground(Color.yellow);
		else
			setCommissionBackground(Color.white);

		if(getOverage().doubleValue() != 100)
			setOverageBackground(Color.yellow);
		else
			setOverageBackground(Color.white);
	}

	/**
	 * Refreshes the colours, then adds one line per split that is not 100. Any line makes msg
	 * longer than one character, so one dialog lists all the failures and false is returned.
	 */
	public boolean isDataValid()
	{
		boolean result = true;
		String msg = "";

		updateColors();

		if(getSales().doubleValue() != 100)
			msg += "Sales split not equal to 100% - value is: " + styles.P2Format100(getSales()) + "\n";

		if(getCommission().doubleValue() != 100)
			msg += "Commission split not equal to 100% - value is: " + styles.P2Format100(getCommission()) + "\n";

		if(getOverage().doubleValue() != 100)
			msg += "Overage split not equal to 100% - value is: " + styles.P2Format100(getOverage()) + "\n";

		if(msg.length() > 1)
		{
			Message.msg(this, "Commissions opportunities are not valid", msg);
			result = false;
		}

		return result;
	}

	public void setCaption(String caption)
	{
	}

	public void setControlFactory(ControlFactory cf)
	{
		this.cf = cf;
	}

	public void setTransactionSet(IAnyTransactionSet set)
	{
		this.setP = set;
	}

	/**
	 * When setP was never set, cf must already be set, because the lookup goes through it.
	 */
	public IAnyTransactionSet getTransactionSet()
	{
		if(this.setP == null)
			setP = cf.getTS();
		return setP;
	}

	@Override
	public void setEditable(int parm)
	{
	}

	public void setParameters(String string)
	{
	}

	/**
	 * Adds rows only when the provider returns a non-empty list. An empty or null list leaves the
	 * panel empty, so setValues moves on to the manufacturer defaults.
	 */
	void initialFromTransaction(IAssignedRepresentativeProvider prov) throws Exception
	{
		// Reps from transaction
		if(prov.getRepresentatives(dbo) != null)
		if(prov.getRepresentatives(dbo).size() > 0)
		{
			pnlContent.add(new CommissionOpportunity_Header());
			for(IAssignedRepresentative ar : prov.getRepresentatives(dbo))
				pnlContent.add(new CommissionOpportunity_Field(getContext(), this, ar));
		}
	}

	/**
	 * Finds the manufacturer from a PO that is not a sell, or from a manufacturer record itself.
	 * Failing that, it uses the customer PO of an order transaction set. Defaults are marked as
	 * this agency's and written to the transaction at once.
	 */
	void initialFromManufacturer(IAssignedRepresentativeProvider prov) throws Exception
	{
		// Reps defaulted from manufacturer
		String strManufacturerID = null;
		if(dbo instanceof CHSC_PO)
		{
			CHSC_PO po = (CHSC_PO)dbo;
			if(!po.isSell())
				strManufacturerID = po.getManufacturerID();
		}
		if(dbo instanceof CHSC_MANUFACTURERS)
		{
			CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbo;
			strManufacturerID = mfg.getManufacturerID();
		}

		if(StringExtras.isBlankNULL(strManufacturerID))
			if(getTransactionSet() instanceof ITransactionSet)
			{
				ITransactionSet tsOrder = (ITransactionSet)getTransactionSet();
				strManufacturerID = tsOrder.getCustomerPO().getManufacturerID();
			}

		if(!StringExtras.isBlankNULL(strManufacturerID))
		{
			CHSC_MANUFACTURER_OPPORTUNITY[] mcos = CHSC_MANUFACTURER_OPPORTUNITY.getForManufacturer(getContext().getAnyConnection(), strManufacturerID);
			if(mcos.length > 0)
			{
				pnlContent.add(new CommissionOpportunity_Header());
				ArrayList<IAssignedRepresentative> vReps = new ArrayList<>();
				for(CHSC_MANUFACTURER_OPPORTUNITY mco : mcos)
				{
					AssignedRepresentative ar = new AssignedRepresentative();
					ar.setOpportunityID(mco.getOpportunityID());
					ar.setSalesPercent(mco.getSalesPercent());
					ar.setCommissionPercent(mco.getCommissionPercent());
					ar.setOveragePercent(mco.getOveragePercent());
					ar.setThisAgency(true);
					pnlContent.add(new CommissionOpportunity_Field(getContext(), this, ar));
					vReps.add(ar);
				}

				// update transaction
				prov.setRepresentatives(dbo, vReps);
			}
		}
	}

	/**
	 * Adds the header even when no agency defaults exist, so the panel is never empty after this
	 * step. The defaults are written straight to the transaction.
	 */
	void initialFromDefaults(IAssignedRepresentativeProvider prov) throws Exception
	{
		// Reps defaulted globally for agency
			CHSC_COMMISSION_OPPORTUNITY[] cos = CHSC_COMMISSION_OPPORTUNITY.getAll(getContext().getAnyConnection());
			pnlContent.add(new CommissionOpportunity_Header());
			ArrayList<IAssignedRepresentative> vReps = new ArrayList<>();
			for(CHSC_COMMISSION_OPPORTUNITY co : cos)
			{
				AssignedRepresentative ar = new AssignedRepresentative();
				ar.setOpportunityID(co.getOpportunityID());
				ar.setSalesPercent(co.getSalesPercent());
				ar.setCommissionPercent(co.getCommissionPercent());
				ar.setOveragePercent(co.getOveragePercent());
				ar.setThisAgency(true);
				pnlContent.add(new CommissionOpportunity_Field(getContext(), this, ar));
				vReps.add(ar);
			}

			// Update transaction
			prov.setRepresentatives(dbo, vReps);
	}

	/**
	 * An empty panel makes the next setValues rebuild the rows from their sources.
	 */
	public void clearComponents()
	{
		pnlContent.removeAll();
	}

	public void setValues()
	{
		try
		{
			boolean bDidInit = false;
			getTransactionSet();
			// Reps from order
			if(getTransactionSet() instanceof IAssignedRepresentativeProvider)
			{
				IAssignedRepresentativeProvider prov = (IAssignedRepresentativeProvider)getTransactionSet();
				// Rows are built only on the first fill. Later calls just refresh the existing
				// fields, so rows are not added twice.
				if(pnlContent.getComponentCount() == 0)
				{
					// Reps from transaction
					initialFromTransaction(prov);

					// Reps defaulted from manufacturer
					if(pnlContent.getComponentCount() == 0)
						initialFromManufacturer(prov);

					// Reps defaulted globally for agency
					if(pnlContent.getComponentCount() == 0)
						initialFromDefaults(prov);

					bDidInit = true;
				}
			}

			// Pushes current values into every row before the totals are recoloured.
			for(Component cmp : pnlContent.getComponents())
			{
				if(cmp instanceof CommissionOpportunity_Field)
				{
					CommissionOpportunity_Field f = (CommissionOpportunity_Field)cmp;
					f.setValues();
				}
			}

			updateColors();
		}
		catch(Exception ex)
		{
			Message.msg(this, "Error initilizing specifier control", ex);
		}
	}

	public void setup(String bindName, String parms)
	{
	}

	/**
	 * The outer panel uses a left-aligned flow layout with no gaps, and the rows stack vertically
	 * inside pnlContent.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		pnlContent = new javax.swing.JPanel();

		setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

		pnlContent.setLayout(new javax.swing.BoxLayout(pnlContent, javax.swing.BoxLayout.Y_AXIS));

		add(pnlContent);

	}//GEN-END:initComponents

}
