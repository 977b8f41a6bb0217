/*
 * Provides the task bar search feature for a representative listing. getComponent builds the named
 * task bar parts (status text, name field, go button, show-all link, active-only checkbox), and
 * init creates the shared widgets once for each listing. The buttons, links and action start
 * searches through doSearch, which runs a Find_Thread in the background, one at a time, and
 * remembers the last search kind so Refresh can repeat it. A plain action instead opens the
 * RepresentativeFind dialog and shows its selection.
 */
package ingen.oasis.representatives.feature;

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
import ingen.oasis.representatives.RepresentativeFind;

import istad.chs.UserLogin;
import istad.sql.DBObject;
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
     * Background search thread; null until the first search.
     */
    Thread th;
    /**
     * Kind of the last search started; stays SRCH_NONE until then, and Refresh does nothing while
     * it does.
     */
    int nSearch = Find_Thread.SRCH_NONE;
    /**
     * Listing that the shared widgets were last built for.
     */
    PanelListing listP = null;
    PanelListing plist = null;
    LabeledField tfName;
    Text lblStatus;
    LabeledCombo cbWorkgroup;
    CheckBox chActiveOnly;

    public Find() {
        super(
                "ingen.oasis.representatives.feature.Find",
                "Find",
                "1.0",
                "Find representatives",
                "o5:binoculars");
    }

    // <editor-fold defaultstate="collapsed" desc=" getText, etc ">
    @Override
    public String getText(String strParameters) {
        // A blank parameter gives the caption "Find"; any other parameter, such as "Refresh", is
        // used as the caption itself.
        if (StringExtras.isBlankNULL(strParameters)) {
            return "Find";
        } else {
            return strParameters;
        }
    }

    @Override
    public String getToolTip(String strParameters) {
        return super.getToolTip(strParameters);
    }

    @Override
    public ImageIcon getImage(String strParameters) {
        // Only the "Refresh" parameter gets its own icon; other parameters use the default image.
        if (StringExtras.isEqualNULL(strParameters, "Refresh")) {
            return Icon.getIcon(24, "o5:refresh");
        }
        return super.getImage(strParameters);
    }
    // </editor-fold>

    /**
     * Perform the action.
     * @param action
     */
    @Override
    public void action(FeatureAction action) {
        IPanelListing list = action.getPanelListing();
        // With no listing the action does nothing.
        if (list != null) {
            if (action.isParameter("Refresh")) {
                if (nSearch != Find_Thread.SRCH_NONE) {
                    doSearch(list, nSearch);
                }
            } else {
                if (action.isParameter("ShowAll")) {
                    doSearch(list, Find_Thread.SRCH_SHOWALL);
                } else {
                    // Shows whatever the find dialog returns directly in the listing, without a
                    // background thread.
                    DBObject[] dbos = RepresentativeFind.activate(action.getComponent());
                    list.setData(dbos, "Showing selection");
                }
            }
        }
    }

    /**
     * Ties a listing to a search kind; as an inner class it calls the outer doSearch, so it shares
     * th and nSearch.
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
        // A request made while a search is running is dropped, not queued, and nSearch changes
        // only when a new thread starts.
        if (th == null || !th.isAlive()) {
            Find_Thread ft = new Find_Thread(this, list, nSearch);
            th = new Thread(ft);
            th.start();
            this.nSearch = nSearch;
        }
    }

    void init(PanelListing list) {
        try {
            // Widgets are rebuilt only for a different listing, so repeated getComponent calls for
            // one listing return the same instances.
            if (list != listP) {
                listP = list;
                // listP is already set at this point, so if this call throws, a later init for the
                // same listing does not retry it.
                UserLogin.getContext(list, 128, 2);   // without the right the fields stay null: no components
                tfName = new LabeledField();
                lblStatus = new Text();
                chActiveOnly = new CheckBox();
                tfName.setCaption("Name: ");
                tfName.addActionListener(new Find.Listener(list, Find_Thread.SRCH_FIND));
                chActiveOnly.setCaption("Active Only");
                chActiveOnly.setSelected(true);
                // The active-only state comes from a stored preference, with true as the default.
                chActiveOnly.setSelected(Preferences.get("ingen.oasis.representatives.feature.Find.chActiveOnly", true));
            }
        } catch (Exception ex) {
            Message.msg(list, "Message Search Error", ex);
        }
    }

    /**
     * Builds an indented link that runs the given search kind on the listing.
     */
    Link newLink(PanelListing list, String caption, int nIndent, int nSearch) {
        Link link = new Link();
        link.setCaption(caption, nIndent);
        link.addActionListener(new Find.Listener(list, nSearch));
        return link;
    }

    /**
     * Creates the task bar component named by a parameter at an indentation level.
     *
     * @param cmpPanel component inside the panel listing
     * @param strParameter name of the component to build
     * @param nIndent indent level of the component being placed.
     * @return a component for the parameter, or null if the parameter is unknown
     */
    @Override
    public java.awt.Component getComponent(java.awt.Component cmpPanel, String strParameter, int nIndent) {
        Component o = null;
        PanelListing list;
        list = this.getPanelListing(cmpPanel);
        init(list);
        String strTitleBlank;
        if (nIndent > 0) {
            strTitleBlank = "  ";
        } else {
            strTitleBlank = "";
        }
        // If init did not create the widgets, every parameter, including "Find", gives null; so
        // does an unknown parameter.
        if (list != null && strParameter != null && lblStatus != null) {
            if (strParameter.equals("SearchStatus")) {
                // The status text is cleared each time this component is requested.
                lblStatus.setCaption("");
                o = lblStatus;
            } else if (strParameter.equals("Find")) {
                // "Find" uses the default component from FeatureWrapper.
                o = super.getComponent(cmpPanel, strParameter, nIndent);

            } else if (strParameter.equals("Name")) {
                o = tfName;

            } else if (strParameter.equals("GO")) {
                Button cmd = new Button();
                cmd.setCaption("go");
                // The go button runs the same search kind as pressing Enter in the name field.
                cmd.addActionListener(new Find.Listener(list, Find_Thread.SRCH_FIND));
                o = cmd;

            } else if (strParameter.equals("ShowAll")) {
                o = newLink(list, "Show all", nIndent, Find_Thread.SRCH_SHOWALL);

            } else if (strParameter.equals("ActiveOnly")) {
                o = chActiveOnly;

            }
        }
        return o;
    }
}
