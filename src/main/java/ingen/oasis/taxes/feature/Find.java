/*
 * Builds the search controls for a panel listing and runs searches in the background. `init`
 * creates one set of controls per listing, and `getComponent` hands them out by parameter key.
 * Each control's listener calls `doSearch`, which starts a `Find_Thread` on a new thread.
 * `doSearch` also records the search kind, so a later Refresh action can repeat it. The status
 * label and the Active Only checkbox are fields here, but `Find_Thread` reads and writes them
 * while it runs.
 */
package ingen.oasis.taxes.feature;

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
  Thread th;
  /**
   * Search kind of the last search that actually started. It stays `SRCH_NONE` (-1) until the
   * first search, so Refresh does nothing before then.
   */
  int nSearch = Find_Thread.SRCH_NONE;

  /**
   * Listing the current controls were built for; `init` compares against it to decide whether to
   * rebuild them.
   */
  PanelListing listP = null;
  PanelListing plist = null;
  	
  LabeledField tfAccountName;
  LabeledField tfTaxName;

  CheckBox cbActiveOnly;

  /**
   * Shared with `Find_Thread`, which sets it to the searching, result or error caption from its
   * own thread.
   */
  Text lblStatus;
  
  public Find()
  {
    super("ingen.oasis.taxes.feature.Find", "Find", "1.0", "Find accounts", "o5:binoculars");
  }
  /**
   * A null or blank parameter gives the caption "Find"; any other parameter becomes the caption
   * itself, e.g. "Refresh".
   */
  public String getText(String strParameters)
  {
    if (StringExtras.isBlankNULL(strParameters))
    {
      return "Find";
    }
    else
    {
      return strParameters;
    }
  }
  public String getToolTip(String strParameters)
  {
    return super.getToolTip(strParameters);
  }
  public ImageIcon getImage(String strParameters)
  {
    // Only the "Refresh" parameter gets its own 24-pixel icon; every other parameter falls back to
    // the feature's default image.
    if (StringExtras.isEqualNULL(strParameters, "Refresh"))
    {
      return Icon.getIcon(24, "o5:refresh");
    }
    return super.getImage(strParameters);
  }
  public void action(FeatureAction action)
  {
    IPanelListing list = action.getPanelListing();
    if (list != null && action.isParameter("Refresh"))
    {
      // Refresh repeats the last search kind against the listing passed in the action; before any
      // search there is nothing to repeat.
      if (nSearch != Find_Thread.SRCH_NONE)
      {
        doSearch(list, nSearch);
      }
    }
  }
  /**
   * Binds a listing and a search kind to a control, so that firing the control runs that search on
   * that listing.
   */
  public class Listener implements ActionListener
  {
    PanelListing list;
    int nSearch;
    public Listener(PanelListing list, int nSearch)
    {
      this.list = list;
      this.nSearch = nSearch;
    }
    public void actionPerformed(ActionEvent ae)
    {
      doSearch(list, nSearch);
    }
  }
  public void doSearch(IPanelListing list, int nSearch)
  {
    // Only one search runs at a time. While the previous thread is alive the request is dropped,
    // and `nSearch` keeps the earlier kind.
    if (th == null || !th.isAlive())
    {
      Find_Thread ft = new Find_Thread(this, list, nSearch);
      th = new Thread(ft);
      th.start();
      this.nSearch = nSearch;
    }
    
  }
  void init(PanelListing list)
  {
	try
	{
	  // Controls are rebuilt only on the first call or when a different listing arrives. Repeated
	  // calls for the same listing reuse them, keeping typed text and the checkbox state.
	  if (list != listP) {
		listP = list;
		tfAccountName = new LabeledField();
		tfTaxName = new LabeledField();
		lblStatus = new Text();
		cbActiveOnly = new CheckBox();

		// Tax name
		tfTaxName.setCaption("Name");
		tfTaxName.addActionListener(new Listener(list, Find_Thread.SRCH_TAX));

		// Active only, restored from preferences
    cbActiveOnly.setCaption("Active Only");
    // Starts selected only when the stored preference equals "Y"; a missing preference leaves it
    // cleared.
    cbActiveOnly.setSelected(StringExtras.isEqualNULL(Preferences.get("ingen.oasis.taxes.feature.Find.cbActiveOnly"), "Y"));
	  }  
	}
    catch(Exception ex)
	{
      Message.msg(list,"Account Search Error", ex);
	}
  }
  /**
   * Creates a link captioned at the given indent that runs the given search kind on the listing.
   */
  Link newLink(PanelListing list, String strCaption, int nIndent, int nSearch)
  {
	Link link = new Link();
    link.setCaption(strCaption, nIndent);
    link.addActionListener(new Listener(list, nSearch));
	return link;
  }
  /**
   * Maps a parameter key to a control. It returns null for an unknown key, a null parameter or a
   * null listing; "Find" goes to the base class instead.
   */
  public Component getComponent(Component cmpPanel, String strParameter, int nIndent)
  {
    Component o = null;
    PanelListing list = getPanelListing(cmpPanel);
    init(list);
    String strTitleBlank = "";
    if (nIndent  > 0)
    {
      strTitleBlank = "  ";
    }
    if (list != null && strParameter != null)
    {
      if (strParameter.equals("SearchStatus"))
      {
        // The status text is cleared each time the label is handed out, so stale results are not
        // shown.
        lblStatus.setCaption("");
        o = lblStatus;
      }
	  else if (strParameter.equals("Find"))
	  {
		return super.getComponent(cmpPanel, strParameter, nIndent);
	  }
	  else if (strParameter.equals("AccountName"))
	  {
        o = tfAccountName;
		// Both the account name and tax name fields trigger `SRCH_TAX` when their action fires.
		tfAccountName.addActionListener(new Listener(list, Find_Thread.SRCH_TAX));
	  }
	  else if (strParameter.equals("GOAccount"))
	  {
		Button cmd = new Button();
		cmd.setCaption("go");
		cmd.addActionListener(new Listener(list, Find_Thread.SRCH_TAX));
		o = cmd;
	  } // account name
	  else if (strParameter.equals("TaxName"))
	  {
        o = tfTaxName;
		tfTaxName.addActionListener(new Listener(list, Find_Thread.SRCH_TAX));
	  }
	  else if (strParameter.equals("GOTax"))
	  {
		Button cmd = new Button();
		cmd.setCaption("go");
		cmd.addActionListener(new Listener(list, Find_Thread.SRCH_TAX));
		o = cmd;
	  }
	  else if (strParameter.equals("ShowSalesAccounts"))
	  {
        o = newLink(list, "Show All", nIndent, Find_Thread.SRCH_TAX);
	  }
	  else if (strParameter.equals("ShowTaxAccounts"))
	  {
        // This is the only search kind that `Find_Thread` loads rows for, filtered by the Active
        // Only checkbox.
        o = newLink(list, "Show All", nIndent, Find_Thread.SRCH_SHOWALLTAX);
	  }
	  else if (strParameter.equals("ActiveOnly"))
	  {
        o = cbActiveOnly;
	  }
    }
    return o;
  }
}
