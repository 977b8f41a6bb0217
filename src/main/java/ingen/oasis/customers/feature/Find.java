/*
 * Feature that drives customer searches for a CustomerListPanel. init builds the search-bar
 * controls (name field, workgroup combo, active-only box and status text) once per listing panel
 * and keeps them in fields. getComponent hands these out together with a go button and a panel of
 * search links. Their listeners call doSearch, which runs a Find_Thread on a background thread.
 * That worker reads the name, workgroup, active flag and strRoleSelected from this object and
 * writes to lblStatus, so these fields are shared between the UI and the worker. action handles
 * Refresh, which reruns the last search, and LoadCusts, which searches by the configured
 * direct-customer role; any other parameter opens a CustomerFind dialog.
 */
package ingen.oasis.customers.feature;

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
import ingen.oasis.customers.CustomerFind;
import ingen.oasis.customers.CustomerListPanel;

import istad.chs.Panel;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.projects.CHSC_PROJECTROLE;
import istad.chs.specialization.Specialization;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import norian.swing.images.Icon;

public class Find extends FeatureWrapper
    {
    /**
     * Thread of the latest search. doSearch starts a new one only when this is null or no longer
     * alive.
     */
    Thread th;
    
    /**
     * Kind of the last search started, one of the Find_Thread.SRCH_ constants. It is -1 until a
     * search has run, which makes Refresh do nothing.
     */
    int nSearch = -1;
    /**
     * Listing panel the current controls were built for. init rebuilds them only when a different
     * panel arrives.
     */
    PanelListing listP = null;     
    PanelListing plist = null;
    
    LabeledField tfName;
    Text lblStatus;
    LabeledCombo  cbWorkgroup;
    ingen.oasis.core.taskbar.CheckBox chActiveOnly;
    /**
     * Role used by SRCH_ROLE searches. It is set by the role links and by LoadCusts, and read by
     * the worker thread.
     */
    public String strRoleSelected;
             
    public Find()
        {
        super("ingen.oasis.customers.feature.Find", "Find", "1.0", "Find customers", "o5:binoculars");
        }

    @Override
    public String getText(String strParameters)
        {
        // A blank or null parameter gives the caption Find; any other parameter, for example
        // Refresh, is shown as its own caption.
        if (StringExtras.isBlankNULL(strParameters))
            return "Find";
        else
            return strParameters;
        }
    
    @Override
    public String getToolTip(String strParameters)
        {
        return super.getToolTip(strParameters);
        }
    
    @Override
    public ImageIcon getImage(String strParameters)
        {
        // Only the Refresh parameter gets its own refresh icon, at size 24; every other parameter
        // uses the inherited image.
        if (StringExtras.isEqualNULL(strParameters, "Refresh"))
            return Icon.getIcon(24, "o5:refresh");
        else
            return super.getImage(strParameters);
        }

    @Override
    public void action(FeatureAction action)
        {
        // Actions from any other kind of listing are ignored.
        if (action.getPanelListing() instanceof CustomerListPanel)
            {
            CustomerListPanel list = (CustomerListPanel)action.getPanelListing();
            if (action.isParameter("Refresh"))
                {
                // Repeats the kind of the last search with the controls' current values.
                if (nSearch != -1)
                    doSearch(list, nSearch);
                }
            else if (action.isParameter("LoadCusts"))
                {        
                // The role must be set before the search starts, because the SRCH_ROLE worker
                // reads strRoleSelected.
                strRoleSelected = Specialization.getApplication().getDirectCustomerConfigured();
                doSearch(list, Find_Thread.SRCH_ROLE);
                }
            else
                {
                // The customers and the query returned by the dialog replace the listing's data.
                CustomerFind cf = CustomerFind.newDialog(action.getComponent());
                cf.setVisible(true);
                DBObject[] dbos = cf.getCustomers();
                list.setData(dbos, "Showing selection", cf.getQuery());
                }
            }
        }
    
    /**
     * Ties one listing to one search kind. The name field, the go button and every search link use
     * it to start their search.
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
        
        @Override
        public void actionPerformed(ActionEvent ae)
            {
            System.out.println("ACtion");
            doSearch(list, nSearch);
            }
        
        }

    /**
     * A request made while the previous search thread is still alive is dropped, not queued.
     * nSearch is recorded only when a thread actually starts, so Refresh repeats the last search
     * that ran rather than the last one clicked.
     */
    public void doSearch(IPanelListing list, int nSearch)
        {
    
        if ((th == null) || !th.isAlive())
            {
            Find_Thread ft = new Find_Thread(this, list, nSearch);
            th = new Thread(ft);
            th.start();
            this.nSearch = nSearch;
            }
      
        }
    
    /**
     * Runs on every getComponent call and fetches a user context each time. It builds the controls
     * only when list differs from listP. If the first getContext call fails, no controls are built
     * and the fields stay null; the failure is shown as a message.
     */
    void  init(PanelListing list)
        {
        try
            {
            UserContext context = UserLogin.getContext(list, 128, 2);
            // the controls are built once per listing panel
            if (list != listP)
                {
                listP = list;
                tfName = new LabeledField();
                lblStatus = new Text();
                cbWorkgroup = new LabeledCombo();
                chActiveOnly = new CheckBox();
                tfName.setCaption("Name: ");
                
                // The name field's action starts a SRCH_FIND search on this listing, the same as
                // the go button.
                tfName.addActionListener(new Listener(list, Find_Thread.SRCH_FIND));
                
                
                cbWorkgroup.setCaption("WG: ");
                // The all entry comes first, followed by one entry per territory ID. The worker
                // passes all on as null and any other entry as its text.
                cbWorkgroup.addItem("all");
                CHSC_TERRITORY[] trty = CHSC_TERRITORY.getAllRows(context);
                for (int nIndex = 0; nIndex < trty.length; ++nIndex)
                    cbWorkgroup.addItem(trty[nIndex].getTerritoryID());
                
                chActiveOnly.setCaption("Active Only");
                // Defaults to true until a search has stored the preference under this key.
                chActiveOnly.setSelected(Preferences.get("ingen.oasis.customers.feature.Find.chActiveOnly", true));
                }
            
            }
        catch (Exception ex)
            {
            Message.msg(list, "Message Search Error", ex);
            }
        }
    
    /**
     * Builds an indented link whose action starts the given search kind on list.
     */
    Link newLink(PanelListing list, String str, int nIndent, int nSearch)
        {        
        Link link = new Link();                                                            
        link.setCaption(str, nIndent);               
        link.addActionListener(new Listener(list, nSearch));
        return link;
        }

    /**
     * Maps each parameter to one control. A null parameter, an unknown parameter or a panel
     * without a listing gives null. Name, Workgroup, ActiveOnly and SearchStatus return the shared
     * controls from init, so repeated calls hand out the same objects. GO and CustomerTypes build
     * new components on each call.
     */
    @Override
    public Component getComponent(Component cmpPanel, String strParameter, int nIndent)
        {
        Component result = null;
        String strTitleBlank;
        
        
        PanelListing list = getPanelListing(cmpPanel);
        init(list);
        if (nIndent > 0)
            strTitleBlank = "  ";
        else
            strTitleBlank = "";
        
        if ((list != null) && (strParameter != null))
            {
            if (strParameter.equals("SearchStatus"))
                {
                // The status text is cleared each time it is requested.
                lblStatus.setCaption("");
                result = lblStatus;
                }
            else if (strParameter.equals("Find"))
                result = super.getComponent(cmpPanel, strParameter, nIndent);
            else if (strParameter.equals("Name"))
                {
                result = tfName;   // init gave it its listener
                }
            else if (strParameter.equals("GO"))
                {
                // A new go button on each call, running the same name search as the name field.
                Button cmd = new Button();
                cmd.setCaption("go");
                {
                cmd.addActionListener(new Listener(list, Find_Thread.SRCH_FIND));
                result = cmd;
                }
                }
            else if (strParameter.equals("CustomerTypes"))
                {        
                GridLayout glView = new GridLayout();
                
		Panel pnl = new Panel();
		try
                    {
                    UserContext context = UserLogin.getContext(result, 128, 2);
                    CHSC_PROJECTROLE[] roles = CHSC_PROJECTROLE.getAll(context.getAnyConnection());
                    // The two fixed links come first, ahead of the role links.
                    pnl.add(newLink(list, "Show All", nIndent, Find_Thread.SRCH_ALL));

                    Link link = newLink(list, "Credit Holds", nIndent, Find_Thread.SRCH_CREDIT_HOLD);
                    pnl.add(link);

                    // Rows cover the role links plus the fixed links; for example, 4 roles give 7
                    // rows for 6 links.
                    glView.setRows(roles.length + 3);
                    // one link per role; clicking it remembers the role before the search runs
                    for (int n = 0; n < roles.length; ++n)
                        {
                        // Each role link starts a SRCH_ROLE search, and its extra listener stores
                        // the link's trimmed caption as the role.
                        Link lnk = newLink(list, roles[n].getRole(), nIndent, Find_Thread.SRCH_ROLE);
                        lnk.addActionListener
                            (new ActionListener()
                                {
                                @Override
                                public void actionPerformed(ActionEvent e)
                                    {
                                    Link lbl = (Link)e.getSource();                    
                                    strRoleSelected = lbl.getCaption().trim();
                                    }
                                }            
                            );

                        pnl.add(lnk);
                        }
                    
                    }
                catch (Exception ex)
                    {
                    Message.msg(result, "Error building search bar", ex);
                    }                                
                // The layout and transparency are set even when building failed, so a partly
                // filled panel is still returned.
                pnl.setLayout(glView);                        
                pnl.setOpaque(false);
                result = pnl;                
                }        
            else if (strParameter.equals("Workgroup"))
                {
                result = cbWorkgroup;
                }
            else if (strParameter.equals("ActiveOnly"))
                {
                result = chActiveOnly;
                }
            }
        return result;
        }
    
  
    
    }
