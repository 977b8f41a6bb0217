/*
 * Describes the Software application entry for the application host: a fixed name and label, an
 * icon looked up by requested size, an access check delegated to the user context, and a new
 * Software panel built on every getPanel call.
 */
package ingen.oasis.supervisor;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;
import ingen.oasis.supervisor.software.Software;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

public class Software_Application implements IApplication {

	public Software_Application() {
	}

	@Override
	public String toString() {
		return( this.getDisplayName() );
	}

	public String getName() {
		return( "Software" );
	}

	public String getDisplayName() {
		return( "Software" );
	}

	public boolean isBold() {
		return( false );
	}

	public boolean hasSecurity( UserContext context ) {
		return( context.hasAccess(8,32) );
	}

	public ImageIcon getIcon( int nSize ) {
		return( Icon.getIcon(nSize,"o5a:SoftwareApp") );
	}

	public Panel getPanel() {
		return( new Software() );
	}
}
