/*
 * Shows the column captions Sales, Comm and Overage; each label is 60 by 20 in a right-aligned
 * FlowLayout with no gaps, matching the percentage fields of CommissionOpportunity_Field so the
 * captions line up above those columns.
 */
package ingen.oasis.representatives.dc.commissionopportunity;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CommissionOpportunity_Header extends JPanel
{
	/** Creates new form CommissionOpportunity_Header */
	public CommissionOpportunity_Header()
	{
		initComponents();
	}
	
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();

        setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Sales");
        jLabel1.setPreferredSize(new Dimension(60, 20));
        add(jLabel1);

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Comm");
        jLabel2.setPreferredSize(new Dimension(60, 20));
        add(jLabel2);

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Overage");
        jLabel3.setPreferredSize(new Dimension(60, 20));
        add(jLabel3);

    }//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    // End of variables declaration//GEN-END:variables
    
}
