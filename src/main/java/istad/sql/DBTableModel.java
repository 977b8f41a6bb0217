package istad.sql;

import istad.chs.DBLogin;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 * An editable table of DBObject rows. Columns show fields of the rows: field n (n >= 0)
 * is the n-th column (from 0) of the row's table as the schema lays it out; a negative
 * field is one the row computes itself (see Fields). Rows added and changed are saved,
 * rows removed are deleted, by save(conn).
 * Rows made by the factory (addRow(n)) are blank until a cell of theirs is set: a blank
 * row is not saved. With auto add, setting a cell of the last row adds a new blank row.
 */
public class DBTableModel extends AbstractTableModel
{
	/** A row whose class shows values under negative field numbers. */
	public interface Fields
	{
		public Object getField(int nField);

		public void setField(int nField, Object value);
	}

	/** A column of the model: caption, field shown, editable or not, and its editor class. */
	public class Column
	{
		String strName;
		int nField;
		boolean bEditable;
		Class<?> cls = TextEditor.class;

		Column(String strName, int nField, boolean bEditable)
		{
			this.strName = strName;
			this.nField = nField;
			this.bEditable = bEditable;
		}

		public void setColumnClass(Class<?> cls)
		{
			this.cls = cls;
			fireTableStructureChanged();
		}
	}

	static final HashMap<String, String[]> columnNames = new HashMap<String, String[]>();

	ArrayList<DBObject> rows = new ArrayList<DBObject>();
	ArrayList<DBObject> removed = new ArrayList<DBObject>();
	Set<DBObject> blank = Collections.newSetFromMap(new IdentityHashMap<DBObject, Boolean>());
	ArrayList<Column> columns = new ArrayList<Column>();
	ArrayList<DBTableListener> listeners = new ArrayList<DBTableListener>();
	DBObjectFactory factory;
	boolean bEditable = true;
	boolean bAutoAdd;

	public DBTableModel()
	{
	}

	public DBTableModel(DBObject[] dbos)
	{
		setData(dbos);
	}

	/** shows these rows (nothing to delete, nothing blank) */
	public void setData(DBObject[] dbos)
	{
		rows = new ArrayList<DBObject>(Arrays.asList(dbos));
		removed.clear();
		blank.clear();
		fireTableDataChanged();
	}

	public DBObject getRowDBObject(int nRow)
	{
		return (nRow >= 0 && nRow < rows.size()) ? rows.get(nRow) : null;
	}

	//--------------------------------------------------------------------- columns
	public Column addColumn(String strName, int nField)
	{
		return addColumn(strName, nField, false);
	}

	public Column addColumn(String strName, int nField, boolean bEditable)
	{
		Column col = new Column(strName, nField, bEditable);
		columns.add(col);
		fireTableStructureChanged();
		return col;
	}

	public Column getColumn(int nCol)
	{
		return columns.get(nCol);
	}

	@Override
	public int getRowCount()
	{
		return rows.size();
	}

	@Override
	public int getColumnCount()
	{
		return columns.size();
	}

	@Override
	public String getColumnName(int nCol)
	{
		return columns.get(nCol).strName;
	}

	@Override
	public Class<?> getColumnClass(int nCol)
	{
		return columns.get(nCol).cls;
	}

	@Override
	public boolean isCellEditable(int nRow, int nCol)
	{
		return bEditable && columns.get(nCol).bEditable;
	}

	/** the field's value; a check column shows a Y/N field as a Boolean */
	@Override
	public Object getValueAt(int nRow, int nCol)
	{
		Column col = columns.get(nCol);
		Object o = getField(rows.get(nRow), col.nField);
		if (CheckEditor.class.isAssignableFrom(col.cls) && !(o instanceof Boolean))
			o = Boolean.valueOf("Y".equalsIgnoreCase(String.valueOf(o)));
		return o;
	}

	/** sets the field (a check column stores Y/N); the row is no longer blank */
	@Override
	public void setValueAt(Object value, int nRow, int nCol)
	{
		Column col = columns.get(nCol);
		if (value instanceof Boolean && CheckEditor.class.isAssignableFrom(col.cls))
			value = DBObject.yn((Boolean)value);
		DBObject dbo = rows.get(nRow);
		setField(dbo, col.nField, value);
		blank.remove(dbo);
		fireTableRowsUpdated(nRow, nRow);
		if (bAutoAdd && nRow == rows.size() - 1)
			addRow(-1);
	}

