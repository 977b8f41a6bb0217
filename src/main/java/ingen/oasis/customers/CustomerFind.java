/*
 * Modal dialog that wraps a `CustomerFindPanel` and returns the distributors matching its
 * criteria. `activate` builds the dialog through `newDialog` and shows it, blocking until it is
 * disposed, then returns the stored results. Ok runs the panel's query and stores both the query
 * text and the results before closing. Cancel or Escape closes without results. `activate` returns
 * null both on cancel and when no owner window can be found.
 */
package ingen.oasis.customers;

import istad.chs.supervisor.CHSC_DISTRIBUTORS;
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

public class CustomerFind extends JDialog 
{
	/**
	 * Results from the last successful Ok; stays null after Cancel or Escape, and `activate`
	 * passes that null back.
	 */
	CHSC_DISTRIBUTORS[] dist = null;
	String strQuery;
	
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	CustomerFindPanel pnlFind = new CustomerFindPanel();
	JButton cmdCancel = new JButton();
	JButton cmdOk = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
//------------------------------------------------------------------------------------------------------------
/**
 * Display the customer lookup dialog box and lookup a customer(s).<br>
 */
static public CHSC_DISTRIBUTORS[] activate( Component cmp )
{
	CustomerFind dlg = newDialog(cmp);
	
	if (dlg != null )
	{
		// `jbInit` makes the dialog modal, so `setVisible` blocks until `dispose`, and `dist` is
		// read only after the user has finished.
		dlg.setVisible(true);
		return dlg.dist;
	}
	
	return null;
}
//------------------------------------------------------------------------------------------------------------
/**
 * Creates, positions and sizes a customer find dialog box.<br>
 * Will return null if it was not able to locate a frame/dialog box on which it could display.<br>
 */
static public CustomerFind newDialog( Component cmp )
{
	CustomerFind dlg = null;
	
	// An enclosing JDialog is preferred as owner over a JFrame; with neither, no dialog is built
	// and null is returned.
	if ( GUI.locateJDialog(cmp) != null )
		dlg = new CustomerFind(GUI.locateJDialog(cmp));
	else
		if ( GUI.locateJFrame(cmp) != null )
			dlg = new CustomerFind(GUI.locateJFrame(cmp));
	
	if ( dlg != null )
	{
		// `pack` runs before centering so positioning uses the dialog's final size.
		dlg.pack();
		GUI.centerWindowOnWindow(dlg,cmp);
	}

	return dlg;
}
//------------------------------------------------------------------------------------------------------------
public CHSC_DISTRIBUTORS[] getCustomers()
{
	return dist;
}
//------------------------------------------------------------------------------------------------------------
public String getQuery()
{
	return strQuery;
}
//------------------------------------------------------------------------------------------------------------
public CustomerFind(JDialog dlg) 
{
	super(dlg);
	
	try 
	{
		jbInit();

		// Enter triggers Ok as the default button, and Escape is wired to Cancel.
		getRootPane().setDefaultButton(cmdOk);
		GUI.addESCListener( this, cmdCancel );
	}
	catch(Exception e) 
	{
		// A failure in `jbInit` is only printed; the dialog is still constructed, possibly without
		// all its controls.
		e.printStackTrace();
	}
}
//------------------------------------------------------------------------------------------------------------
public CustomerFind(JFrame dlg) 
{
	super(dlg);
	
	try 
	{
		jbInit();

		getRootPane().setDefaultButton(cmdOk);
		GUI.addESCListener( this, cmdCancel );
	}
	catch(Exception e) 
	{
		e.printStackTrace();
	}
}
//------------------------------------------------------------------------------------------------------------
private void jbInit() throws Exception 
{
	getContentPane().setLayout(borderLayout1);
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
	this.setModal(true);
	this.setTitle("Find Customers");
	this.addWindowListener(new java.awt.event.WindowAdapter() 
	{
		public void windowOpened(WindowEvent e) 
		{
			this_windowOpened(e);
		}
	});
	getContentPane().add(jPanel1, BorderLayout.SOUTH);
	jPanel1.add(cmdOk, null);
	jPanel1.add(cmdCancel, null);
	getContentPane().add(pnlFind, BorderLayout.CENTER);
	}
//------------------------------------------------------------------------------------------------------------
void cmdCancel_actionPerformed(ActionEvent e) 
{
	dispose();
}
//------------------------------------------------------------------------------------------------------------
void cmdOk_actionPerformed(ActionEvent e) 
{
	try
	{
		// Both calls use the panel's current criteria, and `doFind` rebuilds the query itself. The
		// dialog closes only if both succeed; on an exception a message appears and the dialog
		// stays open for another try.
		strQuery = pnlFind.getQuery(pnlFind.getContext());
		dist = (CHSC_DISTRIBUTORS[]) pnlFind.doFind(pnlFind.getContext());

		dispose();
	}
	catch ( Exception ex)
	{
		Message.msg(this, "Error looking up customers", ex );
	}
}
//------------------------------------------------------------------------------------------------------------
void this_windowOpened(WindowEvent e) 
{
	// The focus request is queued with `invokeLater` so it runs after the window-open event has
	// been handled.
	SwingUtilities.invokeLater( new Runnable()
	{
		public void run()
		{
			pnlFind.requestFocus();
		}
	});
}
//------------------------------------------------------------------------------------------------------------
}
