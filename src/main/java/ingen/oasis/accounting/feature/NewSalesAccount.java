/*
 * Taskbar feature for a new sales account. `action` shows the wait cursor, calls
 * `SalesAccountEditor.createNew` with the action's component as parent, then restores the default
 * cursor.
 */
package ingen.oasis.accounting.feature;

import ingen.oasis.accounting.SalesAccountEditor;
import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;

public class NewSalesAccount extends FeatureWrapper
{
//---------------------------------------------------------------------------
public NewSalesAccount( )
{
	super( NewSalesAccount.class.getName(), "New Sales Account", "1.0", "Creates a new sales account", "o5:add");
}
//---------------------------------------------------------------------------
public void action( FeatureAction action)
{
	Frame.setWaitCursor();

	SalesAccountEditor.createNew(action.getComponent());
	
	Frame.setDefaultCursor();
	
	return;
}
//---------------------------------------------------------------------------
}
