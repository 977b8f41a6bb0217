/*
 * A Swing TableModel listing every territory with a check flag that marks whether the manufacturer
 * is sold there. The constructor loads all territories and starts every flag at the manufacturer's
 * isNew value. It then sets to true the territories already stored for the manufacturer. Clicking
 * the check column flips a flag and marks the model dirty. save replaces the stored set by
 * deleting all of the manufacturer's rows, then inserting one row per checked territory.
 */
package ingen.oasis.manufacturers.dc;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_REPED_AT;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.sql.DBObject;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.TextEditor;

import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import norian.util.NString;

public class Repped_model implements TableModel
{
	/**
	 * Column indexes used by the switch statements below; COLS is the column count reported to the
	 * table.
	 */
	public static final int COL_TerritoryID	= 0;
	public static final int COL_Check	= 1;
	public static final int COLS			= 2;

	boolean bDirty = false;
	boolean bEditable = true;

	CHSC_TERRITORY[] trtys;
	Boolean[] bTrtys;

	CHSC_MANUFACTURERS mfg;

	/**
	 * Sets every territory whose ID compares equal. An ID not among the loaded territories changes
	 * nothing.
	 */
	void set( String strTerritoryID, boolean b )
	{
		for(int nIndex = 0; nIndex < trtys.length; nIndex++)
		{
			if(NString.compare( strTerritoryID, trtys[nIndex].getTerritoryID() ) == 0)
			{
				bTrtys[nIndex] = b;
			}
		}
	}

	public Repped_model( UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException
	{
		this.mfg = mfg;
		
		// A new manufacturer starts with all territories checked and dirty. For example, with 3
		// territories isDirty is already true and save inserts 3 rows.
		init(context, mfg.isNew());

		CHSC_MANUFACTURER_REPED_AT[] mrbs = CHSC_MANUFACTURER_REPED_AT.getForManufacturer(context.getAnyConnection(), mfg.getManufacturerID());
		for( int nIndex = 0; nIndex < mrbs.length; nIndex++)
		{
			set( mrbs[nIndex].getTerritoryID(), true );
		}
	}

	void init(UserContext context, boolean b ) throws SQLException
	{
		// The row set is fixed here; later changes to territories are not picked up by this model.
		trtys = CHSC_TERRITORY.getAllRows(context);
		bTrtys = new Boolean[trtys.length];
		for( int nIndex = 0; nIndex < trtys.length; nIndex++)
		{
			bTrtys[nIndex] = b;
		}
		bDirty = b;
	}

	public void save( UserContext context ) throws SQLException
	{
		if(mfg != null)
		{
			Statement stmt = context.getAnyConnection().createStatement();
			// Deleting first means unchecked territories end up with no row, and checked ones are
			// inserted fresh below.
			stmt.execute(
			" DELETE FROM CHSC_MANUFACTURER_REPED_AT " +
			" WHERE ManufacturerID = " + DBObject.quote(mfg.getManufacturerID()));
			stmt.close();

			for(int nIndex = 0; nIndex < trtys.length; nIndex++)
			{
				// The Boolean is unboxed for the comparison; every slot was filled in init, so
				// none is null.
				if(bTrtys[nIndex] == true)
				{
					CHSC_MANUFACTURER_REPED_AT drb =
					new CHSC_MANUFACTURER_REPED_AT(mfg, trtys[nIndex]);
					drb.insert(context.getAnyConnection());
				}
			}
			// Only cleared after all inserts; an exception partway through leaves the model dirty.
			bDirty = false;
		}
	}


	public int getRowCount()
	{
		return trtys.length;
	}

	public int getColumnCount()
	{
		return COLS;
	}

	public String getColumnName(int nCol)
	{
		switch(nCol)
		{
			case COL_TerritoryID:
			return "Workgroup";
			case COL_Check:
			return "Access";
		}
		return "";
	}

	public Class getColumnClass(int nCol)
	{
		switch(nCol)
		{
			case COL_TerritoryID:
			return TextEditor.class;
			case COL_Check:
			return CheckEditor.class;
		}
		// A column outside 0 and 1 reports a null class.
		return null;
	}

	public void setEditable(boolean b)
	{
		bEditable = b;
	}

	public boolean isCellEditable(int nRow, int nCol)
	{
		if(bEditable)
		{
			switch(nCol)
			{
				case COL_TerritoryID:
				return false;
				case COL_Check:
				return true;
			}
		}
		return false;
	}

	public Object getValueAt(int nRow, int nCol)
	{
		switch(nCol)
		{
			case COL_TerritoryID:
			return trtys[nRow].getTerritoryID();
			case COL_Check:
			return bTrtys[nRow];
		}
		// A column index outside the two known ones yields an empty string.
		return "";
	}

	public void setValueAt(Object value, int nRow, int nCol)
	{
		switch(nCol)
		{
			case COL_Check:
			bDirty = true;
			// The value passed in is ignored and each call flips the flag. For example, two calls
			// in a row restore the flag but still leave the model dirty.
			bTrtys[nRow] = !bTrtys[nRow];
			break;
		}
	}

	/**
	 * Listeners are not stored, so the model never sends change events to the table.
	 */
	public void addTableModelListener(TableModelListener tableModelListener)
	{
	}

	public void removeTableModelListener(TableModelListener tableModelListener)
	{
	}

	public boolean isDirty()
    {
	return bDirty;
    }
}
