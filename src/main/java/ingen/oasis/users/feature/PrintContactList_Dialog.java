/*
 * Presents a dialog for choosing between printing a user contact list for manufacturers or for
 * customers, which of the CSR, Quoter and Sales roles to include, and a printer. initComponents
 * builds the Swing layout, and init then fills it, so init depends on the panels already existing.
 * Two selector widgets share one panel and only one is visible at a time; switching the radio
 * buttons hides and resets the other. Pressing Print hands the visible selector's entries, the
 * three role flags and the chosen printer to UserContactList, which produces the output.
 */
package ingen.oasis.users.feature;

import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_REPED_AT;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.supervisor.CHSC_USERTERRITORYACCESS;
import istad.chs.swing.MultiSelectorDistributor;
import istad.chs.swing.MultiSelectorManufacturer;
import istad.chs.swing.PrinterSelector;
import istad.swing.Message;

import java.awt.EventQueue;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import norian.util.NString;

public class PrintContactList_Dialog extends javax.swing.JDialog {
    /**
     * Session used for every lookup and passed on to UserContactList; it stays null when the login
     * lookup in init fails.
     */
    UserContext context;
    /**
     * Only one of these two selectors is visible at a time, and selectorCheck keeps that in step
     * with the radio buttons.
     */
    private MultiSelectorManufacturer multiSelectorManufacturer;
    private MultiSelectorDistributor multiSelectorCustomer;
    
