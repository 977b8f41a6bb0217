/*
 * Taskbar feature for a new tax account. `action` shows the wait cursor, calls
 * `TaxAccountEditor.createNew` with the action's component as parent, then restores the default
 * cursor.
 */
package ingen.oasis.accounting.feature;

import ingen.oasis.accounting.TaxAccountEditor;
import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;

public class NewTaxAccount extends FeatureWrapper
{
//---------------------------------------------------------------------------
public NewTaxAccount( )
{
	super( NewTaxAccount.class.getName(), "New Tax Account", "1.0", "Creates a new tax account", "o5:add");
}
//---------------------------------------------------------------------------
public void action( FeatureAction action)
{
	Frame.setWaitCursor();

	TaxAccountEditor.createNew(action.getComponent());
	
	Frame.setDefaultCursor();
	
	return;
}
//---------------------------------------------------------------------------
}
