/*
 * Taskbar feature that opens the tax account editor for a new account, with the wait cursor shown
 * while the editor is created.
 */
package ingen.oasis.taxes.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.taxes.editor.TaxAccountEditor;

import istad.chs.Frame;

public class NewTaxAccount extends FeatureWrapper {

	public NewTaxAccount() {
		super("ingen.oasis.taxes.feature.NewTaxAccount",
				"New Tax Account",
				"1.0",
				"Creates a new tax account",
				"o5:add");
	}

	public void action(FeatureAction action) {
		Frame.setWaitCursor();
    	TaxAccountEditor.createNew(action.getComponent());
    	Frame.setDefaultCursor();
	}
}
