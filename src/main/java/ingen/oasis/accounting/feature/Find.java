/*
 * Builds the taskbar controls for an account search and runs the chosen search on a background
 * thread. `init` creates the name fields, the "Active Only" checkbox and the status label once per
 * listing, and `getComponent` hands them out with "go" buttons and "Show All" links. Each control
 * carries a `Listener` that calls `doSearch`, which starts a `Find_Thread` for that search kind.
 * The thread reads `cbActiveOnly` and writes `lblStatus` on this object. `doSearch` records the
 * kind last started so that a later "Refresh" action can run it again.
 */
package ingen.oasis.accounting.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.core.IPanelListing;
import ingen.oasis.core.PanelListing;
import ingen.oasis.core.taskbar.Button;
import ingen.oasis.core.taskbar.CheckBox;
import ingen.oasis.core.taskbar.LabeledField;
import ingen.oasis.core.taskbar.Link;
import ingen.oasis.core.taskbar.Text;

import istad.swing.Message;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import norian.swing.images.Icon;

public class Find extends FeatureWrapper
{
	/**
	 * Thread of the most recent search; `doSearch` checks it so only one search runs at a time.
	 */
	Thread th;
	/**
	 * Kind of the last search started; it stays `SRCH_NONE` until a search starts, and Refresh
	 * does nothing while it does.
	 */
	int nSearch = Find_Thread.SRCH_NONE;
	
	/**
	 * Listing the shared controls were last built for; `init` compares against it to decide
	 * whether to rebuild them.
	 */
	PanelListing listP = null;
	PanelListing plist = null;
	LabeledField tfAccountName;
	LabeledField tfTaxName;
	
	// Check boxes
	CheckBox cbActiveOnly;
	
	// labels
	Text lblStatus;

//---------------------------------------------------------------------------
public Find()
{
	super(Find.class.getName(), "Find", "1.0", "Find accounts", "o5:binoculars");
}
//---------------------------------------------------------------------------
public String getText( String strParameters )
{
	// A blank or null parameter gets the caption "Find"; any other parameter is used as the
	// caption itself, so "Refresh" shows "Refresh".
	if ( StringExtras.isBlankNULL(strParameters) == true)
		return "Find";
		
	return strParameters;
}
//---------------------------------------------------------------------------
public String getToolTip( String strParameter)
{
	return super.getToolTip(strParameter);
}
//---------------------------------------------------------------------------
/**
 * Returns the refresh icon for the Refresh parameter, otherwise the default image.
 */
public ImageIcon getImage( String strParameter)
{
	if ( StringExtras.isEqualNULL( strParameter, "Refresh") == true)
		return norian.swing.images.Icon.getIcon( 24, "o5:refresh");
		
	return super.getImage( strParameter);
}
//---------------------------------------------------------------------------
public void action(FeatureAction action)
{
	IPanelListing list = action.getPanelListing();
	if ( list == null)
		return;
	
	// Only the Refresh parameter acts; it reruns the last search kind against the listing carried
	// by the action.
	if ( action.isParameter("Refresh"))
	{
		if ( nSearch != Find_Thread.SRCH_NONE )
			doSearch( list, nSearch);
		return;
	}
	
	return;
}
//---------------------------------------------------------------------------
public class Listener implements ActionListener
{
	/**
	 * Fixes a listing and a search kind at creation, so any field, button or link can start that
	 * search through `doSearch`.
	 */
	PanelListing list;
	int nSearch;
	
