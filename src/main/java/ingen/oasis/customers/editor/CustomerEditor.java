/*
 * A window that edits one customer record (CHSC_DISTRIBUTORS) using the form built by
 * ControlFactory. The constructor builds the menu bar, popup and content from an XML
 * configuration, with the control factory as the local registry. setValues then binds a customer,
 * sets up each sub-panel, applies access rights and broadcasts an "edit" event. save pulls values
 * from the controls, validates them and writes the customer and every panel in one transaction.
 * closeWindow offers to save when the customer or any panel is dirty. setValues has to run before
 * isDirty, save or closeWindow, because they all dereference dist.
 */
package ingen.oasis.customers.editor;

import ingen.oasis.core.IPanelListing;
import ingen.oasis.core.WindowConfiguration;
import ingen.oasis.images.Icon;
import ingen.oasis.swing.WindowEvent;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.specialization.WasSelected;
import istad.chs.specialization.event.Broadcaster;
import istad.chs.supervisor.CHSC_ATTACHMENT_KEYS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.IndividualCustomerPrint;
import istad.chs.swing.QuickPrint;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.sql.SQLException;
import java.util.HashSet;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

public class CustomerEditor extends Frame implements IPanelListing, WasSelected, WindowListener
{
	UserContext context;
	/**
	 * Null until setValues runs; getFrameID and getSelected handle that case.
	 */
	CHSC_DISTRIBUTORS dist;	
        String strConfigurationFile;
        
        JMenuBar mbar;
        JPopupMenu popup;
        Component content;
	
	ControlFactory cfP;
	public ControlFactory getControls()
	{
		// Created lazily on the first call, which comes from the constructor's registry setup,
		// after the context field has been assigned. newControlFactory is the hook for supplying a
		// different factory.
		if (cfP==null)
                {
                    cfP=newControlFactory();
                    // Uses the same key that getPreferencesBase returns.
                    cfP.setPreferencesPath("customer.editor");
                }
		return cfP;
	}
	protected ControlFactory newControlFactory()
	{
		return new ControlFactory(this);
	}
	
	public void updateTitle ()
	{
		if (dist.isNew()) setTitle("Customer Editor: (new) "+dist.getDistributorName());
		else setTitle("Customer Editor: "+dist.getDistributorName());
	}

	public UserContext getContext() { return context; }
	
	public CHSC_DISTRIBUTORS getCustomer() { return dist; }
	
	/**
	 * The context parameter shadows the field, so the panel setup, the commit and the access
	 * checks here use the context passed in, while save and closeWindow use the one given to the
	 * constructor.
	 */
	public void setValues(UserContext context, CHSC_DISTRIBUTORS dist) throws SQLException
	{
		this.dist=dist;
		setSize(800,600);
		// Restores the window state that closeWindow stores under the same
		// "customer.editor.window" key.
		Preferences.get( getPreferencesBase() + ".window", this);
		getControls().bind (null,dist);
                getControls().getAttachments().setup( context, null, dist, false);
                getControls().getKeys().setValues(context,CHSC_ATTACHMENT_KEYS.CUSTOMER, dist);
                
		getControls().getPhones().setup(context, dist, false);
		getControls().getAccounts().setValues(context,dist);
		getControls().getContacts().setValues(context,dist);
		// Goals are loaded only for a customer that already exists, although isDirty and save
		// still use the goals panel.
		if (!dist.isNew())
			getControls().getGoals().setValues(context,dist);
		getControls().getRepped().setValues(context,dist);
		
		// Pushes the bound customer's values into the controls once the panels are set up.
		getControls().setValues();

		getControls().getTaxes().setup(context,dist);
		
		getControls().getCustomerWebView().setup(context,dist);
		
		updateTitle();
		// Clearing the dirty flag after loading makes a freshly loaded customer count as unchanged
		// in isDirty.
		dist.setDirty(false);
		
		context.commit();
		
		// access checks: customers (128) and contacts (32), update right (4)
		getControls().setEditable(context.hasAccess(128, 4));
                // A user without contacts update rights gets setEditable(1) on the contacts panel
                // alone, applied after the form-wide setting.
                if (!context.hasAccess(32,4))
                    getControls().getContacts().setEditable( 1);
                Broadcaster.broadcast(new WindowEvent(this,dist,"edit"));
	}
	/**
	 * Control-level validation runs first. Only if it passes are the ID and then the name checked,
	 * so at most one message is shown.
	 */
	protected boolean isDataValid()
	{
		ControlFactory cf=getControls();
		boolean b=cf.isDataValid();
		if (b)
		{
			// For a new customer, getValues has already copied DisplayID into DistributorID, so a
			// blank Customer ID leaves both blank.
			if (StringExtras.isBlankNULL(dist.getDistributorID())||StringExtras.isBlankNULL(dist.getDisplayID()))
			{
				Message.msg  (this,
						"Customer ID required",
						"The Customer ID field is required. Save not allowed.");
				b=false;
			}
			else
				if (StringExtras.isBlankNULL(dist.getDistributorName()))
				{
					Message.msg  (this,
							"Customer Name required",
							"The customer name field is required. Save not allowed.");
					b=false;
				}
		}
		return b;
	}
        
