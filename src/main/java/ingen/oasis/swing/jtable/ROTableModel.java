package ingen.oasis.swing.jtable;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;
import istad.swing.jtable.CurrencyEditor;
import istad.swing.jtable.DateEditor;
import istad.swing.jtable.NumberEditor;
import istad.swing.jtable.PercentEditor;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;
import istad.util.StringExtras;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model of a list panel: one row per DBObject, columns added by the
 * subclass (a column of the row's values, or a DBOColumn computing its value). The class
 * of a column is its istad.swing.jtable editor class, which renders it (TableEditors.install).
 */
public class ROTableModel extends AbstractTableModel
{
	UserContext context;
	DBObject[] data;
	List<DBOColumn> columns = new ArrayList<DBOColumn>();
	ThreadPoolExecutor executor;

	public ROTableModel(UserContext context, DBObject[] data)
	{
		this.context = context;
		this.data = (data == null) ? new DBObject[0] : data;
	}

	/**
	 * A column: by default the value of the row's field; subclasses compute it in getValueAt(nRow).
	 */
	public class DBOColumn
	{
		String strName;
		Class<?> editorClass;
		String strField;

		public DBOColumn(String strName, Class<?> editorClass, String strField)
		{
			this.strName = strName;
			this.editorClass = editorClass;
			this.strField = strField;
		}

		/** the same, naming the model as older columns do (it is the enclosing model) */
		public DBOColumn(ROTableModel model, String strName, Class<?> editorClass, String strField)
		{
			this(strName, editorClass, strField);
		}

		public String getName()
		{
			return strName;
		}

		public Class<?> getEditorClass()
		{
			return editorClass;
		}

		public Object getValueAt(int nRow)
		{
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null || StringExtras.isBlankNULL(strField))
				return null;
			return dbo.getObject(strField);
		}

		/** only editable columns (buttons) get a value; a plain column keeps its rows as they are */
		public void setValueAt(Object o, int nRow)
		{
		}

		public boolean isCellEditable(int nRow)
		{
			return false;
		}

		Object getCellValue(int nRow)
		{
			return getValueAt(nRow);
		}
	}

	/**
	 * A column whose values are slow to get (database look-ups): each value is computed
	 * once, off the Swing thread; the cell shows empty until its value is there.
	 */
	public class DBOColumnThreaded extends DBOColumn
	{
		Map<Integer, Object> values = new HashMap<Integer, Object>();
		Set<Integer> pending = new HashSet<Integer>();

		public DBOColumnThreaded(String strName, Class<?> editorClass, String strField)
		{
			super(strName, editorClass, strField);
		}

		@Override
		synchronized Object getCellValue(int nRow)
		{
			if (values.containsKey(nRow))
				return values.get(nRow);
			if (pending.add(nRow))
				getExecutor().execute(() -> compute(nRow));
			return null;
		}

		void compute(int nRow)
		{
			Object o = null;
			try
			{
				o = getValueAt(nRow);
			}
			catch (Exception ex)
			{
				Debug.log(ex);
			}
			synchronized (this)
			{
				values.put(nRow, o);
				pending.remove(nRow);
			}
			SwingUtilities.invokeLater(() ->
			{
				int nCol = columns.indexOf(this);
				if (nCol >= 0 && nRow < getRowCount())
					fireTableCellUpdated(nRow, nCol);
			});
		}
	}

	/** A column showing the display ID of the user whose ID the field holds. */
	public class DBOUserColumn extends DBOColumnThreaded
	{
		public DBOUserColumn(String strName, String strField)
		{
			super(strName, TextEditor.class, strField);
		}

		@Override
		public Object getValueAt(int nRow)
		{
			Object oID = super.getValueAt(nRow);
			if (oID == null)
				return null;
			try (UserContext ctx = getContext().startTransaction())
			{
				CHSC_USERS user = CHSC_USERS.getUser(ctx, oID.toString());
				return (user == null) ? oID : user.getDisplayID();
			}
			catch (Exception ex)
			{
				Debug.log(ex);
				return oID;
			}
		}
	}

	synchronized ThreadPoolExecutor getExecutor()
	{
		if (executor == null)
		{
			executor = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r ->
			{
				Thread th = new Thread(r, "ROTableModel");
				th.setDaemon(true);
				return th;
			});
			executor.allowCoreThreadTimeOut(true);
		}
		return executor;
	}

	public UserContext getContext()
	{
		return context;
	}

	public DBObject getRowDBObject(int nRow)
	{
		return (nRow >= 0 && nRow < data.length) ? data[nRow] : null;
	}

	public void addColumn(DBOColumn col)
	{
		columns.add(col);
	}

	public void addTextField(String strField)
	{
		addTextField(strField, strField);
	}

	public void addTextField(String strCaption, String strField)
	{
		addColumn(new DBOColumn(strCaption, TextEditor.class, strField));
	}

	public void addDateField(String strField)
	{
		addDateField(strField, strField);
	}

	public void addDateField(String strCaption, String strField)
	{
		addColumn(new DBOColumn(strCaption, DateEditor.class, strField));
	}

	public void addNumberField(String strField)
	{
		addColumn(new DBOColumn(strField, NumberEditor.class, strField));
	}

	public void addCurrencyField(String strField)
	{
		addColumn(new DBOColumn(strField, CurrencyEditor.class, strField));
	}

	public void addPercentageField(String strField)
	{
		addColumn(new DBOColumn(strField, PercentEditor.class, strField));
	}

	public void addUserField(String strCaption, String strField)
	{
		addColumn(new DBOUserColumn(strCaption, strField));
	}

	/**
	 * Lets a subclass wrap a cell's value in a marker (a renderer such as
	 * ColorableEditorStrikeout holding the value) to show the row differently.
	 */
	public Object getMarker(Object o, int nRow, int nCol)
	{
		return o;
	}

	@Override
	public int getRowCount()
	{
		return data.length;
	}

	@Override
	public int getColumnCount()
	{
		return columns.size();
	}

	@Override
	public String getColumnName(int nCol)
	{
		return columns.get(nCol).getName();
	}

	@Override
	public Class<?> getColumnClass(int nCol)
	{
		return columns.get(nCol).getEditorClass();
	}

	@Override
	public Object getValueAt(int nRow, int nCol)
	{
		return getMarker(columns.get(nCol).getCellValue(nRow), nRow, nCol);
	}

	@Override
	public boolean isCellEditable(int nRow, int nCol)
	{
		return columns.get(nCol).isCellEditable(nRow);
	}

	@Override
	public void setValueAt(Object o, int nRow, int nCol)
	{
		columns.get(nCol).setValueAt(o, nRow);
	}
}
