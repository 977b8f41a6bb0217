/*
 * Adds a feature that opens the rep reassignment dialog. It gets a user context for the invoking
 * component and passes it to ReassignRepresentative_dialog.activate, which does the rest of the
 * work.
 */
package ingen.oasis.representatives.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.Message;

import javax.swing.JTabbedPane;

public class ReassignRepresentative extends FeatureWrapper{
	
	public ReassignRepresentative() {
		super( 
			ReassignRepresentative.class.getName() ,
			"Reassign Representative" ,
			"1.0" ,
			"Switch entries from one rep to another",
			null );
	}
	
  JTabbedPane tabs = null;

	public void action( FeatureAction action ){
      try{
        // Any exception from getting the context or running the dialog is shown in a message box
        // instead of being thrown to the caller.
        UserContext context=UserLogin.getContext(action.getComponent(),64,4);
        ReassignRepresentative_dialog.activate(action.getComponent(),context);
      } catch(Exception ex) {
        Message.msg(action.getComponent(),"Error reassigning rep",ex);
      } 
	}
}
