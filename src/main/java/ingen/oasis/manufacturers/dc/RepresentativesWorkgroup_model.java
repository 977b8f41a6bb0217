/*
 * Table model for a grid of check marks, one row per representative and one column per territory
 * after a leading name column, for a single manufacturer. The constructor loads all
 * representatives and territories and records the manufacturer's stored workgroup links in hs.
 * getValueAt reads a cell by testing hs for a key, and setValueAt changes a cell by adding or
 * removing that key; every such change sets bDirty. save replaces the manufacturer's stored links
 * with one row for each key found. The listener methods do nothing, so changes made outside the
 * table are not reported to it.
 */
package ingen.oasis.manufacturers.dc;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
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

UserContext             context;
CHSC_MANUFACTURERS mfg;
// entries are "TerritoryID:RepresentativeID" for each checked cell
HashSet<String>     hs;
/**
 * Row i shows reps[i]; column j + 1 shows trtys[j].
 */
CHSC_REPRESENTATIVES[] reps;
CHSC_TERRITORY[]        trtys;

boolean bDirty = false;
/**
 * When false, every cell is read-only, check columns included.
 */
boolean bEditable = true;


public RepresentativesWorkgroup_model(UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException
    {
    this.context = context;
    this.mfg     = mfg;

    reps = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentatives(context, true);
    trtys = CHSC_TERRITORY.getAllRows(context);

    hs = new HashSet<>();
    // Reads through context.getAnyConnection, not the connection later passed to save.
    CHSC_REPRESENTATIVEWORKGROUP[] rws =
                    CHSC_REPRESENTATIVEWORKGROUP.getForManufacturer(context.getAnyConnection(),mfg.getManufacturerID());
    for ( CHSC_REPRESENTATIVEWORKGROUP rw:rws)
      {
      hs.add(rw.getTerritoryID() + ":" + rw.getRepresentativeID() );
      }

    // Loading existing links does not count as an edit.
    bDirty = false;
    }

  public int getRowCount()
    {
    return reps.length;
    }

  public int getColumnCount()
    {
    // One column per territory plus the name column; with 3 territories there are 4 columns.
    return trtys.length + 1;
    }

  public String getColumnName(int nColumn)
    {
    switch( nColumn )
       {
       // Column 0 holds representative names (see getValueAt) under this fixed header.
       case 0: return "Manufacturer";
       default:
           // Column 2, for example, is named after trtys[1].
           return trtys[nColumn -1].getTerritoryID();
       }
    }

  public void setEditable(boolean bValue)
    {
    bEditable = bValue;
    }

  public Class<?> getColumnClass(int nColumn)
    {
    switch( nColumn )
       {
       case 0: return TextEditor.class;
       default: return CheckEditor.class;
       }
    }

  public boolean isCellEditable(int nRow, int nColumn)
    {
    if ( bEditable )
       {
       switch ( nColumn )
         {
         case 0: return( false );
         default: return( true );
         }
       }
    return false;
    }

  public Object getValueAt(int nRow, int nColumn)
    {
    switch( nColumn )
       {
       case 0: return reps[nRow].getRepresentativeName();
       default:

           // For territory "T1" and representative "R7" the key is "T1:R7"; the cell is checked if
           // that key is in hs.
           String strKey = trtys[nColumn -1].getTerritoryID() + ":" + reps[nRow].getRepresentativeID();
           return( hs.contains(strKey) );
       }
    }

  public void setValueAt(Object value, int nRow, int nColumn)
    {
    switch( nColumn )
       {
       // Column 0 and any value that is not a Boolean are ignored and leave bDirty unchanged.
       case 0: break;
       default:
       if ( value instanceof Boolean )
          {
          Boolean bChecked = (Boolean)value;
          String strKey = trtys[nColumn -1].getTerritoryID() + ":" + reps[nRow].getRepresentativeID();
          if ( bChecked )
             {
             hs.add(strKey);
             }
          else
             {
             hs.remove(strKey);
             }
          // Set on every Boolean write, even when the cell already had that state.
          bDirty = true;
          }
      break;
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
    return( bDirty );
    }


  public void save(Connection conn) throws SQLException
    {
    // All stored links for the manufacturer are deleted before reinsertion, and the statement is
    // closed before the inserts run.
    try (Statement stmt = conn.createStatement())
       {
       stmt.execute(
          "DELETE FROM CHSC_REPRESENTATIVEWORKGROUP "+
          " WHERE ManufacturerID = "+DBObject.quote(mfg.getManufacturerID())
                   );
       }
    // A key is written back only if its territory and representative are in trtys and reps; any
    // other key loaded into hs is not reinserted after the delete.
    for ( CHSC_TERRITORY trty:trtys )
       {
       for ( CHSC_REPRESENTATIVES rep:reps )
          {
          String strKey = trty.getTerritoryID() + ":" + rep.getRepresentativeID();
          if ( hs.contains(strKey) )
             {
              CHSC_REPRESENTATIVEWORKGROUP rw = new CHSC_REPRESENTATIVEWORKGROUP();
              rw.setManufacturerID(mfg.getManufacturerID());
              rw.setRepresentativeID(rep.getRepresentativeID());
              rw.setTerritoryID(trty.getTerritoryID());
              rw.save(conn);
             }
          }
       }
    // Cleared only after every insert has succeeded; an exception leaves bDirty true.
    bDirty = false;
    }




}
