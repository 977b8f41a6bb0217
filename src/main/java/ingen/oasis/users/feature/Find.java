/*
 * Provides the search controls for a users listing and runs searches on a background Find_Thread
 * that fills the listing. getComponent returns each control by parameter name and calls init
 * first, which builds the controls only when given a listing different from the last one.
 * Find_Thread reads the name, workgroup and active-only values and the status label straight from
 * this object's fields. The kind of the last search started is kept so that Refresh can repeat it.
 */
package ingen.oasis.users.feature;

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

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.swing.Message;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import norian.swing.images.Icon;

public class Find extends FeatureWrapper {
  /**
   * Thread of the current search. doSearch starts no new one while this one is alive.
   */
  Thread th;
  /**
   * Kind of the last search started. It stays SRCH_NONE until the first search, so Refresh does
   * nothing before then.
   */
  int nSearch = Find_Thread.SRCH_NONE;
  /**
   * Listing the current controls were built for.
   */
  PanelListing listP = null;
  PanelListing plist = null;

  LabeledField tfName;
  Text lblStatus;
  LabeledCombo cbWorkgroup;
  CheckBox chActiveOnly;
  
  public Find() {
    super("ingen.oasis.users.feature.Find", "Find", "1.0", "Find users", "o5:binoculars");
  }

  /**
   * A blank parameter gives the caption "Find". Any other parameter is used as the caption itself,
   * for example "Refresh".
   */
  public String getText(String strParameters) {
    if (StringExtras.isBlankNULL(strParameters))
      return "Find";
    return strParameters;
  }

  public String getToolTip(String strParameters) {
    return super.getToolTip(strParameters);
  }

  public ImageIcon getImage(String strParameters) {
    if (StringExtras.isEqualNULL(strParameters, "Refresh"))
      return Icon.getIcon(24, "o5:refresh");
    return super.getImage(strParameters);
  }

  public void action(FeatureAction action) {
    IPanelListing list = action.getPanelListing();
    if (list != null) {
      // Refresh repeats the last search kind. LoadUsers loads all users with the current workgroup
      // and active-only filters.
      if (action.isParameter("Refresh")) {
        if (nSearch != Find_Thread.SRCH_NONE)
          doSearch(list, nSearch);
      } else if (action.isParameter("LoadUsers")) {
        doSearch(list, Find_Thread.SRCH_ALLUSERS);
      }
    }
  }

  /**
   * Binds a listing and a search kind to a control, so that firing the control starts that search.
   */
  public class Listener implements ActionListener {
    PanelListing list;
    int nSearch;

    public Listener(PanelListing list, int nSearch) {
      this.list = list;
      this.nSearch = nSearch;
    }

    public void actionPerformed(ActionEvent ae) {
      doSearch(list, nSearch);
    }
  }

  public void doSearch(IPanelListing list, int nSearch) {
    // A request made while a search is running is dropped, not queued, and nSearch is updated only
    // when a search actually starts.
    if ((th == null) || (!th.isAlive())) {
      Find_Thread ft = new Find_Thread(this, list, nSearch);
      th = new Thread(ft);
      th.start();
      this.nSearch = nSearch;
    }
  }

  void init(PanelListing list) {
    try {
      UserContext context = UserLogin.getContext(list, 4, 2);
      CHSC_TERRITORY[] trty;
      // The same listing keeps its existing controls and their values. A new listing replaces all
      // four fields, so searches then read the new controls.
      if (list != listP) {
        listP = list;
        tfName = new LabeledField();
        lblStatus = new Text();
        cbWorkgroup = new LabeledCombo();
        chActiveOnly = new CheckBox();

        tfName.setCaption("Name: ");
        tfName.addActionListener(new Listener(list, Find_Thread.SRCH_FIND));
        cbWorkgroup.setCaption("WG: ");
        // "all" is the first entry, and Find_Thread passes null for it in place of a workgroup ID.
        cbWorkgroup.addItem("all");
        trty = CHSC_TERRITORY.getAllRows(context);
        for (int nIndex = 0; nIndex < trty.length; nIndex++)
          cbWorkgroup.addItem(trty[nIndex].getTerritoryID());
        chActiveOnly.setCaption("Active Only");
        chActiveOnly.setSelected(true);
        // The saved preference replaces the default, which stays true when nothing has been saved.
        chActiveOnly.setSelected(Preferences.get("ingen.oasis.users.feature.Find.chActiveOnly", true));
      }
    } catch (Exception ex) {
      Message.msg(list, "Message Search Error", ex);
    }
  }

  Link newLink(PanelListing list, String str, int nIndent, int nSearch) {
    Link link;
    link = new Link();
    link.setCaption(str, nIndent);
    link.addActionListener(new Listener(list, nSearch));
    return link;
  }

  public Component getComponent(Component cmpPanel, String strParameter, int nIndent) {
    Component o = null;
    String strTitleBlank;
    PanelListing list = getPanelListing(cmpPanel);
    init(list);
    if (nIndent > 0)
      strTitleBlank = "  ";
    else
      strTitleBlank = "";
    // An unknown parameter or a null listing returns null.
    if ((list != null) && (strParameter != null)) {
      if (strParameter.equals("SearchStatus")) {
        // The status text is cleared each time this control is requested.
        lblStatus.setCaption("");
        o = lblStatus;
      } else if (strParameter.equals("Find"))
        return super.getComponent(cmpPanel, strParameter, nIndent);
      else if (strParameter.equals("Name")) {
        o = tfName;   // its listener is added once, in init
      } else if (strParameter.equals("GO")) {
        Button cmd;
        cmd = new Button();
        cmd.setCaption("go");
        cmd.addActionListener(new Listener(list, Find_Thread.SRCH_FIND));
        o = cmd;
      } else if (strParameter.equals("AllUsers")) {
        o = newLink(list, "All Users", nIndent, Find_Thread.SRCH_ALLUSERS);
      } else if (strParameter.equals("Workgroup")) {
        o = cbWorkgroup;
      } else if (strParameter.equals("ActiveOnly")) {
        o = chActiveOnly;
      }
    }
    return o;
  }

}