    public PrintContactList_Dialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must follow initComponents, because init adds the selectors to pnlMfgCustSelectors and
        // sets radio and checkbox states that are created there.
        init();
    }

    private void init() {
        // A failed login lookup is reported to the user but does not stop construction, so the
        // dialog still opens with a null context.
        try {
            context = UserLogin.getContext(null, -1, 127);
        } catch (NoAccessException | SQLException ex) {
            Message.msg(this, "Could not load the contact list", ex);
        }
        
        // Both selectors are created and added to the same panel up front; visibility, not adding
        // and removing, decides which one is shown.
        multiSelectorManufacturer = new MultiSelectorManufacturer();
        multiSelectorCustomer = new MultiSelectorDistributor();

        multiSelectorManufacturer.setCaption("");
        multiSelectorCustomer.setCaption("");
        
        // Manufacturers is the starting mode, matching the manufacturer selector being the visible
        // one below.
        radioManufacturers.setSelected(true);
        
        pnlMfgCustSelectors.add(multiSelectorManufacturer);
        multiSelectorManufacturer.setVisible(true);
        
        pnlMfgCustSelectors.add(multiSelectorCustomer);
        multiSelectorCustomer.setVisible(false);
        
        // All three roles start checked, so pressing Print right away includes every role.
        cbCSR.setSelected(true);
        cbQuoter.setSelected(true);
        cbSales.setSelected(true);
    }
    
    /**
     * Shows the selector that matches the checked radio button, then hides and resets the other
     * one; if neither radio button is checked, nothing changes.
     */
    private void selectorCheck() {
        if (radioManufacturers.isSelected()) {
            multiSelectorCustomer.setVisible(false);
            multiSelectorCustomer.reset();
            multiSelectorManufacturer.setVisible(true);
        }  
        else if (radioCustomers.isSelected()) {
            multiSelectorManufacturer.setVisible(false);
            multiSelectorManufacturer.reset();
            multiSelectorCustomer.setVisible(true);
        }
    }
    /**
     * Lays out the content pane in three bands: the mode radio buttons at the top, the role
     * checkboxes beside the selector panel in the middle, and Print and Cancel at the lower left
     * with the printer selector at the lower right.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        pnlSelectPanel = new javax.swing.JPanel();
        radioManufacturers = new javax.swing.JRadioButton();
        radioCustomers = new javax.swing.JRadioButton();
        pnlMiddle = new javax.swing.JPanel();
        pnlSelector = new javax.swing.JPanel();
        pnlRoles = new javax.swing.JPanel();
        cbCSR = new javax.swing.JCheckBox();
        cbSales = new javax.swing.JCheckBox();
        cbQuoter = new javax.swing.JCheckBox();
        pnlMfgCustSelectors = new javax.swing.JPanel();
        pnlBottomPanel = new javax.swing.JPanel();
        pnlPrintCancel = new javax.swing.JPanel();
        cmdPrint = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        printerSelector1 = new PrinterSelector();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Print User Contact List");

        // Sharing buttonGroup makes the two radio buttons mutually exclusive, which selectorCheck
        // and print rely on when they test which one is selected.
        buttonGroup.add(radioManufacturers);
        radioManufacturers.setText("Manufacturers");
        radioManufacturers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioManufacturersActionPerformed(evt);
            }
        });
        pnlSelectPanel.add(radioManufacturers);

        buttonGroup.add(radioCustomers);
        radioCustomers.setText("Customers");
        radioCustomers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioCustomersActionPerformed(evt);
            }
        });
        pnlSelectPanel.add(radioCustomers);

        getContentPane().add(pnlSelectPanel, java.awt.BorderLayout.PAGE_START);

        pnlSelector.setLayout(new javax.swing.BoxLayout(pnlSelector, javax.swing.BoxLayout.LINE_AXIS));

        pnlRoles.setLayout(new javax.swing.BoxLayout(pnlRoles, javax.swing.BoxLayout.PAGE_AXIS));

        cbCSR.setText("CSR");
        pnlRoles.add(cbCSR);

        cbSales.setText("Sales");
        pnlRoles.add(cbSales);

        cbQuoter.setText("Quoter");
        cbQuoter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbQuoterActionPerformed(evt);
            }
        });
        pnlRoles.add(cbQuoter);

        pnlSelector.add(pnlRoles);

        pnlMfgCustSelectors.setLayout(new javax.swing.BoxLayout(pnlMfgCustSelectors, javax.swing.BoxLayout.LINE_AXIS));
        pnlSelector.add(pnlMfgCustSelectors);

        pnlMiddle.add(pnlSelector);

        getContentPane().add(pnlMiddle, java.awt.BorderLayout.CENTER);

        pnlBottomPanel.setLayout(new javax.swing.BoxLayout(pnlBottomPanel, javax.swing.BoxLayout.LINE_AXIS));

        pnlPrintCancel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdPrint.setText("Print");
        cmdPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdPrintActionPerformed(evt);
            }
        });
        pnlPrintCancel.add(cmdPrint);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });
        pnlPrintCancel.add(cmdCancel);

        pnlBottomPanel.add(pnlPrintCancel);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        printerSelector1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printerSelector1ActionPerformed(evt);
            }
        });
        jPanel2.add(printerSelector1);

        pnlBottomPanel.add(jPanel2);

        getContentPane().add(pnlBottomPanel, java.awt.BorderLayout.PAGE_END);

        // pack sizes the dialog to its components first, so the centering below uses the final
        // size.
        pack();
        // Center the dialog on the screen
        setLocationRelativeTo(null);
    }                        

    /**
     * Returns the territories a manufacturer is repped at, in the order of the full territory list
     * rather than the order of the reped-at rows. bTrtys marks matches by index, and unmatched
     * entries stay null, which Boolean.TRUE.equals treats as no match. Example: territories [A, B,
     * C] with reped-at IDs [C, A, C] mark indexes 0 and 2 and give [A, C], so repeated IDs
     * collapse to one entry.
     */
    private ArrayList<CHSC_TERRITORY> getMFGWorkgroups(CHSC_MANUFACTURERS mfg) throws Exception {
        ArrayList<CHSC_TERRITORY> result = new ArrayList<>();
        CHSC_TERRITORY[] trtys = CHSC_TERRITORY.getAllRows(context);
        String strTerritoryID;
        CHSC_MANUFACTURER_REPED_AT[] mrbs;
        Boolean[] bTrtys = new Boolean[trtys.length];
        
        // The nested loops compare every reped-at row with every territory, so the work grows with
        // the product of the two counts.
        mrbs = CHSC_MANUFACTURER_REPED_AT.getForManufacturer(context.getAnyConnection(), mfg.getManufacturerID());
        for (int nIndex = 0; nIndex < mrbs.length; nIndex++) {
            boolean b = true;
            for (int iIndex = 0; iIndex < trtys.length; iIndex++) {
                strTerritoryID = mrbs[nIndex].getTerritoryID();
                // A result of 0 from NString.compare is taken to mean the IDs are equal.
                if (NString.compare(strTerritoryID, trtys[iIndex].getTerritoryID()) == 0) {
                    bTrtys[iIndex] = b;
                }
            }
        }
        for (int nIndex = 0; nIndex < trtys.length; nIndex++) {
            if (Boolean.TRUE.equals(bTrtys[nIndex])) result.add(trtys[nIndex]);
        }
        return result;
    }
    /**
     * Groups the users with access to a territory by role, keyed by the label shown for each
     * group. With no role box checked, every user goes under "Users". Otherwise a user joins each
     * checked role they hold, so one user can appear under several keys. Users holding none of the
     * three roles go under "NotSpecified" whatever is checked. Example: a user who is both CSR and
     * Quoter, with only CSR checked, lands under "CSR" alone.
     */
    private HashMap<String, CHSC_USERS[]> getUsersAndRoles(CHSC_TERRITORY territory) throws SQLException {
        HashMap<String, CHSC_USERS[]> hmUsersAndRoles = new HashMap<>();
        String[] userIDs = CHSC_USERTERRITORYACCESS.getUserIDsForTerritory(context.getAnyConnection(), territory.getTerritoryID());
        // Each ID is loaded through its own CHSC_USERS.getUser call.
        CHSC_USERS[] users = new CHSC_USERS[userIDs.length];
        for (int nIndex = 0; nIndex < userIDs.length; nIndex++) {
            users[nIndex] = CHSC_USERS.getUser(context, userIDs[nIndex]);
        }

        if (!cbSales.isSelected() && !cbQuoter.isSelected() && !cbCSR.isSelected()) {
            hmUsersAndRoles.put("Users", users);
        }
        else {
            ArrayList<CHSC_USERS> csr = new ArrayList<>();
            ArrayList<CHSC_USERS> quoters = new ArrayList<>();
            ArrayList<CHSC_USERS> sales = new ArrayList<>();
            ArrayList<CHSC_USERS> notspecified = new ArrayList<>();

            for (CHSC_USERS user : users) {
                if (cbCSR.isSelected() && (user.isCSR())) csr.add(user);
                if (cbQuoter.isSelected() && user.isQuoter()) quoters.add(user);
                if (cbSales.isSelected() && user.isOutsideSales()) sales.add(user);
                if (!user.isCSR() && !user.isQuoter() && !user.isOutsideSales()) notspecified.add(user);
            }
            
            // In the role branch, an empty list adds no key, so a territory with no matching users
            // yields an empty map.
            if (csr.size() > 0 && csr != null) {
                // Because the holder is sized exactly to the list, toArray fills it and returns
                // it.
                CHSC_USERS[] holder = new CHSC_USERS[csr.size()];
                hmUsersAndRoles.put("CSR", csr.toArray(holder));
            }
            if (quoters.size() > 0 && quoters != null) {
                CHSC_USERS[] holder = new CHSC_USERS[quoters.size()];
                hmUsersAndRoles.put("Quoter", quoters.toArray(holder));
            }
            if (sales.size() > 0 && sales != null) {
                CHSC_USERS[] holder = new CHSC_USERS[sales.size()];
                hmUsersAndRoles.put("Outside Sales", sales.toArray(holder));
            }
            if (notspecified.size() > 0 && notspecified != null) {
                CHSC_USERS[] holder = new CHSC_USERS[notspecified.size()];
                hmUsersAndRoles.put("NotSpecified", notspecified.toArray(holder));
            }
        }
        return hmUsersAndRoles;
    }
    /**
     * Any exception from printing is shown as a message, and the dialog stays open so the user can
     * try again.
     */
    private void cmdPrintActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            print();
        } catch (Exception ex) {
            Message.msg(this, "Could not print the contact list", ex);
        }
    }                                        

    /**
     * Closes and releases the dialog without printing.
     */
    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {                                          

        this.dispose();
    }                                         

    /**
     * Skips selectorCheck when the customer selector is already showing, so clicking the already
     * checked button does nothing.
     */
    private void radioCustomersActionPerformed(java.awt.event.ActionEvent evt) {                                               
        if (!multiSelectorCustomer.isVisible()) { 
            selectorCheck();
        }
    }                                              

    /**
     * Same guard as for customers: acts only when the manufacturer selector is hidden.
     */
    private void radioManufacturersActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        if (!multiSelectorManufacturer.isVisible()) {
            selectorCheck();
        }
    }                                                

    private void cbQuoterActionPerformed(java.awt.event.ActionEvent evt) {                                         
 
    }                                        

    private void printerSelector1ActionPerformed(java.awt.event.ActionEvent evt) {                                                 

    }                                                

 
    // Variables declaration - do not modify                     
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JCheckBox cbCSR;
    private javax.swing.JCheckBox cbQuoter;
    private javax.swing.JCheckBox cbSales;
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdPrint;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel pnlBottomPanel;
    private javax.swing.JPanel pnlMfgCustSelectors;
    private javax.swing.JPanel pnlMiddle;
    private javax.swing.JPanel pnlPrintCancel;
    private javax.swing.JPanel pnlRoles;
    private javax.swing.JPanel pnlSelectPanel;
    private javax.swing.JPanel pnlSelector;
    /**
     * Supplies the printer name that print passes to UserContactList.setPrinter.
     */
    private istad.chs.swing.PrinterSelector printerSelector1;
    private javax.swing.JRadioButton radioCustomers;
    private javax.swing.JRadioButton radioManufacturers;
   
    // End of variables declaration                   
    
    public static void main() {
       // Builds the dialog on the event dispatch thread, owned by a new frame that is never shown;
       // because the dialog is modal, setVisible blocks until it is closed.
       EventQueue.invokeLater(new Runnable() {
         public void run() {
            PrintContactList_Dialog dialog = new PrintContactList_Dialog(new javax.swing.JFrame(), true);
            // Disposes the dialog when the window's close button is used, alongside the
            // DISPOSE_ON_CLOSE set in initComponents.
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                  dialog.dispose();
                };
            });
            dialog.setVisible(true);
        }
      });
    }

    /**
     * Prints for whichever mode is checked, using the visible selector's entries. The last
     * argument, "Manufacturers" or "Customers", must match the strings that UserContactList.print
     * switches on, and must pair with the array type of the constructor called.
     */
    private void print() throws Exception {
        if (radioManufacturers.isSelected()) {
            UserContactList ucl;
            if (multiSelectorManufacturer.getManufacturers().length >= 0) {
                ucl = new UserContactList(context, "Contact List", multiSelectorManufacturer.getManufacturers(), cbCSR.isSelected(), cbQuoter.isSelected(), cbSales.isSelected(), "Manufacturers");
                // The printer is set before print, since UserContactList otherwise keeps its
                // default printer string.
                ucl.setPrinter(printerSelector1.getPrinter(this));
                ucl.print();
            }
        }
        else if (radioCustomers.isSelected()) {
            UserContactList ucl;
            if (multiSelectorCustomer.getDistributors().length >= 0) {
                ucl = new UserContactList(context, "Contact List", multiSelectorCustomer.getDistributors(), cbCSR.isSelected(), cbQuoter.isSelected(), cbSales.isSelected(), "Customers");
                ucl.setPrinter(printerSelector1.getPrinter(this));
                ucl.print();
            }
        }
    }
}
