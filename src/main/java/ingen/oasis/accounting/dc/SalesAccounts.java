/*
 * A Swing panel that edits how a bound order or invoice record splits its sales across accounts,
 * held as a table of credit rows whose percentages are totalled into a label. The control factory
 * set by setControlFactory supplies the transaction set, which loads and stores the splits when it
 * is a sales-account provider and the sales and receivable closing flags when it is an order
 * transaction set. So bind and setControlFactory must run before setValues, which builds the table
 * model; getValues later writes both back. Every table edit recomputes the total, and a total of
 * 100 triggers an immediate save. Once payments exist against the underlying order,
 * isOkToChangeAccounts gates changes behind a confirmation and an audit attachment.
 */
package ingen.oasis.accounting.dc;

import ingen.oasis.accounting.dc.salesaccounts.SalesAccounts_combo;
import ingen.oasis.accounting.dc.salesaccounts.SalesAccounts_model;
import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.customers.dc.Specifiers;
import ingen.oasis.interapp.IAnyTransactionSet;
import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.supervisor.ISalesAccountCredit;
import ingen.oasis.interapp.supervisor.ISalesAccountCreditProvider;
import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.data._CHSC_INVOICE;
import istad.chs.data._CHSC_PO;
import istad.chs.dba.DBObjectNavigator;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_ATTACHMENTS;
import istad.chs.payments.CHSC_INVOICE;
import istad.chs.payments.CHSC_PAYMENT;
import istad.print.Styles;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.Debug;

import java.awt.Component;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

public class SalesAccounts extends JPanel implements IControl, TableModelListener {

    /**
     * Record whose splits are shown; set by bind and passed to every provider and transaction-set
     * call.
     */
    DBObject dbo;
    ControlFactory cf;
    SalesAccounts_model model;
    /**
     * Created the first time a split change is confirmed after payments, and kept so later changes
     * on this panel skip the question.
     */
    CHSC_PO_ATTACHMENTS attPaymentAdmin = null;
    /**
     * Note text saved in that attachment, holding the splits as they were before the change.
     */
    String strPaymentAdmin = null;
    /**
     * bInitialized and bPaymentFound cache the payment scan in isOkToChangeAccounts, so the
     * database is searched once per panel unless the scan fails.
     */
    boolean bInitialized = false;
    boolean bPaymentFound = false;
    /**
     * Last remembered edit mode, starting at 2, which setEditable(int) checks before applying
     * modes other than -1, 2 and 3.
     */
    int nEditable = 2;

    public void adjust() {
    }

    public IAnyTransactionSet getTS() {
        return cf.getTS();
    }

    public void bind(DBObject dbo) {
        this.dbo = dbo;
    }

    public void commit() {
        // Ends any open cell edit so a value still in the editor is written into the model before
        // it is read.
        Component comp = table.getEditorComponent();
        if (comp instanceof TableCellEditor) {
            TableCellEditor tce = (TableCellEditor) comp;
            tce.stopCellEditing();
        }
    }

    public Object doFind(String text, int index, Object value) {
        return null;
    }

    public String getValue() {
        return "SalesAccounts";
    }

    /**
     * Runs commit first, then reads the model's rows only after they pass validation with errors
     * hidden. An invalid total therefore leaves the provider unchanged without a message. The
     * closing flags are still written when the closing panel is showing.
     */
    public void getValues() {
        commit();
        // save the results
        if (model != null) {
            if (!(cf.getTS() instanceof ISalesAccountCreditProvider) || !isDataValid(false)) {
            } else {
                try {
                    ISalesAccountCreditProvider prov = (ISalesAccountCreditProvider) cf.getTS();
                    prov.setSalesAccounts(dbo, model.getSalesAccounts());
                } catch (Exception ex) {
                    Message.msg(this, "Error updating sales accounts", ex);
                }
            }

            if (cf.getTS() instanceof ITransactionSet && pnlClosing.isVisible()) {
                ITransactionSet ts = (ITransactionSet) cf.getTS();
                ts.setSalesClosed(dbo, cbCloseSales.isSelected());
                ts.setReceiveableClosed(dbo, cbCloseReceivable.isSelected());
            }
        }
    }

    /**
     * Returns zero when no model exists yet. Otherwise the model's total is returned, and the
     * label is refreshed as a side effect, which is why callers use it to prime the label.
     */
    public BigDecimal getTotalPercentage() {
        BigDecimal bd = BigDecimal.ZERO;
        if (model != null) {
            bd = model.getTotalPercentage();
            lblPercentage.setText(Styles.getInstance().P2Format100(bd));
        }
        return bd;
    }

