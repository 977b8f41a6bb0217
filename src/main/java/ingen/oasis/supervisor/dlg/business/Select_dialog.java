/*
 * A modal Swing picker that lists Wrapper results from a WrapperFactory and returns the ones the
 * user chooses. activate picks the enclosing dialog or frame as parent, hands the factory to
 * setValues, restores the saved size and shows the dialog; because it is modal, activate then
 * reads vSelected once the window is gone. setValues fills the side panel with one SearchCategory
 * per factory category and shows the initial results. Typing, the go button and category tags all
 * re-run a factory search, whose results are rebuilt as CompanyEntry rows by setValues(Wrapper[],
 * String). accept gathers the selections from those rows, hands them to the factory's Recent list
 * and closes the dialog.
 */
package ingen.oasis.supervisor.dlg.business;

import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.main.PerformanceManager;

import istad.swing.GUI;
import istad.swing.Message;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;

public class Select_dialog extends javax.swing.JDialog {

    /**
     * Result counts at or below this have each entry's contacts expanded: 3 results are all
     * expanded, 6 results none.
     */
    public static final int TRIGGER_AUTO_EXPAND = 5;

    /**
     * Source of every result list and receiver of accepted selections; set by setValues before any
     * search method can run.
     */
    WrapperFactory fact;
    /**
     * When true, a "select" action accepts immediately and Select All / Select None do nothing.
     */
    boolean bSelectOne = false;
    /**
     * Passed to every CompanyEntry built in setValues(Wrapper[], String).
     */
    boolean bAllowContacts = false;
    
    /**
     * Stays null until accept runs; activate returns whatever this holds once the dialog closes.
     */
    Vector<Wrapper> vSelected = null;

    /**
     * Returns null if cmp has no enclosing dialog or frame, if an exception occurs before the
     * dialog closes, or if the user closes without accept having run. It returns an empty Vector
     * if Ok was pressed with nothing selected and the dialog was then cancelled.
     */
    public static Vector<Wrapper> activate(Component cmp, String strTitle, WrapperFactory fact, boolean bSelectOne, boolean bAllowContacts) {
        Vector<Wrapper> vSelected = null;
        Select_dialog dlg = null;
        try {
            // An enclosing dialog is preferred over a frame, so the picker sits on top of the
            // innermost window.
            if (GUI.locateJDialog(cmp) != null) {
                dlg = new Select_dialog(GUI.locateJDialog(cmp));
            } else if (GUI.locateJFrame(cmp) != null) {
                dlg = new Select_dialog(GUI.locateJFrame(cmp));
            }
            if (dlg != null) {
                // Enter presses Ok and Escape presses Cancel.
                dlg.getRootPane().setDefaultButton(dlg.cmdOk);
                GUI.addESCListener(dlg,dlg.cmdCancel);
                dlg.setValues(fact, bSelectOne, bAllowContacts);
                // Falls back to 475 x 500 until accept has stored the user's last size.
                dlg.setSize(Preferences.get("business.Select_dialog.width", 475),
                    Preferences.get("business.Select_dialog.height", 500));
                dlg.setTitle(strTitle);
                GUI.centerWindowOnWindow(dlg, cmp);
                // The dialog is modal, so this call blocks until dispose; only then is vSelected
                // read.
                dlg.setVisible(true);
                vSelected = dlg.vSelected;
            }
        } catch (Exception ex) {
            Message.msg(cmp, "Error activating form", ex);
        }
        return vSelected;
    }

