/*
 * Modal cloud sync status dialog, laid out in code as a Close button along the bottom and, in the
 * centre, a status label followed by a "run now" button. The static activate method looks for the
 * nearest enclosing dialog of the given component, falling back to its frame, and uses it as the
 * owner. It then packs the dialog, centres it on that component and shows it. Because the dialog
 * is modal, setVisible blocks the caller until the dialog closes.
 */
package ingen.oasis.supervisor.cs;

import istad.swing.GUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SyncStatus extends javax.swing.JDialog {

	private JButton cmdClose;
	private JLabel jLabel1;
    private JButton jButton1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
	
    /** Creates new form SyncStatus */
    public SyncStatus( JFrame parent ) {
        super( parent, true );
        initComponents();
    }

	public SyncStatus( JDialog parent ) {
        super( parent, true );
        initComponents();
    }

	public static void activate( Component cmp )
	{
		SyncStatus dlg = null;
		
		// An enclosing dialog is preferred over the frame so the new modal window stacks above the
		// topmost owner; if the component has neither, no dialog is created and nothing is shown.
		if( GUI.locateJDialog( cmp ) != null )
			dlg = new SyncStatus( GUI.locateJDialog( cmp ) );
			
		else if( GUI.locateJFrame( cmp ) != null )
			dlg = new SyncStatus( GUI.locateJFrame( cmp ) );
			
		if( dlg != null )
		{
			dlg.pack();
			GUI.centerWindowOnWindow( dlg, cmp );
			dlg.setVisible( true );
		}
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        cmdClose = new JButton();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jLabel1 = new JLabel();
        jButton1 = new JButton();

        // Closing disposes the window, so each activate call builds a fresh dialog instead of
        // reusing one.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OASIS Cloud Sync ");
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        cmdClose.setText("Close");
        jPanel1.add(cmdClose);

        getContentPane().add(jPanel1, BorderLayout.PAGE_END);

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        // jPanel3 lays its child out along the line axis, keeping the label and button row on one
        // horizontal line inside the centre panel.
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.LINE_AXIS));

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setText("Sync Status: Inactive");
        jPanel4.add(jLabel1);

        jButton1.setText("run now");
        jButton1.setMargin(new Insets(0, 2, 0, 2));
        jPanel4.add(jButton1);

        jPanel3.add(jPanel4);

        jPanel2.add(jPanel3);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        pack();
    }


}
