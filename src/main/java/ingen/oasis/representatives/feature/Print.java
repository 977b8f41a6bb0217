/*
 * Adds a Print feature that hands the invoking component to QuickPrint with a fixed title and
 * shows any failure in a message box.
 */
package ingen.oasis.representatives.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.swing.QuickPrint;
import istad.swing.Message;

public class Print extends FeatureWrapper
{
  public Print()
  {
	super( Print.class.getName() ,
	       "Print" ,
	       "1.0" ,
	       "Prints the currently selected representative" ,
	       "o5:printer" );

  }

  public void action( FeatureAction action )
  {
	// Because the exception is caught inside, the default cursor is always restored, even when
	// printing fails.
	Frame.setWaitCursor();
	try
	{
	  QuickPrint.activate( action.getComponent() , "Representative Print" );
	} 
	catch( Exception ex ) 
	{ 
		Message.msg( action.getComponent() , 
					 "Error printing", 
					 ex); 
	}
	Frame.setDefaultCursor();
  }
}