    public void tableChanged(TableModelEvent e) {
        // anytime we get here, go and validate the edits.
        BigDecimal bd = getTotalPercentage();
        if (bd != null) {
            // intValue drops the fraction, so any total from 100 up to just below 101 triggers the
            // save. getValues then applies its own validation before storing.
            if (bd.intValue() == 100) {
                getValues();
            }
        }
    }

    public boolean isDataValid() {
        return isDataValid(true);
    }

    /**
     * For these two record types the total must equal exactly 100, so 99.5 fails. Any other record
     * accepts totals from 0 to 100 inclusive, so 0 passes and 100.5 fails.
     */
    public boolean isDataValid(boolean bShowErrors) {
        boolean b = true;

        if (dbo instanceof _CHSC_PO || dbo instanceof _CHSC_INVOICE) {
            // POs and invoices must add up to 100%
            b = (getTotalPercentage().doubleValue() == 100.0);
            if (!b && bShowErrors) {
                Message.msg(this, "Sales accounts incorrect!", "Sales accounts on purchase orders must add up to 100%. Please return to the general tab and correct.");
            }
        } else {
            // The other transactions will add up to ANYTHING between zero and 100%
            double pct = getTotalPercentage().doubleValue();
            b = (pct >= 0.0 && pct <= 100.0);
            if (!b) {
                Message.msg(this, "Sales accounts incorrect!", "Sales accounts must be between zero and 100% for non purchase order transactions.");
            }
        }
        return b;
    }
    /**
     * bDidAsk stops the closing question from being repeated for this panel. bInAsk blocks a
     * second question while the first dialog is still open.
     */
    boolean bDidAsk = false;
    boolean bInAsk = false;

    /**
     * Runs only when both checkboxes are visible. If both are already ticked nothing is asked, and
     * the flag is reset. When popups are suppressed the question is treated as already asked, so
     * the boxes stay as they are. Otherwise the user is asked once, and both boxes are ticked only
     * on the reply "Yes".
     */
    public void setClosed() {
        if (cbCloseReceivable.isVisible() && cbCloseSales.isVisible()) {
            if (cbCloseReceivable.isSelected() && cbCloseSales.isSelected()) {
                bDidAsk = false; // must have been a create
            } else {
                if (!cf.showPopups()) {
                    // already set would have been left...
                    bDidAsk = true;
                }

                if (!bDidAsk && !bInAsk) {

                    bInAsk = true;
                    String strRC = Question.question(this, "Close invoicing and payments?", "Would you like to also close the invoicing and receivable status on this order? This will tell OASIS not to expect any more invoices or payments on the order (but does not prevent future invoices or payments). Only reports are affected.", "Yes", "No");
                    if (strRC != null && strRC.equals("Yes")) {
                        cbCloseReceivable.setSelected(true);
                        cbCloseSales.setSelected(true);
                    }
                    bDidAsk = true;
                    bInAsk = false;
                }
            }
        }
    }

    public void setCaption(String caption) {
    }

    /**
     * Both visibility choices need a transaction set. The whole panel's visibility follows the
     * context's access check with the given arguments. The closing panel shows only for order
     * transaction sets.
     */
    public void setControlFactory(ControlFactory cf) {
        this.cf = cf;

        if (cf.getTS() != null) {
            setVisible(cf.getTS().getContext().hasAccess(2097152, -1));
            pnlClosing.setVisible(cf.getTS() instanceof ITransactionSet);
        }

    }

    /**
     * Mode -1 locks the panel and mode 2 unlocks it, and both are remembered. Mode 3 unlocks it
     * without changing the remembered mode. Any other mode is applied only when the remembered
     * mode is 0 or 1, in which case the panel is editable only for mode 0.
     */
    public void setEditable(int mode) {

        if (mode == -1) {
            setEditable(false);
            nEditable = mode;
        } else if (mode == 2) {
            setEditable(true);
            nEditable = mode;
        } else if (mode == 3) {
            setEditable(true);
        } else {
            if (nEditable == 0 || nEditable == 1) {
                setEditable(mode == 0);
                nEditable = mode;
            }
        }
    }

    /**
     * The model lock applies only once a model exists, but the checkboxes are always switched.
     */
    public void setEditable(boolean b) {
        if (model != null) {
            model.setEditable(b);
        }
        cbCloseReceivable.setEnabled(b);
        cbCloseSales.setEnabled(b);
    }

    public void setParameters(String params) {
    }

    /**
     * Returns null when the transaction set does not provide sales accounts, so callers must check
     * before use.
     */
    ISalesAccountCreditProvider getProvider() {
        ISalesAccountCreditProvider prov = null;
        if (cf.getTS() instanceof ISalesAccountCreditProvider) {
            prov = (ISalesAccountCreditProvider) cf.getTS();
        }
        return prov;
    }

