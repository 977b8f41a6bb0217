/*
 * Shows and edits a list of customer-with-role rows (specifiers) for the bound record and turns
 * them into commission splits. setValues rebuilds the rows from the transaction set when it is an
 * ICustomerWithRoleProvider, and adds an empty row for each role flagged always-show; getValues
 * writes the rows back to the provider. The update button may switch the quote or PO to automatic
 * splits, then updateSalesAccounts derives percentages from each row's influence and pushes them
 * into the "accounts" control. Auto or manual mode lives in the quote's or PO's AutoSplitCalc
 * flag, and bInSetValues stops recalculation while rows are being rebuilt. setControlFactory must
 * come first, since most methods reach the transaction set through cf.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.accounting.dc.SalesAccounts;
import ingen.oasis.accounting.dc.salesaccounts.SalesAccountCredit;
import ingen.oasis.customers.dc.specifiers.CustomerWithRole;
import ingen.oasis.customers.dc.specifiers.Specifiers_CustomerField;
import ingen.oasis.interapp.quotes.IPhaseTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.interapp.supervisor.ICustomerWithRoleProvider;
import ingen.oasis.interapp.supervisor.ISalesAccountCredit;
import ingen.oasis.interapp.supervisor.ISalesAccountCreditProvider;
import ingen.oasis.swing.attachments.IAttachmentFactory;
import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.chs.data._CHSC_QUOTE;
import istad.chs.orders.CHSC_PO;
import istad.chs.payments.CHSC_INVOICE;
import istad.chs.projects.CHSC_PROJECTROLE;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_USERS;
import istad.math.Constants;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.StringExtras;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JFrame;

public class Specifiers extends javax.swing.JPanel implements IControl {
	/**
	 * Background colours for the update button: colorAuto when isAuto() holds, colorManual
	 * otherwise.
	 */
	static Color colorAuto = new Color(212,208,200);
	static Color colorManual = new Color(204,120,120);
	
	DBObject dbo;
	ControlFactory cf;
	/**
	 * roles and users are loaded once, by the first setValues call that finds cf and its
	 * transaction set; roles == null marks "not yet loaded".
	 */
	CHSC_PROJECTROLE[] roles;
	CHSC_USERS[] users;
	/**
	 * Result of the access check made on that first load; it enables the update button and gates
	 * switching auto mode on or off.
	 */
	boolean bHasAccess;
	/**
	 * True only while setValues runs, so that row callbacks reaching updateSalesAccounts do
	 * nothing during a rebuild.
	 */
	boolean bInSetValues = false;
	/**
	 * Last recorded edit mode; see setEditable(int) for which modes are recorded.
	 */
	int nEditable = 0;
	
	public CHSC_PROJECTROLE[] getRoles() { return roles; }
	public CHSC_USERS[] getUsers() { return users; }
	public UserContext getContext() {
		return cf.getTS().getContext();
	}
	/**
	 * Starts from the user's assigned territory and replaces it with the create territory of the
	 * bound PO, else of the bound quote, else of the phase set's current quote when there is one.
	 */
	public String getWorkgroup() {
		UserContext context = getContext();
		String strWorkgroup = context.getAssignedTerritoryID();
		if(dbo instanceof CHSC_PO) {
			CHSC_PO po = (CHSC_PO)dbo;
			strWorkgroup = po.getCreateTerritoryID();
		}
		else if(dbo instanceof _CHSC_QUOTE) {
			_CHSC_QUOTE quote = (_CHSC_QUOTE)dbo;
			strWorkgroup = quote.getCreateTerritoryID();
		}
		else if(cf.getTS() instanceof IPhaseTransactionSet) {
			IPhaseTransactionSet phts = (IPhaseTransactionSet)cf.getTS();
			if(phts.getCurrentQuoteTransactionSet() != null)
				strWorkgroup = phts.getCurrentQuoteTransactionSet().getQuote().getCreateTerritoryID();
		}
		return strWorkgroup;
	}
	public IAttachmentFactory getAttachmentFactory() {
		IAttachmentFactory f = null;
		if(dbo instanceof IAttachmentFactory)
			f = (IAttachmentFactory)dbo;
		return f;
	}
	public CHSC_PO getPO() {
		CHSC_PO po = null;
		if(dbo instanceof CHSC_PO)
			po = (CHSC_PO)dbo;
		return po;
	}
	/**
	 * Besides a directly bound quote, falls back to the current quote of a phase transaction set,
	 * so isAuto, getQuoter and setAuto also work on phase screens.
	 */
	public _CHSC_QUOTE getQuote() {
		_CHSC_QUOTE quote = null;
		if(dbo instanceof _CHSC_QUOTE)
			quote = (_CHSC_QUOTE)dbo;
		else if(cf.getTS() instanceof IPhaseTransactionSet) {
			IPhaseTransactionSet pts = (IPhaseTransactionSet)cf.getTS();
			IQuoteTransactionSet qts = pts.getCurrentQuoteTransactionSet();
			if(qts != null)
				quote = qts.getQuote();
		}
		return quote;
	}
	public CHSC_INVOICE getInvoice() {
		CHSC_INVOICE inv = null;
		if(dbo instanceof CHSC_INVOICE)
			inv = (CHSC_INVOICE)dbo;
		return inv;
	}
	
	public void adjust() {
	}
	
	public void bind(DBObject dbo) {
		this.dbo = dbo;
	}
	/**
	 * Committing only copies the rows back into the provider through getValues; nothing is saved
	 * here.
	 */
	public void commit() {
		getValues();
	}
	public Object doFind(String strCategory, int nMode, Object oInput) { return null; }
	public String getValue() {
		return "Specifiers";
	}
	
	/**
	 * Rows are collected in panel order, and any component that is not a Specifiers_CustomerField
	 * is skipped. Without a provider nothing is written, and errors are shown as a message instead
	 * of being thrown.
	 */
	public void getValues() {
		if(cf.getTS() instanceof ICustomerWithRoleProvider) {
			try {
				ICustomerWithRoleProvider prov = (ICustomerWithRoleProvider)cf.getTS();
				ArrayList<ICustomerWithRole> v = new ArrayList<ICustomerWithRole>();
				for(Component cmp : pnlContent.getComponents()) {
					if(cmp instanceof Specifiers_CustomerField) {
						Specifiers_CustomerField lcf = (Specifiers_CustomerField)cmp;
						v.add(lcf.getValues());
					}
				}
				prov.setSpecifiers(v);
			} catch(Exception ex) {
				Message.msg(this, "Error getting specifiers", ex);
			}
		}
	}
	/**
	 * Stops at the first invalid row; an empty panel counts as valid.
	 */
	public boolean isDataValid() {
		boolean b = true;
		for(Component cmp : pnlContent.getComponents()) {
			if(cmp instanceof Specifiers_CustomerField) {
				Specifiers_CustomerField lcf = (Specifiers_CustomerField)cmp;
				if(!lcf.isDataValid()) {
					b = false;
					break;
				}
			}
		}
		return b;
	}
	/**
	 * A row counts only when its role matches under isEqualNULL and its customer name is not
	 * blank, so an empty always-show row never satisfies the role.
	 */
	public boolean hasRole(String strRole) throws SQLException {
		boolean b = false;
		for(Component cmp : pnlContent.getComponents()) {
			if(cmp instanceof Specifiers_CustomerField) {
				Specifiers_CustomerField lcf = (Specifiers_CustomerField)cmp;
				if(StringExtras.isEqualNULL(strRole, lcf.getRole()) && !StringExtras.isBlankNULL(lcf.getCustomerName())) {
					b = true;
					break;
				}
			}
		}
		return b;
	}
	
	public void setCaption(String strCaption) {}
	public void setControlFactory(ControlFactory cf) {
		this.cf = cf;
	}
	/**
     * Set the editable property of this control
     *
     * @param n
     */
	@Override
	public void setEditable(int n) {
		// -1 disables and records the mode; 2 enables and records it; 3 enables without recording.
		// Any other value is applied only while the recorded mode is 0 or 1, where 0 enables and 1
		// disables. Example: setEditable(-1) followed by setEditable(0) leaves the panel disabled,
		// because nEditable stays -1.
		if (n == -1) {
			setEditable(false);
			this.nEditable = n;
		} else if (n == 2) {
			setEditable(true);
			this.nEditable = n;
		} else if (n == 3) {
			setEditable(true);
		} else if (this.nEditable == 0 || this.nEditable == 1) {
			setEditable(n == 0);
			this.nEditable = n;
		}
	}
	/**
	 * Affects only the rows present now; rows built later by setValues or addCustomer keep their
	 * own initial state.
	 */
	public void setEditable(boolean b) {
		cmdAdd.setEnabled(b);
		cmdUpdate.setEnabled(b);
		for(Component cmp : pnlContent.getComponents()) {
			if(cmp instanceof Specifiers_CustomerField) {
				Specifiers_CustomerField lcf = (Specifiers_CustomerField)cmp;
				lcf.setEditable(b);
			}
		}
	}
	public void setParameters(String strParms) {}
	
	/**
	 * Either preference set to "Y" puts the panel in manual mode.
	 */
	public boolean isManual() {
		return CHSC_PREFERENCES.getPreference("Specifiers.Manual", "N").equals("Y")
			|| CHSC_PREFERENCES.getPreference("Specifiers.Manual2", "N").equals("Y");
	}
	
	/** Add or overwrite the role/customer combination specified
	 * 
	 * @param strRole
	 * @param strDistributorID
	 * @param strContactDBID
	 * @param nContactID
	 */
	public void addOrOverwrite(String strRole, String strDistributorID, String strContactDBID, int nContactID) {
   	 	try {
   	 		getContext();
   	 		Specifiers_CustomerField lcf = null;
   	 		
   			// Builds the rows first when the panel is still empty, so an existing specifier for
   			// the role can be found and overwritten.
   			if(pnlContent.getComponentCount() == 0) {
   				setValues();
   			}

			// Picks the last row whose role matches, unless a matching row also has the same
			// distributor, which wins and ends the search. Example: with rows (A,d1) and (A,d2), a
			// call for (A,d1) reuses the first row, while a call for (A,d3) overwrites the second.
			for(Component cmp : pnlContent.getComponents()) {
				if (cmp instanceof Specifiers_CustomerField) {
					Specifiers_CustomerField lcfT = (Specifiers_CustomerField) cmp;
					ICustomerWithRole cwrT = lcfT.getValues();
					if (StringExtras.isEqualNULL(cwrT.getRole(), strRole)) {
						lcf = lcfT;
						if (StringExtras.isEqualNULL(cwrT.getDistributorID(), strDistributorID))
							break; // exact overwrite
					}
				}
			}
			
			// With no row for the role, a new row is appended, initially holding roles[0]'s role,
			// and then set to the requested role.
			if(lcf == null) {
				lcf = addCustomer();
				lcf.setRole(strRole);
			}
			
			lcf.setCustomerAndContact(strDistributorID, strContactDBID, nContactID);
			
			// In manual mode, a new PO credits 100% to the distributor's sales user at once. The
			// cast below expects the transaction set to also provide sales accounts; a failing
			// cast ends up in the catch and is shown as a message.
			if(isManual() && getPO() != null && getPO().isNew()) {
				IControl ic = cf.getControl("accounts");
				if(ic instanceof SalesAccounts) {
					SalesAccounts sa = (SalesAccounts)ic;
					ArrayList<ISalesAccountCredit> vSAC = getSalesAccounts(strDistributorID);
					if(vSAC != null && vSAC.size() > 0) {
						ISalesAccountCreditProvider prov = (ISalesAccountCreditProvider)cf.getTS();
						prov.setSalesAccounts(dbo, vSAC);
						sa.setValues();
					}
				}
			}

			getContext().commit();
    	} catch (Exception ex) {
			Message.msg(this, "Error updating specifiers", ex);
		}
	}
	public void setValues() {
		// Reset after the try/catch, so an exception while loading cannot leave the flag set.
		bInSetValues = true;
		
		try {
			// Nothing is built until the control factory and its transaction set exist.
			if (cf != null && cf.getTS() != null) {
				UserContext context = getContext();
		 		if(roles == null) {
		 			bHasAccess = context.hasAccess(2097152, 4);
		 			cmdUpdate.setEnabled(bHasAccess);
		 			roles = CHSC_PROJECTROLE.getAll(context.getAnyConnection());
		 			users = CHSC_USERS.getSalesUsers(context);
		 		}
		 		
		 		if(cf.getTS() instanceof ICustomerWithRoleProvider) {
		 			HashSet<String> hsRoles = new HashSet<String>();
		 			ICustomerWithRoleProvider prov = (ICustomerWithRoleProvider)cf.getTS();
		 			// Every row is discarded and rebuilt from the provider, so any edits not yet
		 			// pushed with getValues are lost here.
		 			pnlContent.removeAll();
		 			for(ICustomerWithRole cwr : prov.getSpecifiers()) {
		 				pnlContent.add(new Specifiers_CustomerField(this, cwr));
		 				if(!StringExtras.isBlankNULL(cwr.getRole())) {
		 					hsRoles.add(cwr.getRole());
		 				}
		 			}
		 			
		 			// Roles marked AlwaysShow "Y" that no provider row already uses get an empty
		 			// row appended at the end (index -1).
		 			for(CHSC_PROJECTROLE role : roles) {
		 				if(StringExtras.isEqualNULL(role.getAlwaysShow(), "Y") && !hsRoles.contains(role.getRole())) {
		 					CustomerWithRole cwr = new CustomerWithRole(context);
		 					cwr.setRole(role.getRole());
		 					pnlContent.add(new Specifiers_CustomerField(this, cwr), -1);
		 				}
		 			}
		 		}
		 		
		 		// show if automatic/manual
		 		setUpdateButtonColor();
		 		
		 		// repaint the content panel
		 		pnlContent.invalidate();
		 		pnlContent.validate();
		 		pnlContent.repaint();
		 		getContext().commit();
			}
		} catch (Exception ex) {
			Message.msg(this, "Error initilizing specifier control", ex);
		}
	
		bInSetValues = false;
	}
	void setUpdateButtonColor() {
		if(isAuto()) {
			cmdUpdate.setBackground(colorAuto);
			cmdUpdate.setToolTipText("Auto calculate commission splits using specifier data");
		}
		else {
			cmdUpdate.setBackground(colorManual);
			cmdUpdate.setToolTipText("Commission splits keyed manually");
		}
	}

	/**
	 * The remaining rows are written to the provider before the rebuild; reversing the order would
	 * bring the removed row back. The rebuild also restores an empty row for an always-show role.
	 */
	public void removeCustomer(Specifiers_CustomerField f) {
		pnlContent.remove(f);
		getValues();
		setValues();
	}
	public void setup(String string, String string1) {
		
	}
        
    /**
     * Creates new form Specifiers
     */
    public Specifiers() {
        initComponents();
    }
    
    public Specifiers_CustomerField addCustomer() {
    	
    	// Loads roles on first use, because the new row defaults to the first role in the list.
    	if(roles == null) {
    		this.setValues();
    	}
    	
    	Specifiers_CustomerField scf = null;
    	
        try {
            CustomerWithRole cwr = new CustomerWithRole(getContext(),
            	roles[0].getRole(), "", "", "", 0, "", 0);
			scf = new Specifiers_CustomerField(this, cwr);
			pnlContent.add(scf);
			
			// The whole frame is revalidated so the larger panel gets room in the surrounding
			// layout.
			JFrame ctr = GUI.locateJFrame(this);
			ctr.invalidate();
			ctr.validate();
			ctr.repaint();
			
			getContext().commit();
		} catch (SQLException ex) {
			Message.msg(this, "Error adding customer", ex);
		}
		
		return scf;
	}
	
	/**
	 * Either the quote's or the PO's flag equal to "Y" makes it auto; a null or missing flag
	 * counts as manual.
	 */
	public boolean isAuto() {
		boolean b = false;

		if(getQuote() != null) {
			String str = getQuote().getAutoSplitCalc();
			if(str != null && str.equals("Y"))
				b = true;
		}
		if(getPO() != null) {
			String str = getPO().getAutoSplitCalc();
			if(str != null && str.equals("Y"))
				b = true;
		}
		return b;
	}
	
	public void askSetAuto(Connection conn) throws SQLException {
		// Needs manual mode, the stored access flag and the user's commission permission;
		// otherwise only the message is shown. Only return code 2 turns auto on, and auto is
		// turned off again when the recalculation changes nothing.
		if(!isAuto() && bHasAccess && canChangeCommissions(conn)) {
			int nRC = Question.question(this, "Enable auto commissions?",
				"Commissions have been entered manually. Switch to automatic commission calculations?",
				14);
			if(nRC == 2) { 
				setAuto();
				if(!updateSalesAccounts()) {
					clearAuto(); // turn back off if no accounts were updated
				}
			}
		}
		else {
			Message.msg(this, "Please see a quoter to update commissions.");
		}
	}
	
	public void askDisableAuto(Connection conn) throws SQLException {
		// In manual mode auto is cleared without asking. Otherwise return code 2 clears auto and
		// any other answer recalculates the splits.
		if(isAuto() && bHasAccess && canChangeCommissions(conn)) {
			if(!isManual()) {
				// the Manual2 preference turns auto off without asking
				if(CHSC_PREFERENCES.getPreference("Specifiers.Manual2", "N").equals("Y")) {
					clearAuto();
				}
				else {
					int nRC = Question.question(this, "Disable auto commissions?",
						"Commissions are currently calculated automatically. Retain manual changes?",
						14);
					if(nRC == 2) { 
						clearAuto();
					}
					else {
						updateSalesAccounts();
					}
				}
			}
			else {
				clearAuto();
			}
		}
	}
	/**
	 * When both a quote and a PO are present, the PO's quoter replaces the quote's.
	 */
	CHSC_USERS getQuoter() throws SQLException {
		CHSC_USERS userQuoter = null;
		if(getQuote() != null) {
			userQuoter = CHSC_USERS.getUser(getContext(), getQuote().getQuoterUserID());
		}
		if(getPO() != null) {
			userQuoter = CHSC_USERS.getUser(getContext(), getPO().getQuoterUserID());
		}
		return userQuoter;
	}
	/**
	 * Returns true only when the accounts control accepted a new split. The rows are pushed to the
	 * provider first, the split is computed only in auto and non-manual mode, and the context is
	 * committed even when nothing changed.
	 */
	public boolean updateSalesAccounts() {
		boolean bUpdated = false;
		try {
			if(!bInSetValues) {
				getValues();
				if(isAuto() && !isManual()) {
					IControl ic = cf.getControl("accounts");
					if(ic instanceof SalesAccounts) {
						SalesAccounts sa = (SalesAccounts)ic;
						ArrayList<ISalesAccountCredit> vSAC = getSalesAccounts();
						if(vSAC != null && vSAC.size() > 0) {
							ISalesAccountCreditProvider prov = (ISalesAccountCreditProvider)cf.getTS();
							bUpdated = sa.setSalesAccounts(vSAC);
						}
					}
				}
				getContext().commit();
			}
		} catch(SQLException ex) {
			Message.msg(this, "Error updating sales accounts from specifiers", ex);
		}
		return bUpdated;
	}
	/**
	 * Sums influence per account, skipping rows with a null account or an influence of 0 or less.
	 * Example: rows A=3, B=1, A=2 give A=5, B=1 and total 6, so A is 83.33 and B is 16.67 after
	 * rounding to 2 places, half up.
	 */
	ArrayList<ISalesAccountCredit> getSalesAccounts() throws SQLException {
		ArrayList<ISalesAccountCredit> vSAC = new ArrayList<ISalesAccountCredit>();
		HashMap<String, BigDecimal> h = new HashMap<String, BigDecimal>();
		BigDecimal bd = Constants.bd0;
		
		// get raw influence by accountID
		for(Component cmp : pnlContent.getComponents()) {
			if(cmp instanceof Specifiers_CustomerField) {
				Specifiers_CustomerField scf = (Specifiers_CustomerField)cmp;
				String strAccountID = scf.getAccountID();
				int nInfluence = scf.getInfluence();
				
				if(strAccountID != null && nInfluence > 0) {
					bd = bd.add(new BigDecimal(scf.getInfluence()));
					BigDecimal bdTemp = h.get(strAccountID);
					if(bdTemp == null)
						bdTemp = new BigDecimal(nInfluence);
					else
						bdTemp = bdTemp.add(new BigDecimal(nInfluence));
					h.put(strAccountID, bdTemp);
				}
			}
		}
		
		CHSC_USERS userQuoter = getQuoter();
		BigDecimal bdPercent = BigDecimal.ZERO;
		
		// calculate the percentage
		for(String strAccountID : norian.util.HashMap.getAndSortKeys(h)) {
			BigDecimal bdAccount = h.get(strAccountID);
			if(bdAccount != null) {
				double d = bdAccount.doubleValue() / bd.doubleValue() * 100;
				BigDecimal bdPCT = new BigDecimal(d).setScale(2, RoundingMode.HALF_UP);
				bdPercent = bdPercent.add(bdPCT);
				// The quoter's percentage is added on top of the quoter's own account once, and
				// userQuoter is then nulled so it is not added again below. Example: a quoter on B
				// with 10 makes B 26.67 and the running total 110.00.
				if(userQuoter != null && userQuoter.getAccountID() != null
				&& userQuoter.getAccountID().equals(strAccountID)) {
					if(userQuoter.getQuoterPercentOfCommission() != null
					&& userQuoter.getQuoterPercentOfCommission().doubleValue() > 0) {
						bdPCT = bdPCT.add(userQuoter.getQuoterPercentOfCommission());
						bdPercent = bdPercent.add(userQuoter.getQuoterPercentOfCommission());
						userQuoter = null;
					}
				}
				vSAC.add(new SalesAccountCredit(getContext(), strAccountID, bdPCT));
			}
		}
		
		// quoter percent not merged above gets its own account entry
		if(userQuoter != null && userQuoter.getQuoterPercentOfCommission() != null
		&& userQuoter.getQuoterPercentOfCommission().doubleValue() > 0) {
			// The quoter's account got no influence share, so the quoter's percentage becomes a
			// separate credit at the end of the list.
			vSAC.add(new SalesAccountCredit(getContext(),
				userQuoter.getAccountID(), userQuoter.getQuoterPercentOfCommission()));
			bdPercent = bdPercent.add(userQuoter.getQuoterPercentOfCommission());
		}
		
		// fix differential to 100 (rounding, quoter share) to top account
		BigDecimal bdRound = Constants.bd100.subtract(bdPercent);
		// The difference is added to the first credit in list order. Example: three accounts at
		// 33.33 sum to 99.99, so the first becomes 33.34; in the quoter example above, -10.00
		// turns A's 83.33 into 73.33.
		if(bdRound.doubleValue() != 0 && vSAC.size() > 0) {
			BigDecimal bdNew = vSAC.get(0).getSalesPercentage().add(bdRound);
			vSAC.get(0).setSalesPercentage(bdNew);
		}
		
		return vSAC;
	}

	/**
	 * Returns a single full credit for the sales user of the distributor, or an empty list when
	 * either the distributor or the user cannot be found.
	 */
	ArrayList<ISalesAccountCredit> getSalesAccounts(String strDistributorID) throws SQLException {
		ArrayList<ISalesAccountCredit> vSAC = new ArrayList<ISalesAccountCredit>();
		
		// credit 100% to the distributor's sales user
		CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance()
			.getDistributor(getContext(), strDistributorID);
		if(dist != null) {
			CHSC_USERS user = CHSC_USERS.getUser(getContext(), dist.getSalesUserID());
			if(user != null) {
				vSAC.add(new SalesAccountCredit(this.getContext(), user.getAccountID(), Constants.bd100));
			}
		}
		
		return vSAC;
	}
	public boolean canChangeCommissions(Connection conn) throws SQLException {
		return getContext().getUser().canChangeCommissions(conn);
	}
	
	/**
	 * The quote takes precedence over the PO. Unlike clearAuto, it does not recolour the button;
	 * doUpdate does that afterwards.
	 */
	public void setAuto() {
		if(getQuote() != null)
			getQuote().setAutoSplitCalc("Y");
		else if(getPO() != null)
			getPO().setAutoSplitCalc("Y");
	}
	public void clearAuto() {
		if(getQuote() != null)
			getQuote().setAutoSplitCalc("N");
		else if(getPO() != null)
			getPO().setAutoSplitCalc("N");
		
		setUpdateButtonColor();
	}
	/**
	 * Offers to switch to auto only while in manual mode, then recolours the button, recalculates
	 * and commits the transaction set's connection.
	 */
	void doUpdate() {
		try {
			if(!isAuto())
				askSetAuto(cf.getTS().getConnection());
			
			setUpdateButtonColor();
			updateSalesAccounts();
			cf.getTS().getConnection().commit();
			
		} catch(SQLException ex) {
			Message.msg(this, "Error adjusting accounts", ex);
		}
	}

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        jPanel1 = new javax.swing.JPanel();
        cmdAdd = new javax.swing.JButton();
        cmdUpdate = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        pnlContent = new javax.swing.JPanel();

        setBorder(javax.swing.BorderFactory.createTitledBorder("Specifiers"));
        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 0));

        cmdAdd.setFont(new java.awt.Font("Tahoma", 0, 9));
        cmdAdd.setText("add");
        cmdAdd.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAddActionPerformed(evt);
            }
        });

        jPanel1.add(cmdAdd);

        cmdUpdate.setFont(new java.awt.Font("Tahoma", 0, 9));
        cmdUpdate.setText("update");
        cmdUpdate.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdUpdateActionPerformed(evt);
            }
        });

        jPanel1.add(cmdUpdate);

        add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 0));

        pnlContent.setOpaque(false);
        // Rows are stacked vertically inside a right-aligned flow panel, with the add and update
        // buttons placed below them.
        pnlContent.setLayout(new javax.swing.BoxLayout(pnlContent, javax.swing.BoxLayout.Y_AXIS));
        jPanel2.add(pnlContent);

        add(jPanel2, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    private void cmdAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdAddActionPerformed
        addCustomer();
    }//GEN-LAST:event_cmdAddActionPerformed

    private void cmdUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdUpdateActionPerformed
        doUpdate();
    }//GEN-LAST:event_cmdUpdateActionPerformed
    
	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdAdd;
    private javax.swing.JButton cmdUpdate;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Every row-scanning method finds the Specifiers_CustomerField rows by type among this panel's
     * children.
     */
    private javax.swing.JPanel pnlContent;
    // End of variables declaration//GEN-END:variables
    
}
