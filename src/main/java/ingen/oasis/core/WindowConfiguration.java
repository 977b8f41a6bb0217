package ingen.oasis.core;

import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.swing.Message;
import istad.util.Debug;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds a window (an editor, a find panel) from its configuration file, next to its class:
 * <pre>
 * &lt;window&gt;
 *   &lt;menu text="File"&gt; &lt;item text="Save" command="CMDSave" key="ctrl S"/&gt; &lt;separator/&gt;
 *     &lt;item feature="ingen.oasis.customers.editor.feature.SaveAndClose"/&gt; &lt;/menu&gt;
 *   &lt;popup&gt; items &lt;/popup&gt;
 *   &lt;content&gt;
 *     &lt;tabs&gt; &lt;tab text="General"&gt; ... &lt;/tab&gt; &lt;/tabs&gt;
 *     &lt;row text="Title"&gt; ... &lt;/row&gt;   &lt;column&gt; ... &lt;/column&gt;
 *     &lt;control name="Customer Name" parameters="..." grow="y"/&gt;
 *   &lt;/content&gt;
 * &lt;/window&gt;
 * </pre>
 * Items run the target's public CMDxxx method or a feature (of the local registry, else of
 * the FeatureRegistry). Rows lay their parts side by side, columns (and tabs) one below the
 * other; text gives a titled border, grow="y" lets a part take the height left. Controls are
 * taken by name from the local registry (the editor's ControlFactory).
 */
public class WindowConfiguration
{
	Element root;
	Function<String, Component> controls = strName -> null;
	Function<String, FeatureWrapper> features = strName -> null;
	JPopupMenu popup;

	public WindowConfiguration(UserContext context, Class<?> cls, String strFileName) throws Exception
	{
		try (InputStream is = cls.getResourceAsStream(strFileName))
		{
			if (is == null)
				throw new FileNotFoundException(cls.getPackageName().replace('.', '/') + "/" + strFileName);
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
		}
	}

	/** where the controls and features named in the file come from */
	public void setLocalRegistry(ControlFactory cf)
	{
		controls = cf::getComponent;
		features = cf::getFeature;
	}

	void setLocalRegistry(FindPanelComponents components)
	{
		controls = components::getComponent;
	}

	//--------------------------------------------------------------------------- menus
	public JMenuBar newMenuBar(Component cmp, Object target)
	{
		JMenuBar mbar = new JMenuBar();
		for (Element el : children(root, "menu"))
		{
			JMenu menu = new JMenu(el.getAttribute("text"));
			addItems(menu, el, cmp, target);
			mbar.add(menu);
		}
		return mbar;
	}

	/** the popup of the file; newContent puts it on the content's empty places */
	public JPopupMenu newPopup(Component cmp, Object target)
	{
		popup = new JPopupMenu();
		for (Element el : children(root, "popup"))
			addItems(popup, el, cmp, target);
		return popup;
	}

	void addItems(JComponent cmpTo, Element elParent, Component cmp, Object target)
	{
		for (Element el : children(elParent, null))
		{
			if (el.getTagName().equals("separator"))
				cmpTo.add(new JPopupMenu.Separator());
			else if (el.getTagName().equals("item"))
			{
				JMenuItem mi = newItem(el, cmp, target);
				if (mi != null)
					cmpTo.add(mi);
			}
		}
	}

	/** a menu item for a command or a feature; null when the target has neither */
	JMenuItem newItem(Element el, Component cmp, Object target)
	{
		String strText = el.getAttribute("text");
		String strCommand = el.getAttribute("command");
		String strParameter = el.getAttribute("parameter");
		JMenuItem mi = new JMenuItem(strText);
		if (!strCommand.isEmpty())
		{
			try
			{
				target.getClass().getMethod(strCommand);
			}
			catch (NoSuchMethodException ex)
			{
				Debug.log(ex);
				return null;
			}
			mi.addActionListener(e -> runCommand(cmp, target, strCommand));
		}
		else
		{
			String strFeature = el.getAttribute("feature");
			FeatureWrapper feature = features.apply(strFeature);
			if (feature == null)
				feature = FeatureRegistry.getInstance().getFeature(strFeature);
			if (feature == null)
			{
				Debug.log(new Exception("No feature " + strFeature));
				return null;
			}
			FeatureWrapper f = feature.getImplementation(strParameter);
			if (strText.isEmpty())
				mi.setText(f.getText(strParameter));
			mi.setToolTipText(f.getToolTip(strParameter));
			IPanelListing listing = target instanceof IPanelListing ? (IPanelListing)target : null;
			mi.addActionListener(e -> f.action(new FeatureAction(e, cmp, listing, strParameter)));
		}
		if (!el.getAttribute("key").isEmpty())
			mi.setAccelerator(KeyStroke.getKeyStroke(el.getAttribute("key")));
		return mi;
	}

	/** Runs a CMDxxx method of the target; its errors are shown. */
	static void runCommand(Component cmp, Object target, String strCommand)
	{
		try
		{
			target.getClass().getMethod(strCommand).invoke(target);
		}
		catch (InvocationTargetException ex)
		{
			Message.msg(cmp, "Error running " + strCommand, ex.getCause());
		}
		catch (ReflectiveOperationException ex)
		{
			Message.msg(cmp, "Error running " + strCommand, ex);
		}
	}

	//--------------------------------------------------------------------------- content
	/** the content part of the file laid out with the registered controls */
	public Component newContent(Component cmp, Object target)
	{
		Element el = children(root, "content").get(0);
		return children(el, null).size() == 1 ? newPart(children(el, null).get(0)) : newBox(el, true);
	}

	Component newPart(Element el)
	{
		switch (el.getTagName())
		{
			case "tabs":
				JTabbedPane tabs = new JTabbedPane();
				for (Element elTab : children(el, "tab"))
				{
					List<Element> parts = children(elTab, null);
					tabs.addTab(elTab.getAttribute("text"), parts.size() == 1 ? newPart(parts.get(0)) : newBox(elTab, true));
				}
				return tabs;
			case "row":
				return newBox(el, false);
			case "column":
				return newBox(el, true);
			case "control":
				Component c = controls.apply(el.getAttribute("name"));
				if (c == null)
					Debug.log(new Exception("No control " + el.getAttribute("name")));
				else if (c instanceof IControl && el.hasAttribute("parameters"))
					((IControl)c).setParameters(el.getAttribute("parameters"));
				return c;
		}
		Debug.log(new Exception("Unknown element " + el.getTagName()));
		return null;
	}

	/** the parts of the element side by side (row) or one below the other (column) */
	JPanel newBox(Element el, boolean bVertical)
	{
		JPanel pnl = new JPanel(new GridBagLayout());
		if (el.hasAttribute("text") && !el.getTagName().equals("tab"))
			pnl.setBorder(BorderFactory.createTitledBorder(el.getAttribute("text")));
		if (popup != null)
			pnl.setComponentPopupMenu(popup);
		boolean bGrows = false;
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		for (Element elPart : children(el, null))
		{
			Component c = newPart(elPart);
			if (c == null)
				continue;
			boolean bGrow = !bVertical || elPart.getAttribute("grow").equals("y");
			bGrows |= bGrow;
			gbc.fill = bGrow ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			gbc.weighty = bGrow ? 1 : 0;
			pnl.add(c, gbc);
			if (bVertical)
				gbc.gridy++;
			else
				gbc.gridx++;
		}
		if (bVertical && !bGrows)
		{
			gbc.weighty = 1;   // a filler takes the height left, keeping the parts at the top
			pnl.add(new JPanel(), gbc);
		}
		return pnl;
	}

	/** the child elements of the tag (all when null) */
	static List<Element> children(Element el, String strTag)
	{
		List<Element> list = new ArrayList<Element>();
		for (Node node = el.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Element && (strTag == null || ((Element)node).getTagName().equals(strTag)))
				list.add((Element)node);
		}
		return list;
	}
}
