/*
 * Provides a dialog for creating or editing one sales account, with a General tab for its fields,
 * an Adjustments tab for its financial adjustment rows and, outside distributor builds, a Goals
 * tab. The static edit entry point builds the dialog, loads the account and its adjustments
 * through setValues, records the starting standard percentage and shows the dialog. OK and Cancel
 * both pass through getValues, which copies the form back into the shared account and stamps every
 * adjustment row with the account ID. save then writes goals, account and adjustments on one
 * connection and commits them together before closing.
 */
package ingen.oasis.accounting;

import istad.chs.DBLogin;
import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.specialization.Specialization;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.chs.supervisor.CHSC_ACCOUNTADJUSTMENT;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;
import istad.chs.supervisor.OpportunityAccountGoals;
import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableModel;
import istad.swing.GUI;
import istad.swing.Message;
import istad.swing.Question;
import istad.swing.jtable.DateEditor;
import istad.swing.jtable.DebitCurrencyEditor;
import istad.swing.jtable.TextEditor;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norian.swing.images.Icon;

public class SalesAccountEditor extends JDialog {

    /**
     * Context the account was loaded under; AdjustmentFactory reuses it when building new
     * adjustment rows.
     */
    UserContext context;
    CHSC_ACCOUNT account = null;
    /**
     * Adjustment rows for the account; stays null until setValues runs, so the row buttons and
     * getValues depend on that call.
     */
    DBTableModel model = null;
    /**
     * Standard percentage captured when the dialog opened, compared in save to decide whether the
     * distributor tax rows need the new rate.
     */
    BigDecimal bdOldRate = null;

