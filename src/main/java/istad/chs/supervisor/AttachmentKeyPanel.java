package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The tags of a customer or manufacturer, under its attachments: one row per tag name
 * of the kind (CHSC_ATTACHMENT_KEYS, KeyType 3 customers, 4 manufacturers) with the
 * record's value, kept as a tag row (TagKey, TagValue) in CHSC_DISTRIBUTOR_ATTACHMENTS
 * or CHSC_MANUFACTURER_ATTACHMENTS. A blank value removes the tag.
 */
public class AttachmentKeyPanel extends JPanel
{
	static final String[] COLUMNS = { "Tag", "Value" };

	DBObject dbo;
	String strTable, strOwnerColumn;
	/**
	 * Empty until setValues, so the table shows no rows before that.
	 */
	String[] strKeys = new String[0];
	/**
	 * values holds the edits and saved the stored tags, both by tag name; null is no tag. isDirty
	 * and save compare the two.
	 */
	HashMap<String, String> values = new HashMap<String, String>();
	HashMap<String, String> saved = new HashMap<String, String>();

	Model model = new Model();
	JTable table = new JTable(model);

	public AttachmentKeyPanel()
	{
		super(new BorderLayout());
		add(new JLabel("Tags:"), BorderLayout.NORTH);
		JScrollPane sp = new JScrollPane(table);
		sp.setPreferredSize(new Dimension(300, 120));
		sp.setMinimumSize(sp.getPreferredSize());   // the rows stay in view under the attachments, which take the height left
		add(sp, BorderLayout.CENTER);
		// A cell still being edited takes its value when the focus leaves the table, as on a click
		// on a button.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	public void setValues(UserContext context, int nKeyType, CHSC_DISTRIBUTORS dist) throws SQLException
	{
		setValues(context, nKeyType, dist, "CHSC_DISTRIBUTOR_ATTACHMENTS", "DistributorID");
	}

	public void setValues(UserContext context, int nKeyType, CHSC_MANUFACTURERS mfg) throws SQLException
	{
		setValues(context, nKeyType, mfg, "CHSC_MANUFACTURER_ATTACHMENTS", "ManufacturerID");
	}

	/** loads the tag names of the kind and the record's values (none for a new record) */
	void setValues(UserContext context, int nKeyType, DBObject dbo, String strTable, String strOwnerColumn)
		throws SQLException
	{
		this.dbo = dbo;
		this.strTable = strTable;
		this.strOwnerColumn = strOwnerColumn;
		Connection conn = context.getAnyConnection();
		// Only these names become rows; a stored tag of another name is read into saved but never
		// shown, compared or written.
		CHSC_ATTACHMENT_KEYS[] keys = CHSC_ATTACHMENT_KEYS.getKeys(conn, nKeyType);
		strKeys = new String[keys.length];
		for (int nIndex = 0; nIndex < keys.length; nIndex++)
			strKeys[nIndex] = keys[nIndex].getKeyName();

		saved.clear();
		if (!dbo.isNew())
		{
			// Ordered by AttachmentID, so when a name is stored twice the later row's value ends
			// up in the map.
			try (PreparedStatement ps = conn.prepareStatement("SELECT TagKey, TagValue FROM " + strTable + " WHERE "
				+ strOwnerColumn + " = ? AND TagKey IS NOT NULL ORDER BY AttachmentID"))
			{
				ps.setString(1, dbo.getString(strOwnerColumn));
				ResultSet res = ps.executeQuery();
				while (res.next())
					saved.put(res.getString(1), res.getString(2));
				res.close();
			}
		}
		// A copy, so editing never changes saved.
		values = new HashMap<String, String>(saved);
		model.fireTableDataChanged();
	}

	/** true when a tag's value differs from the stored one */
	public boolean isDirty()
	{
		// Ends an edit in progress so the value being typed counts.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		for (String strKey : strKeys)
			if (!StringExtras.isEqualNULL(values.get(strKey), saved.get(strKey)))
				return true;
		return false;
	}

	/** writes the changed tags under the record's ID on the context's connection (the caller commits) */
	public void save(UserContext context) throws SQLException
	{
		// Nothing was loaded before setValues, so nothing is written.
		if (dbo == null)
			return;
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		Connection conn = context.getAnyConnection();
		// Read at save time, so a new record's key must be set before this runs.
		String strOwnerID = dbo.getString(strOwnerColumn);
		for (String strKey : strKeys)
		{
			String strValue = values.get(strKey);
			if (StringExtras.isEqualNULL(strValue, saved.get(strKey)))
				continue;
			// A changed tag is replaced: every row of the name is deleted, then one is inserted
			// unless the value is now blank.
			try (PreparedStatement ps = conn.prepareStatement("DELETE FROM " + strTable + " WHERE " + strOwnerColumn
				+ " = ? AND TagKey = ?"))
			{
				ps.setString(1, strOwnerID);
				ps.setString(2, strKey);
				ps.executeUpdate();
			}
			if (strValue != null)
			{
				try (PreparedStatement ps = conn.prepareStatement("INSERT INTO " + strTable + " (" + strOwnerColumn
					+ ", TagKey, TagValue, CreateUserID, UpdateUserID, UpdateDate) VALUES (?, ?, ?, ?, ?, CURRENT_TIMESTAMP)"))
				{
					ps.setString(1, strOwnerID);
					ps.setString(2, strKey);
					ps.setString(3, strValue);
					ps.setString(4, context.getUserID());
					ps.setString(5, context.getUserID());
					ps.executeUpdate();
				}
			}
			// Kept in step with what was written, so isDirty is false after a save.
			saved.put(strKey, strValue);
		}
	}

	class Model extends AbstractTableModel
	{
		public int getRowCount()
		{
			return strKeys.length;
		}

		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		public String getColumnName(int nCol)
		{
			return COLUMNS[nCol];
		}

		public boolean isCellEditable(int nRow, int nCol)
		{
			return nCol == 1;
		}

		public Object getValueAt(int nRow, int nCol)
		{
			return nCol == 0 ? strKeys[nRow] : values.get(strKeys[nRow]);
		}

		public void setValueAt(Object o, int nRow, int nCol)
		{
			String str = o == null ? null : o.toString().trim();
			// Trimmed, and blank is kept as null, which save turns into a removal: "  red "
			// becomes "red", "  " removes the tag.
			values.put(strKeys[nRow], StringExtras.isBlankNULL(str) ? null : str);
		}
	}
}