    /**
     * Fields are stored first because the initial setValues(Wrapper[], String) call reads
     * bAllowContacts and later actions read fact and bSelectOne.
     */
    public void setValues(WrapperFactory fact, boolean bSelectOne, boolean bAllowContacts) {
        this.fact = fact;
        this.bSelectOne = bSelectOne;
        this.bAllowContacts = bAllowContacts;
        try {
            String[] strs = fact.getSearchCategories();
            // A null category list hides the whole side panel, including the find field and the
            // select links.
            if (strs == null) {
                pnlSearch.setVisible(false);
            } else {
                for (String strCategory : strs) {
                    // Each category row is given this dialog, so it can reach back into it.
                    pnlSections.add(new SearchCategory(this, strCategory));
                }
            }
            Wrapper[] ws = fact.searchInitial();
            // The filter label is refreshed after every search from the factory's current
            // getFilter, here and in both search methods.
            setFilter(fact.getFilter());
            setValues(ws, fact.getSearchInitialDisplay());
        } catch (Exception ex) {
            Message.msg(this, "Error updating list", ex);
        }
        tfFind.requestFocus();
    }

    /**
     * The tag is both sent to the factory and shown as the "Showing:" text.
     */
    public void searchAction(String strTag) {
        try {
            Wrapper[] ws = fact.searchAction(strTag);
            setFilter(fact.getFilter());
            setValues(ws, strTag);
        } catch (Exception ex) {
            Message.msg(this, "Error updating list", ex);
        }
    }

    public void searchFor() {
        try {
            // A typed '*' becomes '%' and a trailing '%' is always added, so "ab*c" is sent as
            // "ab%c%" and an empty field as "%".
            String strText = tfFind.getText().replace('*', '%') + "%";
            Wrapper[] ws = fact.searchFor(strText);
            setFilter(fact.getFilter());
            setValues(ws, "Find");
        } catch (Exception ex) {
            Message.msg(this, "Error updating list", ex);
        }
    }

    /**
     * Non-blank text gets a "Filter: " prefix, so "West" shows as "Filter: West"; blank or null
     * text is set on the label unchanged.
     */
    public void setFilter(String str) {
        if (!StringExtras.isBlankNULL(str)) {
            str = "Filter: " + str;
        }
        lblFilter.setText(str);
    }

    /**
     * Returns the label text, including any "Filter: " prefix, not the factory's raw value.
     */
    public String getFilter() {
        return lblFilter.getText();
    }

    /**
     * Rebuilds the result list from scratch. With 1 result that has 0 or 1 contacts, that entry is
     * auto-selected. With 1 result that has 2 contacts, they are only expanded. With 4 results,
     * all are expanded. With 6, none are.
     */
    public void setValues(Wrapper[] ws, String strDisplay) {
        pnlContent.removeAll();
        for (Wrapper w : ws) {
            CompanyEntry ce = new CompanyEntry(this, w, bAllowContacts);
            if (ws.length <= TRIGGER_AUTO_EXPAND) {
                int nCount = ce.showContacts();
                if ((ws.length == 1) && (nCount <= 1)) {
                    // automatically select one found
                    ce.autoSelect();
                }
            }
            pnlContent.add(ce);
        }
        // An empty array leaves the panel empty, so a label is shown instead; accept and select
        // ignore it because it is not a CompanyEntry.
        if (pnlContent.getComponentCount() == 0) {
            pnlContent.add(new JLabel(" no matches."));
        }
        // Forces a relayout so the new rows appear.
        action("update");
        lblShowing.setText("Showing: " + strDisplay);
        // reset scroll to top
        sp.getVerticalScrollBar().setValue(0);
        sp.getHorizontalScrollBar().setValue(0);
    }

    /**
     * Dispatches string commands. Null, "update" and "showContacts" only relayout the results.
     * "accept" finishes the dialog. "select" finishes it only in single-select mode, so one pick
     * closes the picker. Any other string is ignored.
     */
    public void action(String str) {
        if ((str == null) || (str.equals("update")) || (str.equals("showContacts"))) {
            // update screen
            pnlOuterContent.validate();
            pnlOuterContent.invalidate();
            sp.validate();
            sp.invalidate();
        } else if (str.equals("accept")) {
            accept();
        } else if (str.equals("select")) {
            if (bSelectOne) {
                accept();
            }
        }
    }
    
