package ingen.oasis.workgroup;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_LOCATION;
import istad.sql.DBObject;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

/**
 * This class models the tabular display of locations stored in the {@link LocationListPanel}
 * @see LocationListPanel
 * 
 */
public class LocationListPanel_TableModel extends ROTableModel {

    /**
     * Constructor for locations list table model class
     * @param context Context under which the location is loaded
     * @param data Array of locations, as configured by the model
     */
    public LocationListPanel_TableModel(UserContext context, DBObject[] data) {
        super(context, data);
        // Columns are added only after the superclass holds the context and the rows.
        init();
    }
    

    
    
    /**
     * Column giving each location row a URI. init adds it only in the web client.
     */
    public class UriColumn extends DBOColumn {
        
        public UriColumn() {
            super("uri", TextEditor.class, "");
        }
        
        public Object getValueAt(int nRow) {
            
            DBObject dbo = getRowDBObject(nRow);
            // Rows that are not locations yield null.
            if (dbo instanceof CHSC_LOCATION) {

                CHSC_LOCATION location = (CHSC_LOCATION) dbo;
                
                // The context is closed by try-with-resources on every path. Any failure is logged
                // and the cell value becomes null.
                try (UserContext context = getContext().startTransaction()) {
                    // Binds the row to the short-lived transaction context before its URI is
                    // built.
                    location.setContext(context);
                    return new URICreator(location).getURI();
                } catch (Exception ex) {
                    Debug.log(ex);
                    return null;
                }
                
            } else {
                return null;
            }
        }
    }
    
    
    
    /** 
     * Adds the columns in the following order: <br />
     * <ol start="0">
     * <li>Name
     * <li>Description
     * <li>Active
     * <li>URI (web only)
     * </ol>
     * 
     *  @see LocationListPanel
     */
    void init() {
        // The Name column reads the LocationID field. UriColumn is added last, so the other column
        // indices are the same with or without it.
        addTextField("Name", "LocationID");
        addTextField("Description");
        addTextField("Active");
        
        if (DBLogin.isWEB()) {
            addColumn(new UriColumn());
        }
    }
}
