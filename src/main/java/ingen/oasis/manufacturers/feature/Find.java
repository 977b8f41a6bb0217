/*
 * Adds a manufacturer search to a listing panel's taskbar. getComponent builds the name field,
 * workgroup combo and active-only checkbox once per listing and hands them out by parameter name;
 * buttons, links and Enter in the name field call doSearch through a Listener. doSearch runs a
 * Find_Thread on a background thread that reads these same fields and fills the listing. action
 * handles the menu-driven refresh, the My Manufacturers load, or a find dialog. Only one search
 * thread runs at a time, and the last started search kind is kept so a refresh can repeat it.
 */
package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.core.IPanelListing;
import ingen.oasis.core.PanelListing;
import ingen.oasis.core.taskbar.Button;
import ingen.oasis.core.taskbar.CheckBox;
import ingen.oasis.core.taskbar.LabeledCombo;
import ingen.oasis.core.taskbar.LabeledField;
import ingen.oasis.core.taskbar.Link;
import ingen.oasis.core.taskbar.Text;
import ingen.oasis.manufacturers.ManufacturerFind;
import ingen.oasis.manufacturers.ManufacturerListPanel;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.sql.DBObject;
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
   * Thread of the last started search; doSearch tests it so a second search cannot start while
   * this one is alive.
   */
  Thread th;
  /**
   * Search kind last started, SRCH_NONE until the first search; Refresh repeats it and does
   * nothing while it is still SRCH_NONE.
   */
  int nSearch             = Find_Thread.SRCH_NONE;

  /**
   * The taskbar widgets below are created by init and read directly by Find_Thread while it runs;
   * lblStatus stays null until init gets past the access check, and both getComponent and the
   * thread test for that.
   */
  Text lblStatus;
  LabeledCombo cbWorkgroup;
  CheckBox chActiveOnly;
  
  /**
   * Listing the widgets were last built for; init rebuilds them only when a different listing
   * arrives.
   */
  PanelListing listP      = null;
  LabeledField tfName;
  PanelListing plist = null;
  
  public Find()
  { super("ingen.oasis.manufacturers.feature.Find", "Find", "1.0", "Find manufacturers", "o5:binoculars");
  }
  
  /**
   * A blank or null parameter gives the caption "Find"; any other parameter, e.g. "Refresh", is
   * used as the caption itself.
   */
  public String getText(String strParameters)
  { if (StringExtras.isBlankNULL(strParameters)) return "Find";
    return strParameters;
  }
  
  public String getToolTip(String strParameters)
  { return super.getToolTip(strParameters);
  }
    
  /**
   * Only the "Refresh" parameter swaps in the 24-pixel refresh icon; all others keep the feature's
   * own image.
   */
  public ImageIcon getImage(String strParameters)
  { if (StringExtras.isEqualNULL(strParameters, "Refresh")) return Icon.getIcon(24, "o5:refresh");
    return super.getImage(strParameters);
  }
  
  /**
   * Only a ManufacturerListPanel listing is handled; from any other listing the action does
   * nothing.
   */
  public void action(FeatureAction action)
  { if (action.getPanelListing() instanceof ManufacturerListPanel)
    { ManufacturerListPanel list = (ManufacturerListPanel)action.getPanelListing();
      // Refresh repeats the last search kind, LoadMFGs runs My Manufacturers, and any other
      // parameter opens the find dialog, whose rows and query are read once setVisible returns and
      // shown in the list.
      if (action.isParameter("Refresh"))          { if (nSearch != Find_Thread.SRCH_NONE) doSearch(list, nSearch); }
      else if (action.isParameter("LoadMFGs"))              { doSearch(list, Find_Thread.SRCH_MYMFGS); }
      else
      { ManufacturerFind mf = ManufacturerFind.newDialog(action.getComponent()); 
        mf.setVisible(true);
        DBObject[] dbos = mf.getManufacturers();
        list.setData(dbos, "Showing selection", mf.getQuery());
      }
    }
  }
  
  /**
   * Ties a listing and a search kind to a widget so a click or Enter runs doSearch on the outer
   * Find, sharing its one-thread check.
   */
  public class Listener implements ActionListener
  {
    PanelListing list;
    int nSearch;

    public Listener(PanelListing list, int nSearch)
    { this.list = list;
      this.nSearch = nSearch;
    }
    
    public void actionPerformed(ActionEvent e)
    { doSearch(list, nSearch);
    }
  }

  /**
   * A search started while the previous thread is alive is dropped, not queued, and nSearch
   * changes only when a thread really starts.
   */
  public void doSearch(IPanelListing list, int nSearch)
  { if (th == null || !th.isAlive())
    { Find_Thread ft = new Find_Thread(this, list, nSearch);
      th = new Thread(ft);
      th.start();
      this.nSearch = nSearch;
    }
  }

  /**
   * listP is set before the access check, so if getContext throws, the same listing is not retried
   * and the widgets stay null; the error is shown as a message.
   */
  void init(PanelListing list)
  { try
    { if (list != this.listP)
      { this.listP       = list;
        UserContext context = UserLogin.getContext(list, 64, 2);   // without the right the fields stay null: no components
        tfName           = new LabeledField();
        lblStatus        = new Text();
        cbWorkgroup      = new LabeledCombo();
        chActiveOnly     = new CheckBox();
        
        tfName.setCaption("Name: ");
        tfName.addActionListener(new Listener(list, Find_Thread.SRCH_FIND));
        cbWorkgroup.setCaption("WG: ");
        cbWorkgroup.addItem("all");
        // "all" comes first, then one item per territory ID; Find_Thread turns "all" into a null
        // territory.
        CHSC_TERRITORY trty[] = CHSC_TERRITORY.getAllRows(context);
        for (int nIndex = 0; nIndex < trty.length; nIndex++) { cbWorkgroup.addItem(trty[nIndex].getTerritoryID()); }
        chActiveOnly.setCaption("Active Only");
        chActiveOnly.setSelected(true);
        // The saved choice from the last My Manufacturers search overrides the default, which
        // stays true when nothing is stored.
        chActiveOnly.setSelected(Preferences.get("ingen.oasis.manufacturers.feature.Find.chActiveOnly", true));
     }
    } catch (Exception ex)
    { Message.msg(list, "Message Search Error", ex);
    }
  }
  
  /**
   * Builds an indented link caption that runs the given search kind on the listing when clicked.
   */
  Link newLink(PanelListing list, String strCaption, int nIndent, int nSearch)
  { Link link = new Link();
    link.setCaption(strCaption, nIndent);
    link.addActionListener(new Listener(list, nSearch));
    return link;
  }
  
  /**
   * Returns null for an unknown parameter, a missing listing, or when init left lblStatus null;
   * "SearchStatus" clears the label on each call and "GO" makes a new button every time.
   */
  public Component getComponent(Component cmpPanel, String strParameter, int nIndent)
  { Component c = null;
    PanelListing list = super.getPanelListing(cmpPanel);
    init(list);
    String strTitleBlank = (nIndent > 0) ? "  " : "";
    if (list != null && strParameter != null && lblStatus != null)
    { if (strParameter.equals("SearchStatus"))          { lblStatus.setCaption(""); c = lblStatus; }
      else if (strParameter.equals("Find"))             c = super.getComponent(cmpPanel,strParameter, nIndent);
      else if (strParameter.equals("Name"))             c = tfName;
      else if (strParameter.equals("GO"))
      { Button cmd = new Button();
        cmd.setCaption("go");
        cmd.addActionListener(new Listener(list, Find_Thread.SRCH_FIND));
        c = cmd;
      }
      else if (strParameter.equals("MyMFGs"))            c = newLink(list, "My Manufacturers", nIndent, Find_Thread.SRCH_MYMFGS);
      else if (strParameter.equals("Workgroup"))        c = cbWorkgroup;
      else if (strParameter.equals("ActiveOnly"))       c = chActiveOnly;
    }
    return c;
  }
}
