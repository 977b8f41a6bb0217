/*
 * Lists all location rows in a table and lets the user open, delete or reload them. The
 * constructor loads the panel configuration and then calls CMDRefresh, which reads every row and
 * hands them to setData to be wrapped in a LocationListPanel_TableModel. CMDOpen and CMDDelete use
 * only the first selected object and act only when it is a location; a confirmed delete is
 * followed by CMDRefresh so the table matches the database.
 */
package ingen.oasis.workgroup;

import ingen.oasis.core.PanelListing;

import istad.chs.DBLogin;
import istad.chs.Frame;
import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_LOCATION;
import istad.chs.supervisor.LocationEditor;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;

import java.sql.SQLException;

/**
 * Class <code>LocationListPanel</code> allows for the viewing and editing of the location table in the database
 * 
 *
 */
public class LocationListPanel extends PanelListing {

    /** Constructs a <code>LocationListPanel</code> object
     */
    public LocationListPanel() {
        super("LocationListPanel_Configuration.xml");
        
        CMDRefresh();
    }

    
    
    
    @Override
    public void setData(DBObject[] dbos, String strContent) {
        
        // Wraps the rows in a new table model tied to the panel's context, then passes it to the
        // inherited setData overload.
        setData(new LocationListPanel_TableModel(getContext(), dbos), strContent);
    }

    
    
    
    /** 
     * <p>Edit the selected location record in the panel</p>
     */
    public void CMDOpen() {
        // The wait cursor is reset afterwards even when the selection is not a location.
        Frame.setWaitCursor();
        
        Object o = getSelected()[0];
        if (o instanceof CHSC_LOCATION) {
            CHSC_LOCATION loc = (CHSC_LOCATION) o;
            LocationEditor.edit(this, loc);
        }       
        
        Frame.setDefaultCursor();
    }

    
    
    
   /** 
    * <p>Delete the selected location and refresh the panel</p>
    */
    public void CMDDelete() {
       try {
           Object o = getSelected()[0];
           if (o instanceof CHSC_LOCATION) {
               CHSC_LOCATION loc = (CHSC_LOCATION) o;
               
               int nReturn = Question.question(this, "About to delete location '"+loc.getLocationID().trim()+"'.", "Deleting a location with transactions booked against it may adversely affect reports showing historical data. Ok to delete anyway?", 14);
               
               // only a confirmed answer deletes
               if (nReturn==2) {
                   // Deletes through a connection obtained for this panel, then reloads the table
                   // so the removed row disappears.
                   loc.delete(DBLogin.getConnection(this, 2, 8));
                       
                   CMDRefresh();
               }
           }
        } catch (SQLException ex) {
            Message.msg(this, "Error deleting location.", ex);
        } catch (NoAccessException nae) {
            Message.msg(this, "Error deleting location.", nae);
        }
       
   }

    
    
    
    /**
     * <p>Refresh the panel by reloading the table from the database</p>
     */
    public void CMDRefresh() {

        try {
            // Any failure, including getting the context, is caught below and shown as a message,
            // so a failure before setData leaves the table as it was.
            UserContext context = UserLogin.getContext(this, 2, 2);
            DBObject dbos[] = CHSC_LOCATION.getAllRows(context.getAnyConnection());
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
