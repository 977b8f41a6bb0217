/*
 * Lists all territory rows, shown as workgroups, in a table and lets the user open, delete or
 * reload them. The constructor loads the panel configuration and then calls CMDRefresh, which
 * reads every row and hands them to setData to be wrapped in a WorkgroupListPanel_TableModel.
 * CMDOpen and CMDDelete use only the first selected object and act only when it is a territory; a
 * confirmed delete is followed by CMDRefresh so the table matches the database.
 */
package ingen.oasis.workgroup;

import ingen.oasis.core.PanelListing;

import istad.chs.DBLogin;
import istad.chs.Frame;
import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.TerritoryEditor;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;

import java.sql.SQLException;

/**
 * Class <code>WorkgroupListPanel</code> allows for the viewing and editing of the workgroup table in the database
 * 
 *
 */
public class WorkgroupListPanel extends PanelListing {

    /** Constructs a <code>WorkgroupListPanel</code> object
     */
    public WorkgroupListPanel() {
        super("WorkgroupListPanel_Configuration.xml");
        
        CMDRefresh();
    }

    
    
    
    @Override
    public void setData(DBObject[] dbos, String strContent) {
        
        // Wraps the rows in a new table model tied to the panel's context, then passes it to the
        // inherited setData overload.
        setData(new WorkgroupListPanel_TableModel(getContext(), dbos), strContent);
    }

    
    
    
    /** 
     * <p>Edit the selected workgroup record in the panel</p>
     */
    public void CMDOpen() {
        Frame.setWaitCursor();
        
        Object o = getSelected()[0];
        if (o instanceof CHSC_TERRITORY) {
            CHSC_TERRITORY trty = (CHSC_TERRITORY) o;
            // The editor receives only the territory ID, not the selected object itself.
            TerritoryEditor.edit(this, trty.getTerritoryID());
        }       
        
        Frame.setDefaultCursor();
    }

   
    
    
   /** 
    * <p>Delete the selected workgroup and refresh the panel</p>
    */     
    public void CMDDelete() {
       try {
           Object o = getSelected()[0];
           if (o instanceof CHSC_TERRITORY) {
               CHSC_TERRITORY trty = (CHSC_TERRITORY) o;
               
               int nReturn = Question.question(this, "About to delete territory '"+trty.getTerritoryID().trim()+"'.", "Deleting a territory with transactions booked against it may adversely affect reports showing historical data. Ok to delete anyway?", 14);
               
               // only a confirmed answer deletes
               if (nReturn==2) {
                   // Deletes through a connection obtained for this panel, then reloads the table
                   // so the removed row disappears.
                   trty.delete(DBLogin.getConnection(this, 2, 8));
                   
                   CMDRefresh();
               }
           }
        } catch (SQLException ex) {
            Message.msg(this, "Error deleting territory.", ex);
        } catch (NoAccessException nae) {
            Message.msg(this, "Error deleting territory.", nae);
        }
       
   }

    
    
    
    /**
     * <p>Refresh the panel by reloading the table from the database</p>
     */
    public void CMDRefresh() {
        try {
            UserContext context = UserLogin.getContext(this, 2, 2);
            // Rows are read by passing the user context itself rather than a connection taken from
            // it; any failure is caught below and shown as a message.
            DBObject dbos[] = CHSC_TERRITORY.getAllRows(context);
            setData(dbos, "Showing search results");
        } catch (Exception ex) {
            Message.msg(this, "Error searching users", ex);
        }
    }

    
    
    
    protected boolean hasReportsAccess() {
        return getContext().hasAccess(2, 64);
    }

    
    
    
    protected boolean hasAdminAccess() {
        return getContext().hasAccess(2, 32);
    }
}
