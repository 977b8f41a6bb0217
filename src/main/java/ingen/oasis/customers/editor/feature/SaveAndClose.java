package ingen.oasis.customers.editor.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.customers.editor.CustomerEditor;

/**
 * Saves the customer in the editor and closes the editor when the save went through.
 */
public class SaveAndClose extends FeatureWrapper
{
	CustomerEditor ed;

	public SaveAndClose(CustomerEditor ed)
	{
		super("ingen.oasis.customers.editor.feature.SaveAndClose", "Save and close",
			"1.0", "Save changes and close window.", null);
		this.ed = ed;
	}

	public void action(FeatureAction action)
	{
		if (ed.save())
			ed.closeWindow();
	}
}
