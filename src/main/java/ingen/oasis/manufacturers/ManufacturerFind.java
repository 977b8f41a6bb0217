/*
 * Modal dialog in which the user fills in a manufacturer search panel and gets back the matching
 * records. activate builds the dialog through newDialog, blocks in setVisible until the dialog
 * closes, and then reads the results. Ok runs the panel's query and stores both the SQL text and
 * the records before disposing. Cancel or Escape disposes the dialog with the results left null.
 * Enter also triggers Ok, because Ok is the root pane's default button.
 */
package ingen.oasis.manufacturers;

import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ManufacturerFind extends JDialog
{
	/**
	 * Stays null unless Ok succeeds, which is how callers tell a cancelled search from a completed
	 * one.
	 */
	CHSC_MANUFACTURERS[] mfg = null;
	String strQuery;

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	ManufacturerFindPanel pnlFind = new ManufacturerFindPanel();
	JButton cmdCancel = new JButton();
	JButton cmdOk = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();

	public static CHSC_MANUFACTURERS[] activate(Component cmp)
	{
		ManufacturerFind dlg = newDialog(cmp);
		if (dlg != null)
		{
			dlg.setVisible(true);
			return dlg.getManufacturers();
		}
		return null;
	}

	public static ManufacturerFind newDialog(Component cmp)
	{
		ManufacturerFind dlg = null;
		// The owner is the enclosing dialog if there is one, otherwise the enclosing frame. With
		// neither, dlg stays null and callers get null.
		if (GUI.locateJDialog(cmp) != null)
			dlg = new ManufacturerFind(GUI.locateJDialog(cmp));
		else if (GUI.locateJFrame(cmp) != null)
			dlg = new ManufacturerFind(GUI.locateJFrame(cmp));
		if (dlg != null)
		{
			dlg.pack();
			GUI.centerWindowOnWindow(dlg, cmp);
		}
		return dlg;
	}

	public CHSC_MANUFACTURERS[] getManufacturers() { return mfg; }
	public String getQuery() { return strQuery; }

	public ManufacturerFind(JDialog dlg)
	{
		super(dlg);
		try
		{
			jbInit();

			getRootPane().setDefaultButton(cmdOk);
			GUI.addESCListener(this, cmdCancel);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public ManufacturerFind(JFrame dlg)
	{
		super(dlg);
		try
		{
			jbInit();

			getRootPane().setDefaultButton(cmdOk);
			GUI.addESCListener(this, cmdCancel);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**Component initialization*/
	private void jbInit() throws Exception
	{
		this.getContentPane().setLayout(borderLayout1);
		cmdCancel.setText("Cancel");
		cmdCancel.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					cmdCancel_actionPerformed(e);
				}
			});
		cmdOk.setText("Ok");
		cmdOk.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					cmdOk_actionPerformed(e);
				}
			});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		// Because the dialog is modal, setVisible in activate does not return until dispose is
		// called.
		this.setModal(true);
		this.setTitle("Find manufacturers");
		this.addWindowListener(new WindowAdapter()
			{
				public void windowOpened(WindowEvent e)
				{
					this_windowOpened(e);
				}
			});
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cmdOk, null);
		jPanel1.add(cmdCancel, null);
		this.getContentPane().add(pnlFind, BorderLayout.CENTER);
	}

	void cmdCancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void cmdOk_actionPerformed(ActionEvent e)
	{
		try
		{
			// If getQuery or doFind throws, dispose is skipped, so the dialog stays open with an
			// error shown and the earlier results kept.
			strQuery = pnlFind.getQuery(pnlFind.getContext());
			mfg = (CHSC_MANUFACTURERS[])pnlFind.doFind(pnlFind.getContext());
			dispose();
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error looking up manufacturers", ex);
		}
	}

	void this_windowOpened(WindowEvent e)
	{
		// Focus is requested on a later turn of the event queue, after the window has finished
		// opening.
		SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run() { pnlFind.requestFocus(); }
			});
	}
}
