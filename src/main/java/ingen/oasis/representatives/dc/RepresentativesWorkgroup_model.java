/*
 * Backs a grid with one row per manufacturer and one checkbox column per territory for a single
 * representative. The checked cells are a set of "territoryID:manufacturerID" keys loaded from
 * that representative's workgroup rows. Edits add or remove keys and mark the model dirty, and
 * save replaces all of the representative's workgroup rows with one row per checked pair. The
 * listener methods keep no listeners, so the model itself never notifies the table of changes.
 */
package ingen.oasis.representatives.dc;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVEWORKGROUP;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.sql.DBObject;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.TextEditor;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class RepresentativesWorkgroup_model implements TableModel
{
    UserContext context;
    CHSC_MANUFACTURERS[] mfgs;
    /**
     * Key example: territory "T1" with manufacturer "M5" is stored as "T1:M5".
     */
    HashSet<String> hs;
    CHSC_REPRESENTATIVES rep;
    /**
     * Column n maps to trtys[n - 1], because column 0 holds the manufacturer name.
     */
    CHSC_TERRITORY[] trtys;
    boolean bDirty = false;
    
    public RepresentativesWorkgroup_model(UserContext context, CHSC_REPRESENTATIVES rep)
        throws SQLException
    {
        this.context = context;
        this.rep = rep;
        // The order of these two arrays fixes the row and column order of the grid.
        mfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturers(context, true);
        trtys = CHSC_TERRITORY.getAllRows(context);
        // get list of workgroups into simple memory structure
        hs = new HashSet<String>();
        // Requires a non-null representative; a null one fails here.
        CHSC_REPRESENTATIVEWORKGROUP[] rws = CHSC_REPRESENTATIVEWORKGROUP.getForRepresentative(context.getAnyConnection(), rep.getRepresentativeID());
        for (CHSC_REPRESENTATIVEWORKGROUP rw : rws)
        	hs.add(rw.getTerritoryID() + ":" + rw.getManufacturerID());
        bDirty = false;
    }
    
    public int getRowCount()
    {
        return mfgs.length;
    }

    public int getColumnCount()
    {
        // One extra column for the manufacturer name.
        return trtys.length + 1;
    }

    /**
     * Get the names of the columns.
     */
    public String getColumnName(int nColumn)
    {
        switch (nColumn)
        {
        case 0:
        	return "Manufacturer";
        default:
        	return trtys[nColumn - 1].getTerritoryID(); 
        }
    }

    public Class<?> getColumnClass(int nColumn)
    {
        switch (nColumn)
        {
        case 0:
            return TextEditor.class;
        default:
            // The column classes returned are the editor classes, not the value types.
            return CheckEditor.class;
        }
    }

    /**
     * Is the cell editable
     *
     * @param nRow the cell's row
     * @param nColumn the cell's column
     * @return whether the cell is editable
     */
    public boolean isCellEditable(int nRow, int nColumn)
    {
        switch (nColumn)
        {
        case 0:
            return false;
        default:
            return true;
        }
    }

    /**
     * Get a cell's Value.
     *
     * @param nRow the cell's row
     * @param nColumn the cell's column
     * @return the cell's Value
     */
    public Object getValueAt(int nRow, int nColumn)
    {
        switch (nColumn)
        {
        case 0:
            return mfgs[nRow].getManufacturerName();
        default:
            String strKey = trtys[nColumn - 1].getTerritoryID() + ":" + mfgs[nRow].getManufacturerID();
            // Returned as a Boolean, true when the pair is in the set.
            return hs.contains(strKey);
        }
        
    }

    /**
     * Set a cell's Value.
     *
     * @param value the new value
     * @param nRow the cell's row
     * @param nColumn the cell's column
     */
    public void setValueAt(Object value, int nRow, int nColumn)
    {
        switch (nColumn)
        {
        case 0:
            return;
        default:
            // Non-Boolean values are ignored and do not mark the model dirty.
            if (value instanceof Boolean)
            {
            	Boolean checked = (Boolean)value;
                String strKey = trtys[nColumn - 1].getTerritoryID() + ":" + mfgs[nRow].getManufacturerID();
            	if (checked)
            		hs.add(strKey);
            	else
            		hs.remove(strKey);
            	// The model is marked dirty even when the value did not change.
            	bDirty = true;
            }
        }
    }
    
    public void addTableModelListener(TableModelListener tl)
    {
    }

    public void removeTableModelListener(TableModelListener tl)
    {
    }

    public boolean isDirty()
    {
        return bDirty;
    }


    public void save(Connection conn) throws SQLException
    {
        //delete all the existing entries and save the new ones
        try (Statement stmt = conn.createStatement())
        {
            // Every workgroup row for this representative is deleted, including pairs whose
            // territory or manufacturer is not among the loaded arrays, and only loaded pairs are
            // inserted again.
            stmt.execute("DELETE FROM CHSC_REPRESENTATIVEWORKGROUP " +
                             " WHERE RepresentativeID = " + DBObject.quote(rep.getRepresentativeID()));
        }
        // update values for each of the territories      
        for(CHSC_TERRITORY trty: trtys)
        {
            // Inserts follow territory order, then manufacturer order.
            for (CHSC_MANUFACTURERS mfg: mfgs)
            {
                String strKey = trty.getTerritoryID() + ":" + mfg.getManufacturerID();
                if (hs.contains(strKey))
                { 
                    CHSC_REPRESENTATIVEWORKGROUP rw = new CHSC_REPRESENTATIVEWORKGROUP();        	
                    rw.setManufacturerID(mfg.getManufacturerID());
                    rw.setRepresentativeID(rep.getRepresentativeID());
                    rw.setTerritoryID(trty.getTerritoryID());
                    // Each row is saved on the caller's connection; no commit is made here.
                    rw.save(conn);  					            
                }                
            }            
        }
        // Cleared only when every insert succeeds; an exception leaves the model dirty.
        bDirty = false;
    }
}
