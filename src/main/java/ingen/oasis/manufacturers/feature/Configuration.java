package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.UserLogin;
import istad.swing.Message;

public class Configuration extends FeatureWrapper
{
  /** Constructs the Configuration feature */
  public Configuration()
  { super("ingen.oasis.manufacturers.feature.Configuration", "Configuration", "1.0", "Configure manufacturer data", null);
  }
  
  /**
   Executed when the menu item is clicked.
 @param action contains the details of the menu that was clicked.
*/
  public void action(FeatureAction action)
  {
	  // The wait cursor is restored only after the catch, so it comes back whether the dialog
	  // opens or the access check fails.
	  Frame.setWaitCursor();
	  try										// Make sure the person has access
	  {
	    // Called only for its check; the result is unused, and if it throws the dialog is never
	    // activated.
	    UserLogin.getContext(action.getComponent(), 64, 32);
	  
      Configuration_dialog.activate(action.getComponent());
	  } catch (Exception ex)
	  { Message.msg(action.getComponent(), "Error showing configuration", ex);
	  }
	  Frame.setDefaultCursor();
  }
}
