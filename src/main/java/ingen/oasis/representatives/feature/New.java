package ingen.oasis.representatives.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.interapp.supervisor.RepresentativeEditor;

import istad.chs.Frame;

/**
*  This Feature can be attached to the
*  Representatives Application
*  and handles creation of new data objects [rep records]
*/
public class New extends FeatureWrapper
{
  public New()
  {
	super
	( 
	  New.class.getName() ,			// Name
	  "New" ,						// Short text
	  "1.0" ,						// Version
	  "Creates a new representative" ,		// Long text
	  "o5:add" ) ;					// Icon
	
  }

  public void action( FeatureAction action )
  {
	// The wait cursor covers the time the editor takes to open.
	Frame.setWaitCursor();
	
	// The new record is opened from the component that fired the feature.
	RepresentativeEditor.getInstance().newRepresentative(action.getComponent());
	Frame.setDefaultCursor();
  }
}