        public CustomerEditor( UserContext context) throws Exception
        {
            this.context=context;
            strConfigurationFile="CustomerEditor_Configuration.xml";

            // Enter and Tab both move focus forward, replacing the frame's default set of forward
            // traversal keys.
            HashSet setKeys=new HashSet();
            setKeys.add (KeyStroke.getKeyStroke (KeyEvent.VK_ENTER,0));
            setKeys.add (KeyStroke.getKeyStroke (KeyEvent.VK_TAB,0));
            setFocusTraversalKeys (KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,setKeys);

            setIconImage (Icon.getIcon( 32,"o5a:CustomersApp").getImage());

            // The configuration file drives the menu bar, popup and content, and it resolves
            // against the controls registered in ControlFactory.
            WindowConfiguration wc=new WindowConfiguration( context, getClass(), strConfigurationFile);
	
            wc.setLocalRegistry(getControls());
            mbar=wc.newMenuBar  (this,this);
            popup=wc.newPopup (this,this);
            setJMenuBar (mbar);
	
            content=wc.newContent (this,this);
            getContentPane().add (content,BorderLayout.CENTER);
            validate();

            addWindowListener (this);
            // Closing from the title bar does nothing by itself; windowClosing calls closeWindow,
            // which can cancel the close.
            setDefaultCloseOperation (javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        }

	public String getFrameID ()
	{
            // Gives "DIST:new" before a customer is bound, otherwise "DIST:" followed by the
            // internal ID.
            if (dist==null) return "DIST:new";
            return "DIST:" + dist.getDistributorID();
	}
	
        @Override
	public DBObject[] getSelected ()
	{
            DBObject []dbos;
            // Returns an empty array with no customer, otherwise a one-element array holding it.
            if (dist==null) dbos=new DBObject[0];
            else { dbos=new DBObject[1]; dbos[0]=dist; }
            return dbos;
	}
						
	@Override
        public void setData(DBObject[] dbos, String method)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void setData(TableModel oModel, String method) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void setPreferencesFlavor(String string, String string2) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void altered(DBObject dbo, String string) {
	}
	
// command broadcasts
	public void CMDClose()
	{
		closeWindow();
	}

	public void CMDSave()
	{
		save();
	}

	public void CMDOpen()
	{
	}

	public void CMDDelete()
	{
	}

	public void CMDRefresh()
	{
	}

	public void CMDPrintListing()
	{
	}

	public void CMDPreferences()
	{
	}

	public boolean isDirty()
	{
            // The attachment-keys panel is not part of this check, although save writes it.
            return dist.isDirty() || getControls().getAttachments().isDirty()
                            || getControls().getPhones().isDirty()
                            || getControls().getAccounts().isDirty()
                            || getControls().getContacts().isDirty()
                            || getControls().getGoals().isDirty()
                            || getControls().getCustomerWebView().isDirty()
                            || getControls().getTaxes().isDirty()
                            || getControls().getRepped().isDirty()
                            ;
	}

	public boolean closeWindow()
	{
            boolean bClosed=false;

            getControls().setShowPopups(false);
            // The controls are committed before the dirty check.
            getControls().commit();
            if (isDirty())
            {
                // 14: yes, no and cancel buttons; 2 = yes, 4 = no
                int nReturn=Question.question ( this,
                        "Closing Customer editor.",
                        "Save changes to Customer "+dist.getDistributorName()+"?", 14);
                // Any answer other than yes or no, and a save that fails, leaves the window open
                // and returns false.
                switch (nReturn)
                {
                    case 2:
                        if (save())
                        {
                            dispose();
                            bClosed=true;
                        }
                        break;
                    case 4:
                        dispose();
                        bClosed=true;
                        break;
                }
            }
            else
            {
                dispose();
                bClosed=true;
            }
            // The window state is stored even when the close is cancelled.
            Preferences.set( getPreferencesBase() + ".window", this);
            // The close event is broadcast only when the window was actually disposed.
            if (bClosed) Broadcaster.broadcast( new WindowEvent( this,dist,"Close CMD"));
            return bClosed;
	}

	public String getPreferencesBase()
	{
            return "customer.editor";
	}

	public void getValues()
	{
            ControlFactory cf=getControls();
            cf.getValues();
            updateTitle();
            // A new customer's internal ID is taken from the Customer ID (a display ID of C100
            // gives DistributorID C100). setValues then runs again so the form shows the assigned
            // ID.
            if (dist.isNew())
            {
                dist.setDistributorID(dist.getDisplayID());
                cf.setValues();
            }
            Broadcaster.broadcast( new WindowEvent( this, dist, "GetValues CMD"));
	}
	
	/** Returns success
	 */
	public boolean save()
	{
	    // Uses the same customers/update rights check as setValues.
	    if (!context.hasAccess(128, 4))
            {
                Message.msg  (this,"No Access!","Not able to save changes to customer. User does not have 'Update' access to 'Customers'.");
                return false;
            }

            // The transaction context is closed by try-with-resources. Commit is reached only when
            // validation passes and every save succeeds.
            try (UserContext contextL=context.startTransaction()) 
            {
                ControlFactory cf=getControls();
                contextL.getAnyConnection();

                // Values are pulled and validated before anything is written, so returning false
                // here skips all saves and the commit.
                getValues();
                if (!isDataValid()) return false;

                // The customer record is written first, then each panel, all within the same
                // transaction context.
                dist.save(contextL.getAnyConnection());
                cf.getAttachments().save();
                cf.getPhones().save();
                cf.getKeys().save( contextL);

                cf.getAccounts().save( contextL.getAnyConnection());
                cf.getContacts().save( contextL.getAnyConnection());

                cf.getGoals().save( contextL.getAnyConnection());

                cf.getTaxes().save( contextL.getAnyConnection());
                cf.getCustomerWebView().save( contextL.getAnyConnection());
                cf.getRepped().save( contextL);

                contextL.commit();
                Broadcaster.broadcast(new WindowEvent( this,dist,"Save CMD"));
                return true;
            }
            catch (Exception ex)
            {
                // Any exception from pulling values or saving shows an error message, and save
                // returns false.
                Message.msg(this,"Error saving customer",ex);
            }
            return false;
	}
	/**
	 * Puts focus in the customer name field when the window first opens.
	 */
	@Override
	public void windowOpened(java.awt.event.WindowEvent e) { getControls().getCustomerName().requestFocus(); } 

	/**
	 * Routes the title-bar close through the same save prompt as the Close command.
	 */
	@Override
	public void windowClosing(java.awt.event.WindowEvent e) { closeWindow(); }
	@Override
	public void windowClosed(java.awt.event.WindowEvent e) { }
	@Override
	public void windowDeactivated(java.awt.event.WindowEvent e) {}
	@Override
	public void windowActivated(java.awt.event.WindowEvent e) {}
	@Override
	public void windowDeiconified(java.awt.event.WindowEvent e) {}
	@Override
	public void windowIconified(java.awt.event.WindowEvent e) {}

        public void CMDPrint() 
        {
            // Shows the wait cursor while the printer is chosen and the customer is printed.
            Frame.setWaitCursor();
            String strPrinter = QuickPrint.activate(this, "Individual Customer Print");

            try
            {
                IndividualCustomerPrint imp = new IndividualCustomerPrint( this.dist, strPrinter);

                imp.print();

            }
            catch (Exception e) { Message.msg(this, "Error printing customer", e); }
            // The default cursor is restored after the catch block, so an Exception while printing
            // still resets it.
            Frame.setDefaultCursor();
        }
}
