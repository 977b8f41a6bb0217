package ingen.oasis.workgroup;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DEPARTMENT;
import istad.sql.DBObject;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

/**
 * This class models the tabular display of departments stored in the {@link DepartmentListPanel}
 * @see DepartmentListPanel
 * 
 */
public class DepartmentListPanel_TableModel extends ROTableModel {

    /**
     * Constructor for departments list table model class
     * @param context Context under which the department is loaded
     * @param data Array of departments, as configured by the model
     */
    public DepartmentListPanel_TableModel(UserContext context, DBObject[] data) {
        super(context, data);
        // Columns are added only after the superclass holds the context and the rows.
        init();
    }
    

    
    
    /**
     * Column giving each department row a URI. init adds it only in the web client.
     */
    public class UriColumn extends DBOColumn {
        
        public UriColumn() {
            super("uri", TextEditor.class, "");
        }
        
        public Object getValueAt(int nRow) {
            
            DBObject dbo = getRowDBObject(nRow);
            // Rows that are not departments yield null.
            if (dbo instanceof CHSC_DEPARTMENT) {

                CHSC_DEPARTMENT department = (CHSC_DEPARTMENT) dbo;
                
                // The URI is built inside a transaction context that try-with-resources closes on
                // every path, including the return. Any failure is logged and the cell value
                // becomes null instead of propagating.
                try (UserContext context = getContext().startTransaction()) {
                    return new URICreator(department).getURI();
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
     *  @see DepartmentListPanel
     */
    void init() {
        // The Name column reads the DepartmentID field. UriColumn is added last, so the other
        // column indices are the same with or without it.
        addTextField("Name", "DepartmentID");
        addTextField("Description");
        addTextField("Active");
        
        if (DBLogin.isWEB()) {
            addColumn(new UriColumn());
        }
    }
}
