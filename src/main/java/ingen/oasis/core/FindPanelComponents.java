package ingen.oasis.core;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_ATTACHMENT_KEYS;
import istad.sql.DBObject;
import istad.util.Debug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The fields of a find panel, by name, and the query they make. Each field has an SQL
 * condition pattern: $T stands for the table alias, $L for the text typed, quoted for LIKE
 * (values starting with it), $A for the quoted IN-list of the items selected, $V for the
 * quoted value chosen. Fields left empty add nothing; the others are joined with AND.
 * The pick lists are filled from the database of the logged-in user when they are added.
 */
public class FindPanelComponents
{
	/**
	 * Insertion order is kept, so the panel and the WHERE clause follow the order the fields were
	 * added. Adding a name again replaces its field but keeps its first place.
	 */
	Map<String, Field> fields = new LinkedHashMap<String, Field>();

	public void addComponent(String strName, Field fld)
	{
		fields.put(strName, fld);
	}

	/** the field of that name, null when none */
	public Component getComponent(String strName)
	{
		return fields.get(strName);
	}

	public void addTextField(String strCaption, String strPattern)
	{
		addComponent(strCaption, new TextField(strCaption, strPattern));
	}

	/** a check box: when ticked its pattern is a condition */
	public void addYNField(String strCaption, String strPattern)
	{
		addComponent(strCaption, new YNField(strCaption, strPattern));
	}

	public void addManufacturerField(String strCaption, String strPattern)
	{
		// Pick lists show the second column and put the first column, the ID, into the condition.
		addComponent(strCaption, new ListField(strCaption, strPattern,
			"SELECT ManufacturerID, ManufacturerName FROM CHSC_MANUFACTURERS ORDER BY ManufacturerName"));
	}

	public void addCustomerField(String strCaption, String strPattern)
	{
		addComponent(strCaption, new ListField(strCaption, strPattern,
			"SELECT DistributorID, DistributorName FROM CHSC_DISTRIBUTORS ORDER BY DistributorName"));
	}

	public void addUserField(String strCaption, String strPattern)
	{
		addComponent(strCaption, new ListField(strCaption, strPattern,
			"SELECT UserID, FirstName + ' ' + LastName FROM CHSC_USERS ORDER BY FirstName, LastName"));
	}

	public void addRepresentativeField(String strCaption, String strPattern)
	{
		addComponent(strCaption, new ListField(strCaption, strPattern,
			"SELECT RepresentativeID, RepresentativeName FROM CHSC_REPRESENTATIVES ORDER BY RepresentativeName"));
	}

	public void addWorkgroupField(String strCaption, String strPattern)
	{
		addComponent(strCaption, new ListField(strCaption, strPattern,
			"SELECT TerritoryID, Description FROM CHSC_TERRITORY ORDER BY TerritoryID"));
	}

	public void addCustomerRankField(String strCaption, String strPattern)
	{
		// A drop-down rather than a list: one rank at most, filled in for $V.
		addComponent(strCaption, new ComboField(strCaption, strPattern,
			"SELECT RankID, Description FROM CHSC_CUSTOMER_RANK ORDER BY RankID"));
	}

	/**
	 * One text field for each search key (tag) of the kind of record: 3 customers, 4 manufacturers
	 * (as AttachmentKeyPanel); a record matches when its tag of that key starts with the text.
	 */
	public void addSearchKeys(String strCaption, int nType)
	{
		addComponent(strCaption, new SearchKeys(strCaption, nType));
	}

	/** the query of the filled fields: all columns of the table's rows that match */
	public Query getQuery(String strTable, String strAlias)
	{
		Query q = new Query();
		q.strSelect = strAlias + ".*";
		q.strFrom = strTable + " " + strAlias;
		for (Field fld : fields.values())
		{
			String str = fld.getCondition(strAlias);
			// Only filled fields add a condition. The first gets " WHERE " and the rest " AND ",
			// joined as written without parentheses. Two filled fields give " WHERE c1 AND c2";
			// none gives no WHERE, so every row matches.
			if (str != null)
				q.strWhere += (q.strWhere.isEmpty() ? " WHERE " : " AND ") + str;
		}
		return q;
	}