    public void accept() {
        // The size is saved even when nothing is selected and the dialog stays open.
        Preferences.set("business.Select_dialog.width", getWidth());
        Preferences.set("business.Select_dialog.height", getHeight());
        vSelected = new Vector();
        // Selections are gathered in display order; each CompanyEntry may contribute several
        // wrappers.
        for (Component cmp : pnlContent.getComponents()) {
            if (cmp instanceof CompanyEntry) {
                CompanyEntry ce = (CompanyEntry) cmp;
                Vector<Wrapper> v = ce.getSelected();
                vSelected.addAll(v);
            }
        }
        // With no selections the dialog stays open and vSelected holds an empty Vector; otherwise
        // each wrapper goes to the factory, the Recent list is saved once, and the dialog closes.
        if (vSelected.size() > 0) {
            for (Wrapper w : vSelected) {
                fact.addSelected(w);
            }
            fact.saveSelected();
            dispose();
        }
    }

    /**
     * Minimum trimmed length before typing triggers a search: 3 characters when PerformanceManager
     * reports a slow machine, otherwise 1.
     */
    public int getAutoSearchCount() {
        int nCount;
        if (PerformanceManager.isSlow()) {
            nCount = 3;
        } else {
            nCount = 1;
        }
        return nCount;
    }
    /**
     * Last trimmed text that triggered an auto search, so caret moves that leave the text
     * unchanged do not search again.
     */
    String strLastAutoSearch = "";

    /** Creates new form Select_dialog */
    public Select_dialog(javax.swing.JFrame parent) {
        super(parent);
        initComponents();
        GUI.setStandardScroll(sp);
        MainFontAdjust.adjustFont(lblSelectAll);
        MainFontAdjust.adjustFont(lblSelectNone);
    }

    public Select_dialog(javax.swing.JDialog parent) {
        super(parent);
        initComponents();
        GUI.setStandardScroll(sp);
        MainFontAdjust.adjustFont(lblSelectAll);
        MainFontAdjust.adjustFont(lblSelectNone);
        // Plain Tahoma at 10 points plus the main font adjustment, for example 12 points when the
        // adjustment is 2.
        tfFind.setFont(new Font("Tahoma", Font.PLAIN, 10 + (MainFontAdjust.getMainFontAdjust())));
    }

    /**
     * Runs on every caret update. On a slow machine "ab" does not search and "abc" does; moving
     * the caret inside "abc" does not search again. searchFor itself reads the untrimmed field
     * text.
     */
    public void searchText() {
        String str = tfFind.getText().trim();
        if ((str.length() >= getAutoSearchCount()) && (!str.equals(strLastAutoSearch))) {
             searchFor();
            strLastAutoSearch = str;
        }
    }

