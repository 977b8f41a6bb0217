package ingen.oasis.core;

import istad.chs.Panel;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.jtable.ProjectionModel;
import istad.swing.jtable.TableEditors;
import istad.util.Debug;
import istad.util.Preferences;
import istad.util.StringExtras;

import ingen.oasis.swing.jtable.ROTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.xml.parsers.DocumentBuilderFactory;

import norian.swing.images.Icon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The table listing an application shows in the main window: rows (DBObjects) with
 * selection, the subclass's CMDxxx commands on menus, tool bar, popup and double-click
 * (CMDOpen), and the features of the application on a taskbar at the left. All of it is
 * read from the subclass's configuration XML (next to the subclass):
 * <pre>
 * &lt;listing&gt;
 *   &lt;menu text="File"&gt; &lt;item text="Open" command="CMDOpen" key="ctrl O"/&gt; &lt;separator/&gt;
 *     &lt;item feature="ingen.oasis.customers.feature.New" /&gt; &lt;views/&gt; &lt;/menu&gt;
 *   &lt;toolbar&gt; items &lt;/toolbar&gt;   &lt;popup&gt; items &lt;/popup&gt;
 *   &lt;taskbar&gt; &lt;group text="Reports" access="reports"&gt;   (access: reports or admin)
 *     &lt;feature name="ingen.oasis.customers.feature.Find" parameter="Name"/&gt; &lt;/group&gt; &lt;/taskbar&gt;
 *   &lt;columns&gt;Customer ID;Customer Name&lt;/columns&gt;   (shown until the user picks his own)
 * &lt;/listing&gt;
 * </pre>
 * The user's columns (order and widths) are kept per panel class in the preferences; a view
 * (getView/setView) adds to them what the subclass needs to show the same rows again.
 */
public abstract class PanelListing extends Panel implements IPanelListing
{
	ListingTable table = new ListingTable();
	JLabel lblContent = new JLabel(" ");
	JMenuBar mbar = new JMenuBar();
	JToolBar tbar = new JToolBar();
	JPopupMenu popup = new JPopupMenu();
	JPanel pnlTaskbar = new JPanel();
	String strDefaultColumns;

	/**
	 * The table of the listing; the projection model is the listing as shown (its columns in view order).
	 */
	public class ListingTable extends JTable
	{
		public ProjectionModel getProjectionModel()
		{
			TableColumnModel tcm = getColumnModel();
			int[] anCols = new int[tcm.getColumnCount()];
			for (int nIndex = 0; nIndex < anCols.length; nIndex++)
				anCols[nIndex] = tcm.getColumn(nIndex).getModelIndex();
			return new ProjectionModel(getModel(), anCols);
		}
	}

