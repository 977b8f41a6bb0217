/*
 * Shows one search category as a clickable blue label with a hand cursor; a mouse click passes the
 * category text to the owning dialog's searchAction.
 */
package ingen.oasis.supervisor.dlg.business;

import ingen.oasis.core.MainFontAdjust;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class SearchCategory extends javax.swing.JPanel {
	Select_dialog dlg;
	String strCategory;
	
    public SearchCategory(Select_dialog _dlg, String strCategoryP) {
    	dlg = _dlg;
        strCategory = strCategoryP;
        initComponents();
        // Runs after initComponents because lbl is created there; the placeholder text set there
        // is then replaced with the category.
        MainFontAdjust.adjustFont(lbl);
        lbl.setText(strCategory);
    }
    
    void search() {
    	dlg.searchAction(strCategory);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        lbl = new JLabel();

        setOpaque(false);
        setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));

        lbl.setFont(new java.awt.Font("Tahoma", 1, 11));
        lbl.setForeground(new Color(0, 0, 204));
        lbl.setText("jLabel1");
        lbl.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lbl.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                search(evt);
            }
        });

        add(lbl);

    }

    /**
     * Bridges the mouse listener to the no-argument search; the event itself is not used.
     */
    private void search(MouseEvent evt) {
    	search();
    }


    private JLabel lbl;
	
	
}
