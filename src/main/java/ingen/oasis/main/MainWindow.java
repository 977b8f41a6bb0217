/*
 * Builds a window that lists the applications the user has security for and swaps in the panel of
 * whichever one is selected. The list's selection listener calls showApplication. That method
 * replaces the right-hand panel, tool bar, menu bar and title, and keeps the new panel for
 * getPanel.
 */
package ingen.oasis.main;

import ingen.oasis.core.IApplication;

import istad.chs.Frame;
import istad.chs.Panel;
import istad.chs.UserContext;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * The main window: the applications the user may use on the left, the panel
 * of the chosen one on the right with its menu bar and tool bar.
 */
public class MainWindow extends Frame
{
	UserContext context;
	DefaultListModel<IApplication> model = new DefaultListModel<IApplication>();
	JList<IApplication> listApps = new JList<IApplication>(model);
	JPanel pnlApp = new JPanel(new BorderLayout());
	Panel panel;

	public MainWindow(UserContext context, List<IApplication> apps)
	{
		this.context = context;
		setTitle("OASIS - " + context.getFullName());
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		// Applications failing hasSecurity are never added, so getApplicationCount and
		// getApplication index only the listed ones.
		for (IApplication app : apps)
			if (app.hasSecurity(context))
				model.addElement(app);
		listApps.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listApps.setCellRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList<?> list, Object value, int nIndex, boolean bSelected, boolean bFocus)
			{
				super.getListCellRendererComponent(list, value, nIndex, bSelected, bFocus);
				IApplication app = (IApplication)value;
				setText(app.getDisplayName());
				setIcon(app.getIcon(24));
				return this;
			}
		});
		listApps.addListSelectionListener(e -> {
			// Skips the interim events of a drag or key selection and a cleared selection, so a
			// panel is opened only for a settled choice.
			if (!e.getValueIsAdjusting() && listApps.getSelectedValue() != null)
				showApplication(listApps.getSelectedValue());
		});
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(listApps), pnlApp);
		split.setDividerLocation(180);
		getContentPane().add(split, BorderLayout.CENTER);
		setSize(new Dimension(1200, 800));
		setLocationRelativeTo(null);
	}

	/** the applications listed */
	public int getApplicationCount()
	{
		return model.getSize();
	}

	public IApplication getApplication(int nIndex)
	{
		return model.get(nIndex);
	}

	/** shows the application's panel with its menu bar and tool bar */
	public void showApplication(IApplication app)
	{
		// The cursor is reset after the catch, so it returns to normal whether or not opening the
		// application fails.
		Frame.setWaitCursor();
		try
		{
			panel = app.getPanel();
			// Drops the previous application's tool bar and panel first. The new tool bar is added
			// only when the panel supplies one, so a panel without one fills the whole area.
			pnlApp.removeAll();
			if (panel.getNewToolBar() != null)
				pnlApp.add(panel.getNewToolBar(), BorderLayout.NORTH);
			pnlApp.add(panel, BorderLayout.CENTER);
			setJMenuBar(panel.getNewMenuBar());
			setTitle("OASIS - " + app.getDisplayName() + " - " + context.getFullName());
			getRootPane().revalidate();   // lays out the new menu bar too
			pnlApp.repaint();
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error opening " + app.getDisplayName(), ex);
		}
		Frame.setDefaultCursor();
	}

	public Panel getPanel()
	{
		return panel;
	}
}
