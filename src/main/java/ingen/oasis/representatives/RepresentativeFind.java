/*
 * Modal dialog around a RepresentativeFindPanel. activate attaches it to the dialog or frame
 * holding the calling component and blocks while it is shown. It then returns whatever Ok stored
 * in reps. Cancel, Escape or closing the window dispose it with reps left null, which callers read
 * as cancelled.
 */
package ingen.oasis.representatives;

import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The dialog to look up representatives by the fields of the representative find panel.
 */
public class RepresentativeFind extends JDialog
{
	/**
	 * Stays null unless Ok's search succeeds; activate returns it after the modal dialog closes.
	 */
	CHSC_REPRESENTATIVES[] reps = null;

	JPanel jPanel1 = new JPanel();
	RepresentativeFindPanel pnlFind = new RepresentativeFindPanel();
	JButton cmdCancel = new JButton();
	JButton cmdOk = new JButton();

	/**
	 * Shows the dialog and returns the representatives found, null when cancelled.
	 */
	public static CHSC_REPRESENTATIVES[] activate(Component cmp)
	{
		RepresentativeFind dlg = null;
		// An enclosing dialog is preferred as owner, then a frame. With neither, nothing is shown
		// and null is returned.
		if (GUI.locateJDialog(cmp) != null)
			dlg = new RepresentativeFind(GUI.locateJDialog(cmp));
		else if (GUI.locateJFrame(cmp) != null)
			dlg = new RepresentativeFind(GUI.locateJFrame(cmp));
		if (dlg != null)
		{
			dlg.pack();
			GUI.centerWindowOnWindow(dlg, cmp);
			// Blocks here, since jbInit made the dialog modal.
			dlg.setVisible(true);
			return dlg.reps;
		}
		return null;
	}

	public RepresentativeFind(JDialog dlg)
	{
		super(dlg);
		jbInit();
	}

	public RepresentativeFind(JFrame frame)
	{
		super(frame);
		jbInit();
	}

	private void jbInit()
	{
		setModal(true);
		setTitle("Find Representatives");
		getContentPane().setLayout(new BorderLayout());
		cmdOk.setText("Ok");
		cmdOk.addActionListener(e -> cmdOk_actionPerformed(e));
		cmdCancel.setText("Cancel");
		cmdCancel.addActionListener(e -> dispose());
		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel1.add(cmdOk);
		jPanel1.add(cmdCancel);
		getContentPane().add(pnlFind, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				// Focus is requested after the window-opened event has been handled, so it reaches
				// the search fields of the now visible window.
				SwingUtilities.invokeLater(() -> pnlFind.requestFocus());
			}
		});
		getRootPane().setDefaultButton(cmdOk);
		GUI.addESCListener(this, cmdCancel);
	}

	void cmdOk_actionPerformed(ActionEvent e)
	{
		try
		{
			// The search runs on the panel's own context. If it fails, the dialog stays open and
			// reps keeps its earlier value, so the search can be changed and run again.
			reps = (CHSC_REPRESENTATIVES[])pnlFind.doFind(pnlFind.getContext());
			dispose();
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error looking up representatives", ex);
		}
	}
}