	/** A find query: SELECT strSelect FROM strFrom strWhere. */
	public static class Query
	{
		/**
		 * strWhere starts empty so a query with no conditions still builds, and getQuery can tell
		 * the first condition by the empty clause.
		 */
		String strSelect, strFrom, strWhere = "";

		public String getQuery()
		{
			return "SELECT " + strSelect + " FROM " + strFrom + strWhere;
		}
	}

	/** the pairs (value, text) of a query's first two columns, empty when there is no database */
	static List<Item> loadItems(String strQuery)
	{
		List<Item> list = new ArrayList<Item>();
		UserContext context = UserLogin.getContext();
		// Without a logged-in user no query runs and the list stays empty.
		if (context != null)
		{
			try (Statement st = context.getAnyConnection().createStatement(); ResultSet res = st.executeQuery(strQuery))
			{
				while (res.next())
					list.add(new Item(res.getString(1), res.getString(2)));
				context.commit();
			}
			catch (SQLException ex)
			{
				// On an error the rows read before it are still returned.
				Debug.log(ex);
			}
		}
		return list;
	}

	static class Item
	{
		String strValue, strText;

		Item(String strValue, String strText)
		{
			this.strValue = strValue;
			// A null or blank text shows the value instead, so no item renders as an empty line.
			this.strText = strText == null || strText.trim().isEmpty() ? strValue : strText;
		}

		/**
		 * JList and JComboBox show items by this text.
		 */
		public String toString()
		{
			return strText;
		}
	}

	//------------------------------------------------------------------------------------ fields
	/** A field of the panel: its caption at the left and what it makes of its pattern. */
	public abstract static class Field extends JPanel
	{
		String strPattern;

		protected Field(String strCaption, String strPattern)
		{
			super(new BorderLayout(4, 0));
			this.strPattern = strPattern;
			// A null caption means no label. Check boxes and search keys show their caption
			// themselves.
			if (strCaption != null)
			{
				JLabel lbl = new JLabel(strCaption);
				// A fixed label width, scaled with the font, so the fields of one panel line up.
				lbl.setPreferredSize(new Dimension(MainFontAdjust.getRatio(110), lbl.getPreferredSize().height));
				lbl.setVerticalAlignment(JLabel.TOP);
				add(lbl, BorderLayout.WEST);
			}
		}

		/** the condition for the table alias, null when the field is empty */
		public abstract String getCondition(String strAlias);

		/** the pattern with the alias and the token's value filled in */
		protected String fill(String strAlias, String strToken, String strValue)
		{
			// $T is replaced first, then the token; every occurrence of each is replaced.
			return strPattern.replace("$T", strAlias).replace(strToken, strValue);
		}
	}

	static class TextField extends Field
	{
		JTextField tf = new JTextField(15);

		TextField(String strCaption, String strPattern)
		{
			super(strCaption, strPattern);
			add(tf, BorderLayout.CENTER);
		}

		public String getCondition(String strAlias)
		{
			String str = tf.getText().trim();
			// Blank or spaces-only text gives no condition. The trailing % makes LIKE match a
			// prefix: "ab" puts the quoted "ab%" in place of $L.
			return str.isEmpty() ? null : fill(strAlias, "$L", DBObject.quote(str + "%"));
		}
	}

	static class YNField extends Field
	{
		JCheckBox cb;

		YNField(String strCaption, String strPattern)
		{
			// The caption goes on the check box itself, not on a label.
			super(null, strPattern);
			cb = new JCheckBox(strCaption);
			add(cb, BorderLayout.CENTER);
		}

		public String getCondition(String strAlias)
		{
			// The pattern is used as is, apart from $T; it has no value token.
			return cb.isSelected() ? strPattern.replace("$T", strAlias) : null;
		}
	}

	/** A list to pick any number of items from ($A). */
	public static class ListField extends Field
	{
		JList<Item> list;