	public PanelListing(String strConfigurationFile)
	{
		setLayout(new BorderLayout());
		TableEditors.install(table);
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && table.rowAtPoint(e.getPoint()) >= 0
					&& hasCommand("CMDOpen"))
					runCommand("CMDOpen");
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				showPopup(e);
			}
		});
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				saveColumnPreferences();
			}
		});

		lblContent.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		JPanel pnlList = new JPanel(new BorderLayout());
		pnlList.add(lblContent, BorderLayout.NORTH);
		pnlList.add(new JScrollPane(table), BorderLayout.CENTER);
		add(pnlList, BorderLayout.CENTER);

		pnlTaskbar.setLayout(new BoxLayout(pnlTaskbar, BoxLayout.Y_AXIS));
		pnlTaskbar.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		JPanel pnlTop = new JPanel(new BorderLayout());   // keeps the taskbar at its height, at the top
		pnlTop.add(pnlTaskbar, BorderLayout.NORTH);
		JScrollPane spTaskbar = new JScrollPane(pnlTop, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		readConfiguration(strConfigurationFile);
		// wide enough for the widest taskbar component and the scroll bar
		spTaskbar.setPreferredSize(new java.awt.Dimension(Math.max(200, pnlTaskbar.getPreferredSize().width + 20), 100));
		if (pnlTaskbar.getComponentCount() > 0)
			add(spTaskbar, BorderLayout.WEST);
	}

	//--------------------------------------------------------------------------- configuration
	void readConfiguration(String strConfigurationFile)
	{
		try (InputStream is = getClass().getResourceAsStream(strConfigurationFile))
		{
			if (is == null)
				throw new java.io.FileNotFoundException(getClass().getPackageName() + "/" + strConfigurationFile);
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
			for (Element el : children(root))
			{
				switch (el.getTagName())
				{
					case "menu":
						JMenu menu = new JMenu(el.getAttribute("text"));
						addItems(menu, el);
						mbar.add(menu);
						break;
					case "toolbar":
						addItems(tbar, el);
						break;
					case "popup":
						addItems(popup, el);
						break;
					case "taskbar":
						addTaskbar(el);
						break;
					case "columns":
						strDefaultColumns = el.getTextContent().trim();
						break;
				}
			}
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error reading " + strConfigurationFile, ex);
		}
	}

	static List<Element> children(Element el)
	{
		List<Element> list = new ArrayList<Element>();
		for (Node node = el.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Element)
				list.add((Element)node);
		}
		return list;
	}

	/** Adds the items, separators and views of the element to a menu, the tool bar or the popup. */
	void addItems(JComponent cmpTo, Element elParent)
	{
		for (Element el : children(elParent))
		{
			if (el.getTagName().equals("separator"))
			{
				if (cmpTo instanceof JToolBar)
					((JToolBar)cmpTo).addSeparator();
				else
					cmpTo.add(new JPopupMenu.Separator());
			}
			else if (el.getTagName().equals("views"))
				cmpTo.add(newViewsMenu());
			else if (el.getTagName().equals("item"))
			{
				AbstractButton item = newItem(el, cmpTo instanceof JToolBar);
				if (item != null)
					cmpTo.add(item);
			}
		}
	}

	/** a menu item or tool bar button for a command or a feature; null when the panel has neither */
	AbstractButton newItem(Element el, boolean bToolBar)
	{
		String strText = el.getAttribute("text");
		String strCommand = el.getAttribute("command");
		String strParameter = el.getAttribute("parameter");
		FeatureWrapper feature = null;
		if (!strCommand.isEmpty())
		{
			if (!hasCommand(strCommand))
			{
				Debug.log(new NoSuchMethodException(getClass().getName() + "." + strCommand));
				return null;
			}
		}
		else
		{
			feature = FeatureRegistry.getInstance().getFeature(el.getAttribute("feature"));
			if (feature == null)
				return null;
			feature = feature.getImplementation(strParameter);
			if (strText.isEmpty())
				strText = feature.getText(strParameter);
		}

		AbstractButton item = bToolBar ? new JButton(strText) : new JMenuItem(strText);
		if (!el.getAttribute("icon").isEmpty())
			item.setIcon(Icon.getIcon(bToolBar ? 24 : 16, el.getAttribute("icon")));
		if (!el.getAttribute("key").isEmpty() && item instanceof JMenuItem)
			((JMenuItem)item).setAccelerator(KeyStroke.getKeyStroke(el.getAttribute("key")));
		if (feature == null)
			item.addActionListener(e -> runCommand(strCommand));
		else
		{
			FeatureWrapper f = feature;
			item.setToolTipText(f.getToolTip(strParameter));
			item.addActionListener(e -> f.action(new FeatureAction(e, this, this, strParameter)));
		}
		return item;
	}

	/** the taskbar: groups of feature components, the groups for reports and administration only for users with that right */
	void addTaskbar(Element elTaskbar)
	{
		for (Element elGroup : children(elTaskbar))
		{
			String strAccess = elGroup.getAttribute("access");
			if ((strAccess.equals("reports") && !hasReportsAccess()) || (strAccess.equals("admin") && !hasAdminAccess()))
				continue;
			JLabel lbl = new JLabel(elGroup.getAttribute("text"));
			lbl.setFont(lbl.getFont().deriveFont(Font.BOLD));
			lbl.setBorder(BorderFactory.createEmptyBorder(pnlTaskbar.getComponentCount() == 0 ? 0 : 8, 0, 2, 0));
			addToTaskbar(lbl);
			for (Element el : children(elGroup))
			{
				FeatureWrapper feature = FeatureRegistry.getInstance().getFeature(el.getAttribute("name"));
				if (feature == null)
					continue;
				String strParameter = el.getAttribute("parameter");
				Component cmp = feature.getImplementation(strParameter).getComponent(this, strParameter, 1);
				if (cmp != null)
					addToTaskbar(cmp);
			}
		}
	}

	void addToTaskbar(Component cmp)
	{
		JPanel pnl = new JPanel(new BorderLayout());   // full width, own height
		pnl.setOpaque(false);
		pnl.add(cmp, BorderLayout.CENTER);
		pnl.setAlignmentX(LEFT_ALIGNMENT);
		pnl.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, pnl.getPreferredSize().height));
		pnlTaskbar.add(pnl);
	}

	//--------------------------------------------------------------------------- commands
	/** true when the panel has the public command method */
	boolean hasCommand(String strCommand)
	{
		try
		{
			getClass().getMethod(strCommand);
			return true;
		}
		catch (NoSuchMethodException ex)
		{
			return false;
		}
	}

	/** Runs a CMDxxx method of the panel; its errors are shown. */
	void runCommand(String strCommand)
	{
		try
		{
			getClass().getMethod(strCommand).invoke(this);
		}
		catch (InvocationTargetException ex)
		{
			Message.msg(this, "Error running " + strCommand, ex.getCause());
		}
		catch (ReflectiveOperationException ex)
		{
			Message.msg(this, "Error running " + strCommand, ex);
		}
	}

	void showPopup(MouseEvent e)
	{
		if (e.isPopupTrigger() && popup.getComponentCount() > 0)
		{
			int nRow = table.rowAtPoint(e.getPoint());
			if (nRow >= 0 && !table.isRowSelected(nRow))
				table.setRowSelectionInterval(nRow, nRow);
			popup.show(table, e.getX(), e.getY());
		}
	}

	/** Lets the user pick the columns shown. */
	public void CMDColumns()
	{
		TableModel model = table.getModel();
		List<String> listShown = new ArrayList<String>();
		for (TableColumn col : Collections.list(table.getColumnModel().getColumns()))
			listShown.add(String.valueOf(col.getHeaderValue()));
		JPanel pnl = new JPanel(new GridLayout(0, 3));
		List<JCheckBox> listChecks = new ArrayList<JCheckBox>();
		for (int nCol = 0; nCol < model.getColumnCount(); nCol++)
		{
			JCheckBox ch = new JCheckBox(model.getColumnName(nCol), listShown.contains(model.getColumnName(nCol)));
			listChecks.add(ch);
			pnl.add(ch);
		}
		if (JOptionPane.showConfirmDialog(this, new JScrollPane(pnl), "Columns", JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return;
		// keep the shown columns in their order and widths, then add the newly checked ones
		StringBuilder sb = new StringBuilder();
		for (TableColumn col : Collections.list(table.getColumnModel().getColumns()))
		{
			for (JCheckBox ch : listChecks)
			{
				if (ch.isSelected() && ch.getText().equals(String.valueOf(col.getHeaderValue())))
					sb.append(ch.getText()).append(':').append(col.getWidth()).append(';');
			}
		}
		for (JCheckBox ch : listChecks)
		{
			if (ch.isSelected() && !listShown.contains(ch.getText()))
				sb.append(ch.getText()).append(';');
		}
		applyColumns(sb.toString());
		saveColumnPreferences();
	}

	/** Saves the current columns and rows under a name, for the Views menu. */
	public void CMDSaveView()
	{
		String strView = getView();
		if (strView == null)
		{
			Message.msg(this, "Save View", "There is no view to save: run a search first.");
			return;
		}
		String strName = JOptionPane.showInputDialog(this, "Name of the view:", "Save View", JOptionPane.PLAIN_MESSAGE);
		if (StringExtras.isBlankNULL(strName))
			return;
		strName = strName.trim().replace(';', ',');
		List<String> listNames = getViewNames();
		if (!listNames.contains(strName))
			listNames.add(strName);
		Preferences.set(getPreferencesKey() + ".view." + strName, strView);
		Preferences.set(getPreferencesKey() + ".views", String.join(";", listNames));
	}

	List<String> getViewNames()
	{
		List<String> list = new ArrayList<String>();
		for (String str : Preferences.get(getPreferencesKey() + ".views", "").split(";"))
		{
			if (!str.isEmpty())
				list.add(str);
		}
		return list;
	}

	/** "Views": Save View... and the saved views, listed when the menu opens */
	JMenu newViewsMenu()
	{
		JMenu menu = new JMenu("Views");
		menu.addMenuListener(new MenuListener()
		{
			@Override
			public void menuSelected(MenuEvent e)
			{
				menu.removeAll();
				JMenuItem miSave = new JMenuItem("Save View...");
				miSave.addActionListener(ae -> CMDSaveView());
				menu.add(miSave);
				List<String> listNames = getViewNames();
				if (!listNames.isEmpty())
					menu.addSeparator();
				for (String strName : listNames)
				{
					JMenuItem mi = new JMenuItem(strName);
					mi.addActionListener(ae -> setView(Preferences.get(getPreferencesKey() + ".view." + strName)));
					menu.add(mi);
				}
			}

			@Override
			public void menuDeselected(MenuEvent e)
			{
			}

			@Override
			public void menuCanceled(MenuEvent e)
			{
			}
		});
		return menu;
	}

	/** the view of what is shown: here the columns; subclasses add what they need to load the same rows */
	public String getView()
	{
		return getColumnPreferences();
	}

	/** Shows a view made by getView(). */
	public void setView(String strView)
	{
		setData(table.getModel(), lblContent.getText(), strView);
	}

	//--------------------------------------------------------------------------- data
	/** Shows the model (the user's columns); callable from any thread. */
	public void setData(TableModel model, String strContent)
	{
		setData(model, strContent, null);
	}

	/** Shows the model with the columns of strCols (from getColumnPreferences(); null: the user's). */
	public void setData(TableModel model, String strContent, String strCols)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(() -> setData(model, strContent, strCols));
			return;
		}
		table.setModel(model);
		applyColumns(strCols != null ? strCols : Preferences.get(getPreferencesKey() + ".columns", strDefaultColumns));
		lblContent.setText(StringExtras.isBlankNULL(strContent) ? " " : strContent);
	}

	/** the selected rows, in table order */
	@Override
	public DBObject[] getSelected()
	{
		List<DBObject> list = new ArrayList<DBObject>();
		if (table.getModel() instanceof ROTableModel)
		{
			ROTableModel model = (ROTableModel)table.getModel();
			for (int nRow : table.getSelectedRows())
				list.add(model.getRowDBObject(nRow));
		}
		// an array of the rows' own class, which the features cast it to (CHSC_DISTRIBUTORS[] ...)
		Class<?> rowClass = list.isEmpty() ? DBObject.class : list.get(0).getClass();
		for (DBObject dbo : list)
			if (dbo.getClass() != rowClass)
				rowClass = DBObject.class;
		return list.toArray((DBObject[])Array.newInstance(rowClass, list.size()));
	}

	public ListingTable getTable()
	{
		return table;
	}

	@Override
	public JMenuBar getNewMenuBar()
	{
		return mbar;
	}

	@Override
	public JToolBar getNewToolBar()
	{
		return tbar;
	}

	//--------------------------------------------------------------------------- columns
	String getPreferencesKey()
	{
		return getClass().getName();
	}

	/** the shown columns in order with their widths: "Name:120;Other:80" */
	public String getColumnPreferences()
	{
		StringBuilder sb = new StringBuilder();
		for (TableColumn col : Collections.list(table.getColumnModel().getColumns()))
			sb.append(col.getHeaderValue()).append(':').append(col.getWidth()).append(';');
		return sb.toString();
	}

	void saveColumnPreferences()
	{
		Preferences.set(getPreferencesKey() + ".columns", getColumnPreferences());
	}

	/** Shows the columns named in strCols (in that order, with their widths); all of them when none of those is there. */
	void applyColumns(String strCols)
	{
		TableColumnModel tcm = table.getColumnModel();
		List<TableColumn> listAll = new ArrayList<TableColumn>();
		TableModel model = table.getModel();
		for (int nCol = 0; nCol < model.getColumnCount(); nCol++)
		{
			TableColumn col = new TableColumn(nCol, 100);
			col.setHeaderValue(model.getColumnName(nCol));
			listAll.add(col);
		}
		List<TableColumn> listShown = new ArrayList<TableColumn>();
		for (String strCol : StringExtras.blankNULL(strCols).split(";"))
		{
			int nColon = strCol.lastIndexOf(':');
			String strName = (nColon < 0) ? strCol : strCol.substring(0, nColon);
			for (TableColumn col : listAll)
			{
				if (col.getHeaderValue().equals(strName) && !listShown.contains(col))
				{
					if (nColon >= 0)
					{
						col.setPreferredWidth(Integer.parseInt(strCol.substring(nColon + 1)));
						col.setWidth(col.getPreferredWidth());
					}
					listShown.add(col);
					break;
				}
			}
		}
		if (listShown.isEmpty())
			listShown = listAll;
		while (tcm.getColumnCount() > 0)
			tcm.removeColumn(tcm.getColumn(0));
		for (TableColumn col : listShown)
			tcm.addColumn(col);
	}

	//--------------------------------------------------------------------------- access
	/** true when the user may run the reports of the panel (the taskbar groups with access="reports") */
	protected abstract boolean hasReportsAccess();

	/** true when the user may administer the panel's application (the taskbar groups with access="admin") */
	protected abstract boolean hasAdminAccess();
}