	public Listener( PanelListing list, int nSearch)
	{
		this.list = list;
		this.nSearch = nSearch;
	}
	public void actionPerformed(ActionEvent ae)
	{
		doSearch( list, nSearch);
	}
}
//---------------------------------------------------------------------------
/**
 * Initiates the search background thread.<br>
 */ 
public void doSearch( IPanelListing list, int nSearch )
{
	// If the previous search thread is still alive the request is dropped, and `nSearch` keeps its
	// old value because the return comes before the assignment at the end.
	if ( th != null )
	{
		if ( th.isAlive())
			return;
	}

	// Load the thread and execute it.
	Find_Thread ft = new Find_Thread( this, list, nSearch);
	// `Find_Thread` reads `lblStatus` and `cbActiveOnly` from this object, so `init` must have
	// built them before the thread starts.
	th = new Thread(ft);
	th.start();

	// Recorded after the start so Refresh repeats this kind; the thread already holds its own copy
	// from its constructor.
	this.nSearch = nSearch;
}
//---------------------------------------------------------------------------
void init( PanelListing list )
{
	try
	{
		// Controls are rebuilt only for a different listing, so repeated `getComponent` calls on
		// one listing share the same fields, checkbox and label.
		if (list != listP)
		{
			listP = list;

			tfAccountName =new LabeledField();
			tfTaxName =new LabeledField();
			
			lblStatus = new Text();
			cbActiveOnly = new CheckBox();

			tfAccountName.setCaption("Name");
			tfAccountName.addActionListener(new Listener(list,Find_Thread.SRCH_ACCOUNT));
			
			tfTaxName.setCaption("Name");
			tfTaxName.addActionListener(new Listener(list,Find_Thread.SRCH_TAX));
			
			cbActiveOnly.setCaption("Active Only");
			// The checkbox starts selected only when the stored preference equals "Y".
			cbActiveOnly.setSelected(StringExtras.isEqualNULL(Preferences.get("ingen.oasis.accounting.feature.Find.cbActiveOnly"),"Y"));
		}
	}
	catch(Exception ex)
	{
		Message.msg( list, "Account Search Error", ex);
	}
	return;
}
//---------------------------------------------------------------------------
/**
 * Creates a link and adds an action listener.<br>
 */
Link newLink( PanelListing list, String str, int nIndent, int nSearch )
{
	Link link = new Link();
	link.setCaption( str, nIndent);
	link.addActionListener( new Listener(list, nSearch) );
		
	return link;
}
//---------------------------------------------------------------------------
public Component getComponent( Component cmpPanel, String strParameter, int nIndent )
{
	Component cmp = null;
	PanelListing list = getPanelListing(cmpPanel);
	// `init` runs before the null checks so the shared controls match whichever listing is passed.
	init(list);
	
	String strTitleBlank = "";
	if ( nIndent > 0 )
		strTitleBlank = "  ";
		
	if ( list == null )
		return cmp;
		
	if ( strParameter == null )
		return cmp;
	
	// The label's caption is cleared each time it is handed out; the search thread later writes
	// progress into this same object.
	if ( strParameter.equals("SearchStatus") == true )
	{
		lblStatus.setCaption( "");
		cmp = lblStatus;
		return cmp;
	}



	// Each parameter maps to one control, and an unknown parameter returns null. Go buttons and
	// Show All links are new per call, while name fields and the checkbox are shared.
	if (strParameter.equals("Find") == true)
	{
		cmp = super.getComponent(cmpPanel,strParameter, nIndent);	//find button
	}
//------------------------------------------------------
	else if (strParameter.equals("AccountName") == true)
	{
		cmp = tfAccountName;
		tfAccountName.addActionListener(new Listener(list,Find_Thread.SRCH_ACCOUNT));
	}
	else if (strParameter.equals("GOAccount") == true )
	{
		Button cmd = new Button();
		cmd.setCaption("go");
		cmd.addActionListener(new Listener(list,Find_Thread.SRCH_ACCOUNT));		
		
		cmp = cmd;
	}
//------------------------------------------------------	
	else if (strParameter.equals("TaxName") == true)
	{
		cmp = tfTaxName;
		tfTaxName.addActionListener(new Listener(list,Find_Thread.SRCH_TAX));
	}
	else if (strParameter.equals("GOTax") == true )
	{
		Button cmd = new Button();
		cmd.setCaption("go");
		cmd.addActionListener(new Listener(list,Find_Thread.SRCH_TAX));		
		
		cmp = cmd;
	}
	else if (strParameter.equals("ShowSalesAccounts") == true)
	{
		cmp = newLink( list, "Show All", nIndent, Find_Thread.SRCH_SHOWALLACCOUNT);
	}
	else if (strParameter.equals("ShowTaxAccounts") == true)
	{
		cmp = newLink( list, "Show All", nIndent, Find_Thread.SRCH_SHOWALLTAX);
	}
	else if (strParameter.equals("ActiveOnly") == true)
	{
		cmp = cbActiveOnly;
	}
	
	return cmp;
}
//******************************************************************************	
}