	Object getField(DBObject dbo, int nField)
	{
		if (nField < 0)
			return (dbo instanceof Fields) ? ((Fields)dbo).getField(nField) : null;
		String strName = getFieldName(dbo, nField);
		return strName == null ? null : dbo.getObject(strName);
	}

	void setField(DBObject dbo, int nField, Object value)
	{
		if (nField < 0)
		{
			if (dbo instanceof Fields)
				((Fields)dbo).setField(nField, value);
		}
		else
		{
			String strName = getFieldName(dbo, nField);
			if (strName != null)
				dbo.setByName(strName, value);
		}
	}

	/** the name of the n-th column of the row's table, read once from the database */
	static String getFieldName(DBObject dbo, int nField)
	{
		String strTable = dbo.getTableName().toUpperCase();
		String[] strNames;
		synchronized (columnNames)
		{
			strNames = columnNames.get(strTable);
		}
		if (strNames == null)
		{
			try
			{
				Connection conn = dbo.getConnection();
				if (conn == null)
					conn = DBLogin.getAnyConnection();
				try (Statement stmt = conn.createStatement(); ResultSet res = stmt.executeQuery("SELECT * FROM " + strTable + " WHERE 1 = 0"))
				{
					ResultSetMetaData md = res.getMetaData();
					strNames = new String[md.getColumnCount()];
					for (int nIndex = 0; nIndex < strNames.length; nIndex++)
						strNames[nIndex] = md.getColumnName(nIndex + 1);
				}
			}
			catch (SQLException ex)
			{
				Debug.log(ex);
				return null;
			}
			synchronized (columnNames)
			{
				columnNames.put(strTable, strNames);
			}
		}
		return nField < strNames.length ? strNames[nField] : null;
	}

	//--------------------------------------------------------------------- rows
	public void setFactory(DBObjectFactory factory)
	{
		this.factory = factory;
	}

	public void setEditable(boolean b)
	{
		bEditable = b;
	}

	public boolean isEditable()
	{
		return bEditable;
	}

	public void setAutoAdd(boolean b)
	{
		bAutoAdd = b;
	}

	/** adds a blank row made by the factory at nRow (at the end for -1) */
	public void addRow(int nRow)
	{
		DBObject dbo = (factory == null) ? null : factory.newDBObject(null);
		if (dbo != null)
		{
			addRow(nRow, dbo);
			blank.add(dbo);
		}
	}

	/** adds the row at nRow (at the end for -1); it is saved with the others */
	public void addRow(int nRow, DBObject dbo)
	{
		if (nRow < 0 || nRow > rows.size())
			nRow = rows.size();
		rows.add(nRow, dbo);
		fireTableRowsInserted(nRow, nRow);
	}

	/** removes the row; save() deletes it from the database */
	public void removeRow(int nRow)
	{
		DBObject dbo = removeRowNoDelete(nRow);
		if (!dbo.isNew())
			removed.add(dbo);
	}

	/** removes the row of this object, if the model shows it; save() deletes it */
	public void removeRow(DBObject dbo)
	{
		for (int nRow = 0; nRow < rows.size(); nRow++)
		{
			if (rows.get(nRow) == dbo)
			{
				removeRow(nRow);
				return;
			}
		}
	}

	/** takes the row out of the model, leaving it in the database */
	public DBObject removeRowNoDelete(int nRow)
	{
		DBObject dbo = rows.remove(nRow);
		blank.remove(dbo);
		fireTableRowsDeleted(nRow, nRow);
		return dbo;
	}

	/** true when a row was removed, or a row that is not blank is new or changed */
	public boolean isDirty()
	{
		if (!removed.isEmpty())
			return true;
		for (DBObject dbo : rows)
		{
			if (!blank.contains(dbo) && (dbo.isNew() || dbo.isDirty()))
				return true;
		}
		return false;
	}

	/** deletes the removed rows, then saves the new and changed ones (blank rows are left out) */
	public void save(Connection conn) throws SQLException
	{
		for (DBObject dbo : removed)
			dbo.delete(conn);
		removed.clear();
		for (DBObject dbo : rows)
		{
			if (!blank.contains(dbo) && (dbo.isNew() || dbo.isDirty()))
				dbo.save(conn);
		}
	}

	/** tells the tables and the DBTableListeners that the rows changed */
	public void fireListeners()
	{
		fireTableDataChanged();
		for (DBTableListener listener : new ArrayList<DBTableListener>(listeners))
			listener.action(this, -1, 0);
	}
}
