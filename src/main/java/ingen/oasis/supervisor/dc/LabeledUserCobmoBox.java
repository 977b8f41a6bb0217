/*
 * Labelled combo box that binds a user ID column of the form's data object to a selected user.
 * Construction loads the list through the overridable getUsers method and builds the model,
 * putting a blank string entry first when blank selection is allowed. setValues and getValues then
 * move the ID between the data object and the selection.
 */
package ingen.oasis.supervisor.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_USERS;
import istad.util.Debug;
import istad.util.StringExtras;

import java.sql.SQLException;

public class LabeledUserCobmoBox extends LabeledComboBox {

	UserContext context;
	boolean bAllowBlankSelection = false;
	CHSC_USERS[] types;

	public LabeledUserCobmoBox( UserContext context, String strCaption, String strFieldName, boolean bAllowBlankSelection ) {
		this.context = context;
		this.bAllowBlankSelection = bAllowBlankSelection;
		setupModel();
		setup( strCaption, strFieldName );
	}

	public LabeledUserCobmoBox( UserContext context ) {
		this.context = context;
		setupModel();
	}

	public void setupModel() {
		try {
			// A failure in getUsers is logged and swallowed, leaving no model set; since this runs
			// from the constructor, the two-argument constructor never sees the blank flag and
			// always builds a list without the blank entry.
			types = getUsers( context );		
			if( bAllowBlankSelection )
				setModel( "", types );
			else
				setModel( types );
		} catch( Exception ex ) { Debug.log( ex ); }
	}
	
	public CHSC_USERS[] getUsers( UserContext context ) throws SQLException {
		return( CHSC_USERS.getActiveUsers( context ) );
	}

	public void setValues() {
		if( dbo != null ) {
			String value = dbo.get( strFieldName );
			setSelectedUserID( value );
		}
	}

	public void getValues() {
		if( dbo != null ) {
			dbo.setByName( strFieldName, getSelectedUserID() );
		}
	}

	/**
	 * Returns null when no data object is bound; picking the blank entry yields "", which
	 * getValues then writes into the field.
	 */
	public String getSelectedUserID() {
		String value = null;
		
		if( dbo != null ) {
			Object selected = this.getSelectedItem();
			if( selected instanceof CHSC_USERS ) {
				CHSC_USERS user = (CHSC_USERS)selected;
				value = user.getUserID();
			} else if( selected instanceof String ) {
				value = (String)selected;
			}
		}
		return( value );
	}

	public void setSelectedUserID( String strUserID ) {
		if( dbo != null ) {
			try {
				boolean bFound = false;
				// The scan does not stop at the first match, so if an ID appears twice the later
				// index ends up selected.
				for( int nIndex = 0; nIndex < getModel().getSize(); nIndex++ ) {
					Object element = getModel().getElementAt( nIndex );
					if( element instanceof CHSC_USERS ) {
						CHSC_USERS candidate = (CHSC_USERS)element;
						if( StringExtras.isEqualNULL( candidate.getUserID(), strUserID ) ) {
							setSelectedIndex( nIndex );
							bFound = true;
						}
					}
				}
				// An ID that is not in the loaded list is fetched on its own and appended, so it
				// stays in this box's model from then on; the context is committed whether or not
				// that user exists.
				if( bFound == false  ) {
					CHSC_USERS user = CHSC_USERS.getUser( context, strUserID );
					if( user != null ) {
						addToModel( user );
						setSelectedItem( user );
					}
					context.commit();
				}
				if( getSelectedItem() instanceof CHSC_USERS ) {
					CHSC_USERS selectedItem = (CHSC_USERS)getSelectedItem();
				}
			} catch( Exception ex ) { Debug.log( ex ); }
		}
	}
}