    /**
     * The account combo editor is installed before the model is built, so the account column edits
     * through it. Errors from either source are reported in one message, and the label is still
     * refreshed on success.
     */
    public void setValues() {
        try {
            if (getProvider() != null) {
                // dynamically add the sales account combo as table editor
                GUI.addEditors(table, new SalesAccounts_combo(cf.getTS().getContext()));
                setSalesAccountsI(getProvider().getSalesAccounts(dbo));

            }
            if (cf.getTS() instanceof ITransactionSet) {
                ITransactionSet ts = (ITransactionSet) cf.getTS();
                cbCloseSales.setSelected(ts.isSalesClosed(dbo));
                cbCloseReceivable.setSelected(ts.isReceiveableClosed(dbo));
            }

            getTotalPercentage();
        } catch (Exception ex) {
            Message.msg(this, "Error configuring sales accounts", ex);
        }

    }

    /**
     * Changes apply only when isOkToChangeAccounts allows them. The provider is updated before the
     * table is rebuilt, so a failing provider leaves the displayed rows untouched. Returns whether
     * the new accounts were applied.
     */
    public boolean setSalesAccounts(ArrayList<ISalesAccountCredit> accounts) {
        // this is the general method for setting sales accounts...
        boolean bApplied = false;
        if (isOkToChangeAccounts()) {
            try {
                getProvider().setSalesAccounts(dbo, accounts);
                setSalesAccountsI(accounts);
                getTotalPercentage(); // prime the label
                bApplied = true;
            } catch (Exception ex) {
                Message.msg(this, "Error updating sales accounts", ex);
            }
        }
        return bApplied;
    }

    /**
     * A null list becomes an empty table. Each call replaces the model and registers this panel as
     * its listener, so every edit reaches tableChanged.
     */
    private void setSalesAccountsI(ArrayList<ISalesAccountCredit> accounts) {
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        model = new SalesAccounts_model(this, accounts);
        model.addTableModelListener(this);
        table.setModel(model);

        repaint();

    }

    /**
     * askDisableAuto runs before isAuto is read, so the specifiers control may switch off its auto
     * mode first. Without a specifiers control, only a PO marked as a buy for resell allows the
     * change.
     */
    public boolean getAskOkToChange(Connection conn) throws SQLException {
        // because of side effects that sales accounts can have
        // when buying and reselling inventory, a change is only
        // allowed when the specifiers control is explicitly
        // NON-auto, or for a PO that is a buy for resell
        boolean b = false;
        IControl ic = cf.getControl("specifiers");
        if (ic instanceof Specifiers) {
            Specifiers spec = (Specifiers) ic;
            spec.askDisableAuto(conn);
            if (!spec.isAuto()) {
                b = true;
            }
        } else if (dbo instanceof CHSC_PO) {
            // if it's a PO that is a buy for resell
            CHSC_PO po = (CHSC_PO) dbo;
            if (po.isBuyOfResell()) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Returns null for any record that is neither a PO nor an invoice; an invoice needs a database
     * lookup for its PO.
     */
    CHSC_PO getPO() throws SQLException {
        // a bit of database work to dig up the PO
        // for an invoice
        CHSC_PO po = null;
        if (dbo instanceof CHSC_PO) {
            po = (CHSC_PO) dbo;
        } else if (dbo instanceof CHSC_INVOICE) {
            CHSC_INVOICE inv = (CHSC_INVOICE) dbo;
            po = inv.getPO(getTS().getContext());
        }
        return po;
    }

    public boolean isOkToChangeAccounts() {
        boolean bOk = false;
        UserContext context = getTS().getContext();
        if (!bInitialized) {
            bInitialized = true;
            try {
                // Any payment among the PO's children marks the order as paid. The context is
                // committed after the read.
                DBObject[] dbos = DBObjectNavigator.getAllChildren(context, null, getPO());
                if (dbos != null) {
                    for (DBObject dbo1 : dbos) {
                        if (dbo1 instanceof CHSC_PAYMENT) {
                            bPaymentFound = true;
                        }
                    }
                }
                context.commit();
            } catch (SQLException ex) {
                bInitialized = false;   // checked again at the next change
                Message.msg(this, "Error checking payments on order", ex);
                return false;
            }
        }

        // When payments exist and popups are suppressed, bOk stays false, so the change is refused
        // silently.
        if (!bPaymentFound) {
            // speed this up if nothing found.
            bOk = true;
        } else if (cf.showPopups()) {
            // someone with administrative rights on payments may change
            // the splits after confirming; anyone else is told to ask one
            if (context.hasAccess(2097152, 32)) {
                if (attPaymentAdmin == null) {
                    int nRC = Question.question(this, "Payments have been applied against order", "Payments have been processed against this order. Changing splits on the order will alter sales reports. Make change anyway?", 14);
                    // Only reply code 2 creates the attachment. If saving it fails, the error is
                    // only logged, bOk stays false, and the attachment field keeps its unsaved
                    // object.
                    if (nRC == 2) {
                        try {
                            attPaymentAdmin = getPO().newAttachment(context);
                            attPaymentAdmin.setUpdateDate(context.getDBTime());
                            attPaymentAdmin.setUpdateUserID(context.getUserID());
                            attPaymentAdmin.setDescription("***SALES SPLIT CHANGE***");
                            // model must already exist here, because its current rows are captured
                            // as text before the change replaces them.
                            strPaymentAdmin = "Sales splits were changed after a payment was applied to this order. The sales splits before the change were:   \n" + model.getTextForm();
                            attPaymentAdmin.setNote(strPaymentAdmin);
                            attPaymentAdmin.save(getTS().getConnection());
                            bOk = true;
                        } catch (SQLException ex) {
                            Debug.log(ex);
                        }
                    }
                } else {
                    // the change was already confirmed and noted in
                    // an attachment, so let them go on.
                    bOk = true;
                }
            } else {
                // The notice is queued on the event thread, so this call returns false before the
                // message appears.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        Message.msg(SalesAccounts.this, "Payments have been applied against order", "Payments have been processed against this order. Please communicate change to user with adminstrative rights.");
                    }
                });
            }
        }