    /**
     * Checks or clears every result row; it does nothing when only one item may be chosen.
     */
    void select(boolean b) {
        if (!bSelectOne) {
            for (Component cmp : pnlContent.getComponents()) {
                if (cmp instanceof CompanyEntry) {
                    CompanyEntry ce = (CompanyEntry) cmp;
                    ce.setSelected(b);
                }
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();
        sp = new javax.swing.JScrollPane();
        pnlOuterContent = new javax.swing.JPanel();
        pnlContent = new javax.swing.JPanel();
        pnlSearch = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        lblShowing = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        tfFind = new javax.swing.JTextField();
        cmdFind = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        lblFilter = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        pnlSections = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        pnlSections1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        lblSelectAll = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        lblSelectNone = new javax.swing.JLabel();

        // Closing the window acts like Cancel: vSelected is left as it is.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Select");
        // Modal mode is what makes setVisible in activate block until the dialog closes.
        setModal(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                Select_dialog.this.windowOpened(evt);
            }
        });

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

        // The FlowLayout wrapper lets the vertical BoxLayout of rows keep its preferred width
        // instead of stretching across the viewport.
        pnlOuterContent.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        pnlContent.setLayout(new javax.swing.BoxLayout(pnlContent, javax.swing.BoxLayout.Y_AXIS));
        pnlOuterContent.add(pnlContent);

        sp.setViewportView(pnlOuterContent);

        getContentPane().add(sp, java.awt.BorderLayout.CENTER);

        pnlSearch.setBackground(new java.awt.Color(222, 236, 255));
        pnlSearch.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel2.setBackground(new java.awt.Color(222, 236, 255));
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        lblShowing.setText("Showing");
        jPanel8.add(lblShowing);

        jPanel2.add(jPanel8);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText("Find:  ");
        jPanel4.add(jLabel1);

        tfFind.setColumns(10);
        tfFind.setFont(new java.awt.Font("Tahoma", 0, 10));
        // The caret listener fires on typing as well as on plain caret moves, which is why
        // searchText checks for changed text.
        tfFind.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                searchText(evt);
            }
        });
        jPanel4.add(tfFind);

        cmdFind.setText("go");
        cmdFind.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdFind.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdFindActionPerformed(evt);
            }
        });
        jPanel4.add(cmdFind);

        jPanel2.add(jPanel4);

        jPanel7.setOpaque(false);
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        lblFilter.setText("-");
        jPanel7.add(lblFilter);

        jPanel2.add(jPanel7);

        jLabel6.setText("    ");
        jPanel2.add(jLabel6);

        pnlSections.setOpaque(false);
        pnlSections.setLayout(new javax.swing.BoxLayout(pnlSections, javax.swing.BoxLayout.Y_AXIS));
        jPanel2.add(pnlSections);

        jLabel5.setText("   ");
        jPanel2.add(jLabel5);

        pnlSections1.setOpaque(false);
        pnlSections1.setLayout(new javax.swing.BoxLayout(pnlSections1, javax.swing.BoxLayout.Y_AXIS));

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setText("Select");
        jPanel3.add(jLabel2);

        pnlSections1.add(jPanel3);

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        lblSelectAll.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblSelectAll.setForeground(new java.awt.Color(0, 51, 204));
        lblSelectAll.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblSelectAll.setText("  Select All");
        lblSelectAll.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblSelectAll.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selectAll(evt);
            }
        });
        jPanel5.add(lblSelectAll);

        pnlSections1.add(jPanel5);

        jPanel6.setOpaque(false);
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        lblSelectNone.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblSelectNone.setForeground(new java.awt.Color(0, 51, 204));
        lblSelectNone.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblSelectNone.setText("  Select None");
        lblSelectNone.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblSelectNone.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selectNone(evt);
            }
        });
        jPanel6.add(lblSelectNone);

        pnlSections1.add(jPanel6);

        jPanel2.add(pnlSections1);

        pnlSearch.add(jPanel2);

        getContentPane().add(pnlSearch, java.awt.BorderLayout.EAST);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes without touching vSelected, so activate returns null unless accept has already run.
     */
    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdOkActionPerformed
        accept();
    }//GEN-LAST:event_cmdOkActionPerformed

    private void cmdFindActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdFindActionPerformed
        searchFor();
    }//GEN-LAST:event_cmdFindActionPerformed

    private void windowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_windowOpened
        tfFind.requestFocus();
    }//GEN-LAST:event_windowOpened

    private void searchText(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_searchText
        searchText();
    }//GEN-LAST:event_searchText

    private void selectAll(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_selectAll
        select(true);
    }//GEN-LAST:event_selectAll

    private void selectNone(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_selectNone
        select(false);
    }//GEN-LAST:event_selectNone

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdFind;
    private javax.swing.JButton cmdOk;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JLabel lblFilter;
    private javax.swing.JLabel lblSelectAll;
    private javax.swing.JLabel lblSelectNone;
    private javax.swing.JLabel lblShowing;
    /**
     * Holds the result rows; only its CompanyEntry children are read by accept and select.
     */
    private javax.swing.JPanel pnlContent;
    private javax.swing.JPanel pnlOuterContent;
    private javax.swing.JPanel pnlSearch;
    private javax.swing.JPanel pnlSections;
    private javax.swing.JPanel pnlSections1;
    private javax.swing.JScrollPane sp;
    private javax.swing.JTextField tfFind;
    // End of variables declaration//GEN-END:variables
    
}
