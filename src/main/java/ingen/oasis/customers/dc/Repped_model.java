/*
 * Table model of two columns, workgroup ID and an access check box, with one row per territory and
 * a parallel Boolean array holding the checks. The constructor loads all territories, checks all
 * of them for a new distributor, then checks those already linked to it; save rewrites the
 * distributor's links from the array. Registered listeners are discarded, so the table is never
 * told about changes.
 */
package ingen.oasis.customers.dc;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_REPPED_BY;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.sql.DBObject;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.TextEditor;

import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import norian.util.NString;

public class Repped_model implements TableModel {

	public static final int COL_TerritoryID = 0;
	public static final int COL_Check = COL_TerritoryID + 1;

	public static final int COLS = COL_Check + 1;

	boolean bDirty = false;
	boolean bEditable = true;
	CHSC_TERRITORY[] trtys;
	/**
	 * Same length and order as trtys; index i is the check for trtys[i].
	 */
	Boolean[] bTrtys;
	CHSC_DISTRIBUTORS dist;

	/**
	 * Marks every territory whose ID equals the given one; an ID with no territory changes
	 * nothing.
	 */
	void set(String strTerritoryID, boolean checked) {
		for (int nIndex = 0; nIndex < trtys.length; nIndex++)
			if (NString.compare(strTerritoryID, trtys[nIndex].getTerritoryID()) == 0) {
				bTrtys[nIndex] = checked;
			}
	}

	public Repped_model(UserContext context, CHSC_DISTRIBUTORS dist) throws SQLException {
		CHSC_DISTRIBUTORS_REPPED_BY[] drbs;

		this.dist = dist;
		// Example: territories A, B, C with a stored link to B give checks false, true, false and
		// a clean model for an existing distributor, but all true and dirty for a new one.
		init(context, dist.isNew());
		drbs = CHSC_DISTRIBUTORS_REPPED_BY.getForDistributor(context.getAnyConnection(), dist.getDistributorID());
		for (int nIndex = 0; nIndex < drbs.length; nIndex++) {
			set(drbs[nIndex].getTerritoryID(), true);
		}
	}

	void init(UserContext context, boolean all) throws SQLException {
		trtys = CHSC_TERRITORY.getAllRows(context);
		bTrtys = new Boolean[trtys.length];
		for (int nIndex = 0; nIndex < trtys.length; nIndex++)
			bTrtys[nIndex] = all;
		bDirty = all;
	}

	// Replaces the stored workgroups of the distributor with the checked ones
	public void save(UserContext context) throws SQLException {
		CHSC_DISTRIBUTORS_REPPED_BY drb;

		if (dist != null) {
			// All links are deleted first, so after the loop only the checked territories remain
			// linked.
			try (Statement stmt = context.getAnyConnection().createStatement()) {
				stmt.execute(" DELETE FROM CHSC_DISTRIBUTORS_REPPED_BY "
						+ " WHERE DistributorID =  " + DBObject.quote(dist.getDistributorID()));
			}
			for (int nIndex = 0; nIndex < trtys.length; nIndex++) {
				drb = CHSC_DISTRIBUTORS_REPPED_BY.getCell(context.getAnyConnection(), dist.getDistributorID(), trtys[nIndex].getTerritoryID());
				if (bTrtys[nIndex]) {
					if (drb == null) {
						drb = new CHSC_DISTRIBUTORS_REPPED_BY(dist, trtys[nIndex]);
						drb.insert(context.getAnyConnection());
					}
				}
			}
			bDirty = false;
		}
	}

	public int getRowCount() {
		return trtys.length;
	}

	public int getColumnCount() {
		return COLS;
	}

	public String getColumnName(int nCol) {
		switch (nCol) {
		case COL_TerritoryID:
			return "Workgroup";
		case COL_Check:
			return "Access";
		default:
			return "";
		}
	}

	public Class getColumnClass(int nCol) {
		switch (nCol) {
		case COL_TerritoryID:
			return TextEditor.class;
		case COL_Check:
			return CheckEditor.class;
		default:
			return null;
		}
	}

	public boolean isCellEditable(int nRow, int nCol) {
		// Only the check column can be edited, and only while the model is editable.
		if (isEditable()) {
			switch (nCol) {
			case COL_TerritoryID:
				return false;
			case COL_Check:
				return true;
			}
		}
		return false;
	}

	public Object getValueAt(int nRow, int nCol) {
		switch (nCol) {
		case COL_TerritoryID:
			return trtys[nRow].getTerritoryID();
		case COL_Check:
			return bTrtys[nRow];
		default:
			return "";
		}
	}

	public void setValueAt(Object value, int nRow, int nCol) {
		switch (nCol) {
		case COL_Check:
			bDirty = true;
			// Toggles the stored check and ignores the value passed in, so each call flips the
			// box.
			bTrtys[nRow] = !bTrtys[nRow];
			break;
		}
	}

	public boolean isDirty() {
		return bDirty;
	}

	public void setEditable(boolean editable) {
		bEditable = editable;
	}

	public boolean isEditable() {
		return bEditable;
	}

	public void addTableModelListener(TableModelListener tableModelListener) {
	}

	public void removeTableModelListener(TableModelListener tableModelListener) {
	}
}
