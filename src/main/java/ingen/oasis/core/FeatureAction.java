package ingen.oasis.core;

import istad.util.StringExtras;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * One use of a feature: the component it was started from, the listing it works on
 * and the parameter it was started with ("Refresh", "LoadCusts" ...).
 */
public class FeatureAction
{
	ActionEvent ae;   // the event that started it, null when started by code
	Component cmp;
	IPanelListing list;
	String strParameter;

	public FeatureAction(ActionEvent ae, Component cmp, IPanelListing list, String strParameter)
	{
		this.ae = ae;
		this.cmp = cmp;
		this.list = list;
		this.strParameter = strParameter;
	}

	public Component getComponent()
	{
		return cmp;
	}

	public IPanelListing getPanelListing()
	{
		return list;
	}

	public boolean isParameter(String str)
	{
		return StringExtras.isEqualNULL(strParameter, str);
	}
}