		public ListField(String strCaption, String strPattern, String strItemsQuery)
		{
			super(strCaption, strPattern);
			list = new JList<Item>(loadItems(strItemsQuery).toArray(new Item[0]));
			list.setVisibleRowCount(4);
			add(new JScrollPane(list), BorderLayout.CENTER);
		}

		public String getCondition(String strAlias)
		{
			List<Item> items = list.getSelectedValuesList();
			if (items.isEmpty())
				return null;
			StringBuilder sb = new StringBuilder("(");
			for (Item item : items)
				sb.append(sb.length() > 1 ? "," : "").append(DBObject.quote(item.strValue));
			return fill(strAlias, "$A", sb.append(")").toString());
		}
	}

	/** A drop-down to choose one item ($V); the blank first entry leaves it out. */
	static class ComboField extends Field
	{
		JComboBox<Object> combo = new JComboBox<Object>();

		ComboField(String strCaption, String strPattern, String strItemsQuery)
		{
			super(strCaption, strPattern);
			// The blank string is first and selected at start, so until an item is chosen
			// getCondition gives null.
			combo.addItem(" ");
			for (Item item : loadItems(strItemsQuery))
				combo.addItem(item);
			add(combo, BorderLayout.CENTER);
		}

		public String getCondition(String strAlias)
		{
			Object o = combo.getSelectedItem();
			return o instanceof Item ? fill(strAlias, "$V", DBObject.quote(((Item)o).strValue)) : null;
		}
	}

	/** A text field for each search key of a kind of record, searched in the record's tag attachments. */
	static class SearchKeys extends Field
	{
		List<TextField> listFields = new ArrayList<TextField>();

		SearchKeys(String strCaption, int nType)
		{
			// No label and no pattern of its own. Conditions come from one TextField per key.
			super(null, null);
			JPanel pnl = new JPanel(new GridLayout(0, 1));
			// Any type other than CUSTOMER uses the manufacturer tables.
			String strTable = nType == CHSC_ATTACHMENT_KEYS.CUSTOMER ? "CHSC_DISTRIBUTOR_ATTACHMENTS" : "CHSC_MANUFACTURER_ATTACHMENTS";
			String strID = nType == CHSC_ATTACHMENT_KEYS.CUSTOMER ? "DistributorID" : "ManufacturerID";
			UserContext context = UserLogin.getContext();
			try
			{
				// With no logged-in user there are no keys: the panel stays empty and gets no
				// border.
				CHSC_ATTACHMENT_KEYS[] keys = context == null ? new CHSC_ATTACHMENT_KEYS[0] : nType == CHSC_ATTACHMENT_KEYS.CUSTOMER
					? CHSC_ATTACHMENT_KEYS.getCustomerKeys(context.getAnyConnection())
					: CHSC_ATTACHMENT_KEYS.getManufacturerKeys(context.getAnyConnection());
				for (CHSC_ATTACHMENT_KEYS key : keys)
				{
					// Each key tests its own tag in a subquery. The record matches when it has a
					// row of that key whose value starts with the text.
					TextField fld = new TextField(key.getKeyName(), "(SELECT COUNT(*) FROM " + strTable + " sk WHERE sk." + strID
						+ " = $T." + strID + " AND sk.TagKey = " + DBObject.quote(key.getKeyName()) + " AND sk.TagValue like $L) > 0");
					listFields.add(fld);
					pnl.add(fld);
				}
			}
			catch (SQLException ex)
			{
				// Fields made before the error stay in the panel.
				Debug.log(ex);
			}
			// The titled border is only drawn when there is at least one key, so an empty group is
			// not outlined.
			if (!listFields.isEmpty())
				setBorder(javax.swing.BorderFactory.createTitledBorder(strCaption));
			add(pnl, BorderLayout.CENTER);
		}

		public String getCondition(String strAlias)
		{
			String strCondition = null;
			for (TextField fld : listFields)
			{
				String str = fld.getCondition(strAlias);
				if (str != null)
					strCondition = strCondition == null ? str : strCondition + " AND " + str;
			}
			return strCondition;
		}
	}
}
