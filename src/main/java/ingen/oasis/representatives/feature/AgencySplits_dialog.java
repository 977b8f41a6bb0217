/*
 * Provides a modal dialog that edits agency sales credit splits on an object through a
 * CommissionOpportunity panel. activate picks a parent window, wires Enter and Esc to the buttons,
 * loads the data and shows the dialog. OK validates, writes the values back and, for an order
 * TransactionSet, saves a PO attachment recording the new sales, overage and commission
 * percentages. Cancel only disposes, so the bound object keeps its values.
 */
package ingen.oasis.representatives.feature;

import ingen.oasis.interapp.IAnyTransactionSet;
import ingen.oasis.orders.TransactionSet;
import ingen.oasis.representatives.dc.CommissionOpportunity;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_ATTACHMENTS;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.Message;

import java.sql.SQLException;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A dialog to edit sales credit splits between agencies.  A record
 * of the changes is made in a P/O attachments.
 */
public class AgencySplits_dialog extends JDialog {
    /**
     * Transaction set passed to setValues; OK uses it to reach the context and the customer PO.
     */
    IAnyTransactionSet set;

    /**
     * Display the agency splits form for the given object. If dialog is
     * canceled, current data not changed.
     * @param cmp
     * @param set
     * @param dbo
     */
    public static void activate(java.awt.Component cmp, IAnyTransactionSet set, DBObject dbo) {

        // A parent frame is preferred, then a parent dialog; if neither is found, no dialog is
        // shown.
        AgencySplits_dialog dlg = null;
        if (GUI.locateJFrame(cmp) != null) {
            dlg = new AgencySplits_dialog(GUI.locateJFrame(cmp));
        } else if (GUI.locateJDialog(cmp) != null) {
            dlg = new AgencySplits_dialog(GUI.locateJDialog(cmp));
        }
        if (dlg != null) {
            try {
                // Enter triggers OK and Esc triggers Cancel.
                dlg.getRootPane().setDefaultButton(dlg.cmdOk);
                GUI.addESCListener(dlg, dlg.cmdCancel);
                dlg.setValues(set, dbo);
                dlg.pack();
                GUI.centerWindowOnWindow(dlg, cmp);
                // The dialog is modal, so this blocks until OK or Cancel disposes it.
                dlg.setVisible(true);
            } catch (Exception ex) {
                dlg = null;
                Message.msg(cmp, "Error activating form", ex);
            }
        }
    }

    /**
     * The panel gets the transaction set before binding, then setValues fills its fields from the
     * bound object.
     */
    public void setValues(IAnyTransactionSet set, DBObject dbo) {
        this.set = set;
        co.setTransactionSet(set);
        co.bind(dbo);
        co.setValues();
    }

    /**
     * Creates new form AgencySplits_dialog
     */
    public AgencySplits_dialog(JFrame parent) {
        // Modal, so the owner window is blocked while the dialog is open.
        super(parent, true);
        initComponents();
    }

    public AgencySplits_dialog(JDialog parent) {
        super(parent, true);
        initComponents();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();
        co = new ingen.oasis.representatives.dc.CommissionOpportunity();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sales credit between Agencies");
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdOk.setText("Ok");
        cmdOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOkActionPerformed(evt);
            }
        });

        jPanel1.add(cmdOk);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        jPanel1.add(cmdCancel);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(co, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdOkActionPerformed
        // If validation fails the dialog stays open and nothing is written.
        if (co.isDataValid()) {
            // Writes the edited splits into the bound object. In the AgencySplits path this is the
            // same customer PO read below, so the percentages recorded are the new ones.
            co.getValues();
            // Only an order TransactionSet gets an attachment record; other sets just close the
            // dialog.
            if (set instanceof TransactionSet) {
                try {
                    TransactionSet tset = (TransactionSet) set;
                    UserContext context = set.getContext();
                    CHSC_PO po = tset.getCustomerPO();

                    CHSC_PO_ATTACHMENTS att = new CHSC_PO_ATTACHMENTS(context, po);
                    // With sales 60, overage 40 and commission 10, the description is "Agency
                    // splits chnged: S=60%, O=40% C=10%".
                    att.setDescription("Agency splits chnged: S=" + po.getAgencySalesPercentage() + "%," +
                            " O=" + po.getAgencyOveragePercentage() + "%" +
                            " C=" + po.getAgencyCommissionPercentage() + "%" );
                    Date now = DBObject.getDBTime(null);
                    // The note adds the user's full name and the database time to the same three
                    // percentages, one per line.
                    att.setNote("Changes made by " +  context.getFullName() + " on " + now + ":\n" +
                            "Agency splits chnged: \n" +
                            " Sales " + po.getAgencySalesPercentage() + "%\n" +
                            " Overage " + po.getAgencyOveragePercentage() + "%\n" +
                            " Commission" + po.getAgencyCommissionPercentage()  + "%");
                    att.save(context.getAnyConnection());

                } catch (SQLException ex) {
                    // On a SQL error the message is shown, but the dialog still closes and the
                    // values written by getValues stay on the bound object.
                    Message.msg(this, "Error saving the record of the agency splits", ex);
                }
            }
            dispose();
        }
}//GEN-LAST:event_cmdOkActionPerformed

private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
    // Closes without calling getValues, so the bound object keeps its current values.
    dispose();
}//GEN-LAST:event_cmdCancelActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdOk;
    private CommissionOpportunity co;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
}