        return bOk;
    }

    public void setUseCheckBoxes(boolean b) {
        pnlClosing.setVisible(b);
    }

    public void setup(String first, String second) {
    }

    /**
     * Creates new form SalesAccounts
     */
    public SalesAccounts() {
        initComponents();
        // Base size of 210 by 170, scaled by the font ratio so the panel grows with larger fonts.
        int nWidth = 210;
        int nHeight = 170;
        nWidth = MainFontAdjust.getRatio(nWidth);
        nHeight = MainFontAdjust.getRatio(nHeight);
        setPreferredSize(new Dimension(nWidth, nHeight));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the fixed layout: row buttons and the percentage label at the top, the table in
        // the centre, and the closing checkboxes at the bottom.
        jPanel1 = new javax.swing.JPanel();
        cmdRowInsert = new javax.swing.JButton();
        cmdRowDelete = new javax.swing.JButton();
        lblPercentage = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        pnlClosing = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cbCloseSales = new javax.swing.JCheckBox();
        cbCloseReceivable = new javax.swing.JCheckBox();

        setBorder(javax.swing.BorderFactory.createTitledBorder("Sales Accounts"));
        setOpaque(false);
        setPreferredSize(null);
        setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(null);
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdRowInsert.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ingen/oasis/accounting/dc/salesaccounts/RowInsertBefore16.gif"))); // NOI18N
        cmdRowInsert.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdRowInsert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRowInsertActionPerformed(evt);
            }
        });
        jPanel1.add(cmdRowInsert);

        cmdRowDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ingen/oasis/accounting/dc/salesaccounts/RowDelete16.gif"))); // NOI18N
        cmdRowDelete.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdRowDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRowDeleteActionPerformed(evt);
            }
        });
        jPanel1.add(cmdRowDelete);

        lblPercentage.setText("0%");
        jPanel1.add(lblPercentage);

        add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jScrollPane1.setPreferredSize(null);

        jScrollPane1.setViewportView(table);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pnlClosing.setPreferredSize(null);
        pnlClosing.setLayout(new javax.swing.BoxLayout(pnlClosing, javax.swing.BoxLayout.LINE_AXIS));

        jLabel1.setText("Close:  ");
        jLabel1.setPreferredSize(null);
        pnlClosing.add(jLabel1);

        cbCloseSales.setText("Sales");
        pnlClosing.add(cbCloseSales);

        cbCloseReceivable.setText("Receivable");
        pnlClosing.add(cbCloseReceivable);

        add(pnlClosing, java.awt.BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdRowInsertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdRowInsertActionPerformed
        // model is null until setValues or setSalesAccounts builds it.
        model.addRow();
    }//GEN-LAST:event_cmdRowInsertActionPerformed

    private void cmdRowDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdRowDeleteActionPerformed
        // Deletes only when a row is selected; the selected row index is passed to the model
        // unchanged.
        if (table.getSelectedRow() >= 0) {
            model.removeRow(table.getSelectedRow());
        }
    }//GEN-LAST:event_cmdRowDeleteActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbCloseReceivable;
    private javax.swing.JCheckBox cbCloseSales;
    private javax.swing.JButton cmdRowDelete;
    private javax.swing.JButton cmdRowInsert;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblPercentage;
    private javax.swing.JPanel pnlClosing;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
