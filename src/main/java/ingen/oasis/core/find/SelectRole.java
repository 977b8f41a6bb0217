package ingen.oasis.core.find;

import ingen.oasis.core.FindPanelComponents;

/**
 * Find panel field to pick any number of project roles (CHSC_PROJECTROLE); $A is the list picked.
 */
public class SelectRole extends FindPanelComponents.ListField
{
	public SelectRole(String strCaption, String strPattern)
	{
		super(strCaption, strPattern, "SELECT Role, Role FROM CHSC_PROJECTROLE ORDER BY Role");
	}
}
