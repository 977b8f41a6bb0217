package ingen.oasis.workgroup;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.sql.DBObject;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

/**
 * This class models the tabular display of workgroups stored in the {@link WorkgroupListPanel}
 * @see WorkgroupListPanel
 * 
 */
public class WorkgroupListPanel_TableModel extends ROTableModel {

    /**
     * Constructor for workgroups list table model class
     * @param context Context under which the workgroup is loaded
     * @param data Array of workgroups, as configured by the model
     */
    public WorkgroupListPanel_TableModel(UserContext context, DBObject[] data) {
        super(context, data);
        // Columns are added only after the superclass holds the context and the rows.
        init();
    }
    
    
    
    
    
    
    
    /**
     * Column giving each territory row a URI. init adds it only in the web client.
     */
    public class UriColumn extends DBOColumn {
        
        public UriColumn() {
            super("uri", TextEditor.class, "");
        }
        
        public Object getValueAt(int nRow) {
            
            DBObject dbo = getRowDBObject(nRow);
            // Rows that are not territories yield null.
            if (dbo instanceof CHSC_TERRITORY) {

                CHSC_TERRITORY trty = (CHSC_TERRITORY) dbo;
                
                // The URI is built inside a transaction context that try-with-resources closes on
                // every path. Any failure is logged and the cell value becomes null.
                try (UserContext context = getContext().startTransaction()) {
                    return new URICreator(trty).getURI();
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
     * <li>WorkgroupID
     * <li>Location
     * <li>Department
     * <li>Description
     * <li>UpdateUserID
     * <li>UpdateDate
     * <li>DefaultBSID
     * <li>CreateUserID
     * <li>CreateDate
     * <li>URI (web only)
     * </ol>
     * 
     * @see WorkgroupListPanel
     */
    void init() {
        // Name and WorkgroupID both read TerritoryID, so those two columns always show the same
        // value.
        addTextField("Name", "TerritoryID");
        addTextField("WorkgroupID", "TerritoryID");
        // Location and Department show the IDs stored on the territory row.
        addTextField("Location", "LocationID");
        addTextField("Department", "DepartmentID");
        addTextField("Description");
        addTextField("UpdateUserID");
        // The update and create dates use date fields. All other columns are text.
        addDateField("UpdateDate");
        addTextField("DefaultBSID");
        addTextField("CreateUserID");
        addDateField("CreateDate");
        
        if (DBLogin.isWEB()) {
            // UriColumn is added last, so indices 0 to 9 are the same with or without it.
            addColumn(new UriColumn());
        }
    }
}