    private SalesAccountEditor(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Goals tab is added only outside distributor builds, while distributor builds drop the
        // commission and overage fields instead.
        if (!Specialization.getApplication().isDistributor()) {
            jTabbedPane1.add(pnlGoals, "Goals");
        }
        if (Specialization.getApplication().isDistributor()) {
            jPanel8.remove(txtPoCommission);
            jPanel8.remove(txtPoOverage);
        }
        // The goals tab loads its data lazily, on the first and every later selection, rather than
        // when the dialog opens.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                jTabbedPane1_stateChanged(e);
            }
        });

        // Pressing Enter anywhere in the dialog triggers OK and therefore save.
        this.getRootPane().setDefaultButton(jButton1);
        GUI.centerWindowOnWindow(this, parent);
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        labeledPercentField2 = new istad.swing.LabeledPercentField();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        txtAccount = new istad.swing.LabeledField();
        txtDescription = new istad.swing.LabeledField();
        txtCrossover = new istad.swing.LabeledField();
        cbActive = new javax.swing.JCheckBox();
        jPanel8 = new javax.swing.JPanel();
        txtPoCommission = new istad.swing.LabeledPercentField();
        txtPoOverage = new istad.swing.LabeledPercentField();
        txtPoMargin = new istad.swing.LabeledPercentField();
        jPanel9 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        table = new istad.sql.IntegratedTable();
        jPanel4 = new javax.swing.JPanel();
        labelLabelField1 = new ingen.oasis.swing.dc.LabelLabelField();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sales Account Editor");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.Y_AXIS));

        txtAccount.setCaption("Account ");
        txtAccount.setCaptionWidth(70);
        txtAccount.setColumns(15);
        txtAccount.setPreferredSize(new java.awt.Dimension(305, 20));
        jPanel7.add(txtAccount);

        txtDescription.setCaption("Description ");
        txtDescription.setCaptionWidth(70);
        txtDescription.setColumns(15);
        txtDescription.setPreferredSize(new java.awt.Dimension(305, 20));
        jPanel7.add(txtDescription);

        txtCrossover.setCaption("Crossover Account ");
        txtCrossover.setCaptionWidth(70);
        txtCrossover.setColumns(15);
        txtCrossover.setPreferredSize(new java.awt.Dimension(305, 20));
        jPanel7.add(txtCrossover);

        cbActive.setFont(new java.awt.Font("Arial", 1, 11));
        cbActive.setText("Active");
        jPanel7.add(cbActive);

        jPanel6.add(jPanel7);

        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.Y_AXIS));

        txtPoCommission.setCaption("Percent of Commission ");
        txtPoCommission.setColumns(5);
        txtPoCommission.setName(""); // NOI18N
        jPanel8.add(txtPoCommission);

        txtPoOverage.setCaption("Percent of Overage ");
        txtPoOverage.setColumns(5);
        jPanel8.add(txtPoOverage);

        txtPoMargin.setCaption("Percent of Margin ");
        txtPoMargin.setColumns(5);
        jPanel8.add(txtPoMargin);

        jPanel6.add(jPanel8);

        jPanel1.add(jPanel6, java.awt.BorderLayout.NORTH);
        jPanel1.add(jPanel9, java.awt.BorderLayout.SOUTH);

        jTabbedPane1.addTab("General", jPanel1);

        jPanel3.setLayout(new java.awt.BorderLayout());
        jPanel3.add(table, java.awt.BorderLayout.CENTER);

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelLabelField1.setCaption("Financial Adjustments for this Account");
        jPanel4.add(labelLabelField1);

        jButton3.setIcon(Icon.getIcon(24, "o5:add_row"));
        jButton3.setMaximumSize(new java.awt.Dimension(23, 23));
        jButton3.setMinimumSize(new java.awt.Dimension(23, 23));
        jButton3.setPreferredSize(new java.awt.Dimension(23, 23));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton3);

        jButton4.setIcon(Icon.getIcon(24, "o5:delete_row"));
        jButton4.setMaximumSize(new java.awt.Dimension(23, 23));
        jButton4.setMinimumSize(new java.awt.Dimension(23, 23));
        jButton4.setPreferredSize(new java.awt.Dimension(23, 23));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton4);

        jPanel3.add(jPanel4, BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Adjustments", jPanel3);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jPanel2.setMaximumSize(new java.awt.Dimension(32767, 30));
        jPanel2.setMinimumSize(new java.awt.Dimension(0, 30));
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 40));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        jPanel5.add(jButton1, gridBagConstraints);

        jButton2.setText("Cancel");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
        jPanel5.add(jButton2, gridBagConstraints);

        jPanel2.add(jPanel5);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }

    /**
     * OK saves; the dialog closes only when save gets as far as its commit.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        save();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // The form is copied into the account first so that isDirty reflects edits made since
        // setValues cleared the flag.
        getValues();
        if (account.isDirty()) {
            int nReturn = Question.question(this, "Closing account editor.", "Save changes?", 14);
            // A reply of 2 saves, 4 closes without saving, and any other reply leaves the dialog
            // open with the edits kept.
            if (nReturn == 2) {
                save();
            } else if (nReturn == 4) {
                dispose();
            }
        } else {
            dispose();
        }
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        // Requires setValues to have run, since model is created there.
        model.addRow(-1);
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        // getSelectedRow is -1 when nothing is selected, so the guard makes Delete do nothing in
        // that case.
        int n = table.getSelectedRow();
        if (n >= 0) {
            model.removeRow(n);
        }
    }

    /**
     * Opens the editor on a fresh, unsaved account; a failure to build that account is reported
     * and no dialog appears.
     */
    public static void createNew(Component comp) {
        try {
            SalesAccountEditor.edit(comp, CHSC_ACCOUNT_Factory.getInstance().newCHSC_ACCOUNT());
        } catch (SQLException ex) {
            Message.msg(comp, "Failed to load account editor.", ex);
        }
    }

    public static void edit(Component comp, CHSC_ACCOUNT account) {
        SalesAccountEditor ed = null;
        // Without an enclosing JFrame no editor is built and the call quietly does nothing.
        if (GUI.locateJFrame(comp) != null) {
            ed = new SalesAccountEditor(GUI.locateJFrame(comp), false);
        }

        if (ed != null) {
            try {
                UserContext context = UserLogin.getContext(comp, 16384, 2);
                ed.setValues(context, account);
                // Read after setValues so it holds the value as loaded, before any edit in the
                // form.
                ed.bdOldRate = account.getStandardPercentage();
                // The dialog is non-modal, so edit returns as soon as it is shown.
                ed.setVisible(true);
            } catch (SQLException ex) {
                // On a load or access failure the half-built dialog is disposed before the error
                // is shown.
                ed.dispose();
                Message.msg(comp, "Failed to load account editor.", ex);
            } catch (NoAccessException nae) {
                ed.dispose();
                Message.msg(comp, "Failed to load account editor.", nae);
            }
        }
    }

    /**
     * Fills the form from the account, clears its dirty flag so only later edits count, builds the
     * adjustments model and ends by committing the context.
     */
    void setValues(UserContext context, CHSC_ACCOUNT account) throws SQLException {
        this.context = context;
        Connection conn = context.getAnyConnection();

        this.account = account;
        txtAccount.setValue(account.getAccountID());
        txtCrossover.setValue(account.getCrossoverAccount());
        txtDescription.setValue(account.getDescription());
        cbActive.setSelected(StringExtras.isEqualNULL(account.getActive(), "Y"));
        txtPoCommission.setValue(account.getPercentOfCommission());
        txtPoOverage.setValue(account.getPercentOfOverage());
        txtPoMargin.setValue(account.getPercentOfMargin());

        account.setDirty(false);

        // Adjustment rows are fetched by the account ID as it stands when the dialog opens.
        model = new DBTableModel(CHSC_ACCOUNTADJUSTMENT.getRowsForAccount(conn, account.getAccountID()));

        model.setFactory(new AdjustmentFactory());
        model.setEditable(true);
        model.addColumn("EffectiveDate", 3, true);
        // Each getColumn index matches the order of the addColumn calls, so moving or adding a
        // column means renumbering the following editor assignments.
        model.getColumn(0).setColumnClass(DateEditor.class);
        model.addColumn("Description", 4, true);
        model.getColumn(1).setColumnClass(TextEditor.class);
        model.addColumn("CrossoverAccount", 5, true);
        model.getColumn(2).setColumnClass(TextEditor.class);
        model.addColumn("Amount", 6, true);
        model.getColumn(3).setColumnClass(DebitCurrencyEditor.class);
        model.addColumn("Order", 7, true);
        model.getColumn(4).setColumnClass(TextEditor.class);
        model.addColumn("Invoice", 8, true);
        model.getColumn(5).setColumnClass(TextEditor.class);
        model.setAutoAdd(true);

        table.setModel(model);
        table.setTypeAndFind(false);

        // A new account has no saved goals to load, so the goals panel is filled only for existing
        // accounts.
        if (!account.isNew()) {
            pnlGoals.setValues(context, account);
        }

        context.commit();
    }

    /**
     * Copies every form value back into the account, always marking it as a rep account and not a
     * tax account.
     */
    void getValues() {
        account.setTaxAccount("N");
        account.setRepAccount("Y");
        account.setAccountID(txtAccount.getValue());
        account.setCrossoverAccount(txtCrossover.getValue());
        account.setDescription(txtDescription.getValue());
        account.setPercentOfCommission(txtPoCommission.getBigDecimalValue());
        account.setPercentOfOverage(txtPoOverage.getBigDecimalValue());
        account.setPercentOfMargin(txtPoMargin.getBigDecimalValue());
        account.setActive(cbActive.isSelected() ? "Y" : "N");

        CHSC_ACCOUNTADJUSTMENT adj;
        // Every adjustment row is given the account ID from the form, so renaming the account
        // carries its adjustments over to the new ID.
        for (int nIndex = 0; nIndex < model.getRowCount(); nIndex++) {
            adj = (CHSC_ACCOUNTADJUSTMENT) model.getRowDBObject(nIndex);
            adj.setAccountID(account.getAccountID());
        }
        pnlGoals.getValues();
    }

    /**
     * Builds new adjustment rows for the model, each numbered one past the highest sequence
     * already present.
     */
    class AdjustmentFactory implements DBObjectFactory {

        @Override
        public DBObject newDBObject(Object oUser) {
            // Example: rows with sequences 1 and 3 give the new row 4, and an empty model gives 1.
            int nMax = 0;
            for (int nIndex = 0; nIndex < model.getRowCount(); nIndex++) {
                CHSC_ACCOUNTADJUSTMENT adj = (CHSC_ACCOUNTADJUSTMENT) model.getRowDBObject(nIndex);
                if (nMax < adj.getSequence()) {
                    nMax = adj.getSequence();
                }
            }
            CHSC_ACCOUNTADJUSTMENT adj = null;
            try {
                // The new row takes the account ID currently typed in the form, not the one the
                // account was loaded with.
                adj = new CHSC_ACCOUNTADJUSTMENT(context, txtAccount.getValue());
            } catch (SQLException ex) {
                Message.msg(SalesAccountEditor.this, "Could not add an adjustment", ex);
                // On failure the error is shown and null is returned in place of a row.
                return null;
            }
            adj.setSequence(nMax + 1);
            return adj;
        }
    }

    /**
     * Writes goals, the account and its adjustments on one connection and commits once, so a
     * failure at any step skips the commit and leaves the dialog open.
     */
    void save() {
        try {
            getValues();
            Connection conn = DBLogin.getConnection(SalesAccountEditor.this, 16384, 4);
            pnlGoals.save(conn);
            account.save(conn);
            model.save(conn);
            // BigDecimal compareTo ignores scale, so a change from 5.0 to 5.00 does not trigger
            // the update while 5.0 to 6.0 does.
            if (account.isTax() && bdOldRate != null && bdOldRate.compareTo(account.getStandardPercentage()) != 0) {
                String strQuery = "UPDATE CHSC_Distributor_Tax "
                        + " SET PercentOfSale = " + account.getStandardPercentage()
                        + " WHERE AccountID = " + CHSC_ACCOUNT.quote(account.getAccountID());
                try (Statement stmt = conn.createStatement()) {
                    stmt.execute(strQuery);
                }
            }

            // Reached only when every write above succeeded; dispose follows so the dialog closes
            // only after a commit.
            conn.commit();
            dispose();
        } catch (SQLException ex) {
            Message.msg(this, "Could not save manufacturer information", ex);
        } catch (NoAccessException nae) {
            Message.msg(this, "Could not save manufacturer information", nae);
        }
    }

    void jTabbedPane1_stateChanged(ChangeEvent e) {
        //goals
        try {
            // Only the goals tab needs loading on selection; other tab changes do nothing.
            if (jTabbedPane1.getSelectedComponent() == pnlGoals) {
                pnlGoals.select();
            }
        } catch (SQLException ex) {
            Message.msg(this, "Database error", ex);
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbActive;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JTabbedPane jTabbedPane1;
    private ingen.oasis.swing.dc.LabelLabelField labelLabelField1;
    private istad.swing.LabeledPercentField labeledPercentField2;
    private istad.sql.IntegratedTable table;
    private istad.swing.LabeledField txtAccount;
    private istad.swing.LabeledField txtCrossover;
    private istad.swing.LabeledField txtDescription;
    private istad.swing.LabeledPercentField txtPoCommission;
    private istad.swing.LabeledPercentField txtPoMargin;
    private istad.swing.LabeledPercentField txtPoOverage;
    // End of variables declaration//GEN-END:variables
    OpportunityAccountGoals pnlGoals = new OpportunityAccountGoals();
}
