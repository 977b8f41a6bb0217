/*
 * Text display that shows the user display ID for the user ID stored in a data object column,
 * looking it up through CHSC_USERS each time values are loaded.
 */
package ingen.oasis.supervisor.dc;

import ingen.oasis.swing.dc.Text;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_USERS;
import istad.util.Debug;

import java.sql.SQLException;

import norian.util.NString;

public class UserDisplayIDLabel extends Text {

	private UserContext context;
	private String strColumn;

	public UserDisplayIDLabel( UserContext context, String strColumn, String strFieldLabel ) {
		this.context = context;
		this.strColumn = strColumn;
	}

	public void setValues() {
		String strDisplay = null;
		
		if( dbo != null ) {
			String strUserID = dbo.get( strColumn );
			// Blank IDs skip the database lookup, and SQL errors are only logged, so both cases
			// reach the caption through the raw-ID path.
			if( NString.blank( strUserID ) == false ) {
				try { strDisplay = CHSC_USERS.getUserDisplayID( context, strUserID ); }
				catch( SQLException sqlex ) { Debug.log( sqlex ); }
			}
			// fall back to the raw user ID when no display ID is available
			if( strDisplay == null )
				strDisplay = strUserID;
			this.setCaption( strDisplay );
		}
	}
}
