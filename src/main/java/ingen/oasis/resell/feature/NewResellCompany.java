/*
 * Adds a "New" feature that opens the resell company editor in create mode next to the component
 * that triggered it, with a wait cursor shown while the editor is being set up.
 */
package ingen.oasis.resell.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.BuySellEditor;

public class NewResellCompany extends FeatureWrapper {

	public NewResellCompany() {
		super("ingen.oasis.resell.feature.NewResellCompany", "New", 
			  "1.0", "Creates a new resell company", "o5:add" );
	}
	
	public void action( FeatureAction e ) {

		Frame.setWaitCursor();
		BuySellEditor.createNew( e.getComponent() );
		Frame.setDefaultCursor();
		
	}

}
