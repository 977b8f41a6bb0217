package ingen.oasis.core;

import ingen.oasis.core.taskbar.Link;

import java.awt.Component;

import javax.swing.ImageIcon;

import norian.swing.images.Icon;

/**
 * Base of a feature: something an application offers on the taskbar and menus of its
 * list panel (Find, New, Print ...). A parameter (from the panel's configuration) picks
 * what the feature shows or does.
 */
public abstract class FeatureWrapper
{
	String strName;
	String strText;
	String strVersion;
	String strToolTip;
	String strIcon;

	public FeatureWrapper(String strName, String strText, String strVersion, String strToolTip, String strIcon)
	{
		this.strName = strName;
		this.strText = strText;
		this.strVersion = strVersion;
		this.strToolTip = strToolTip;
		this.strIcon = strIcon;
	}

	/** Carries out the feature. */
	public abstract void action(FeatureAction action);

	public String getName()
	{
		return strName;
	}

	/** the wrapper that carries out the parameter: a feature carries out all its parameters itself */
	public FeatureWrapper getImplementation(String strParameter)
	{
		return this;
	}

	public String getText(String strParameters)
	{
		return strText;
	}

	public String getToolTip(String strParameters)
	{
		return strToolTip;
	}

	/** the feature's icon, null when it has none */
	public ImageIcon getImage(String strParameters)
	{
		return strIcon == null ? null : Icon.getIcon(16, strIcon);
	}

	/**
	 * The taskbar component for the parameter: a link that starts the feature
	 * on the listing holding cmpPanel.
	 */
	public Component getComponent(Component cmpPanel, String strParameter, int nIndent)
	{
		Link link = new Link();
		link.setCaption(getText(strParameter), nIndent);
		link.setIcon(getImage(strParameter));
		link.setToolTipText(getToolTip(strParameter));
		link.addActionListener(e -> action(new FeatureAction(e, cmpPanel, getListing(cmpPanel), strParameter)));
		return link;
	}

	/** the listing (list panel or editor) holding the component, null if none */
	static IPanelListing getListing(Component cmp)
	{
		while (cmp != null && !(cmp instanceof IPanelListing))
			cmp = cmp.getParent();
		return (IPanelListing)cmp;
	}

	/** the list panel holding the component (or the component itself), null if none */
	public PanelListing getPanelListing(Component cmp)
	{
		while (cmp != null && !(cmp instanceof PanelListing))
			cmp = cmp.getParent();
		return (PanelListing)cmp;
	}
}
