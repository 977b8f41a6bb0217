/*
 * Swing panel for editing one customer-with-role record (cwr) that belongs to a Specifiers
 * container. It has a clickable role label with a role menu, a customer name field with a picker
 * button, contact links, a sales-user combo box, and an influence checkbox with its field.
 * setValues copies cwr into the widgets, and getValues copies the widgets back into cwr. Each user
 * action (picking a customer, editing the name, changing role or influence) updates cwr, often
 * through database lookups, then calls setValues and usually spec.updateSalesAccounts. The
 * constructor must build the widgets before it installs the combo model and the popup and loads
 * values.
 */
package ingen.oasis.customers.dc.specifiers;

import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.customers.dc.Specifiers;
import ingen.oasis.interapp.messaging.SendMessage;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.interapp.supervisor.Select;
import ingen.oasis.supervisor.swing.CustomerPopupMenu;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.projects.CHSC_PROJECTROLE;
import istad.chs.projects.CHSC_PROJECTROLERANK;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_ALTERNATEROLE;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_USERS;
import istad.math.Intenger;
import istad.sql.DBObject;
import istad.swing.JComboBoxArrayModel;
import istad.swing.Message;
import istad.util.Debug;
import istad.util.StringExtras;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import norian.util.NString;

public class Specifiers_CustomerField extends javax.swing.JPanel {

	/**
	 * Owning container: supplies the context, user list, roles and workgroup, and is told to
	 * remove this panel or update sales accounts.
	 */
	Specifiers spec;
	/**
	 * The record this panel edits; every setter in this class writes here, and setValues redraws
	 * the widgets from it.
	 */
	ICustomerWithRole cwr;
    /**
     * Name-field text as last loaded from cwr; the focus-lost handler compares against it, so
     * acceptCustomerName runs only when the user actually changed the text.
     */
    String strTFCustomerNameLast=null;
	/**
	 * Customer popup bound to the name field; its role (and territory in getValues) is kept in
	 * step with cwr.
	 */
	CustomerPopupMenu popup;

	/**
	 * Reads the influence field and clamps a negative parse result to 0, also blanking the field;
	 * for example "-5" clears the field and returns 0.
	 */
	public int getInfluence( ) {

		int n = Intenger.parse( tfInfluence.getText( ) );
		if ( n < 0 ) {
			tfInfluence.setText( "" );
			n = 0;
		}

		return n;
	}

	/**
	 * Derives influence in priority order: the contact's own influence when it is positive (also
	 * taking the contact's role and sales user); otherwise the distributor's alternate record for
	 * the current role; otherwise the role-rank table for the distributor's own role and rank.
	 * Errors are shown in a message dialog, not thrown.
	 */
	void setupInfluence( ) {

		try {
			CHSC_CONTACTS cnt = CHSC_CONTACTS_Factory.getInstance( ).getContact( spec.getContext( ),
					cwr.getContactDBID( ), cwr.getContactID( ) );
			// Zero or a missing contact falls through to the distributor lookup, so a contact
			// influence of 0 never wins here.
			if ( cnt != null && cnt.getInfluence( ) > 0 ) {
				int nInf = cnt.getInfluence( );
				if ( !StringExtras.isBlankNULL( cnt.getRole( ) ) ) {
					setRole( cnt.getRole( ) );
				}
				if ( !StringExtras.isBlankNULL( cnt.getSalesUserID( ) ) ) {
					setSalesUser( cnt.getSalesUserID( ) );
				}
				// Both the field and cwr are set, so a later getValues does not overwrite the
				// derived value with stale field text.
				tfInfluence.setText( "" + nInf );
				cwr.setSalesInfluence( nInf );
			}
			else {

				CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance( ).getDistributor( spec.getContext( ),
						cwr.getDistributorID( ) );
				if ( dist != null ) {

					// The alternate record is keyed by the distributor and the panel's current
					// role; when one exists it also supplies the sales user. This branch writes
					// only to cwr, and callers redraw the field through setValues.
					CHSC_DISTRIBUTORS_ALTERNATEROLE ar = CHSC_DISTRIBUTORS_ALTERNATEROLE
							.getForCustomer( spec.getContext( ).getAnyConnection( ), cwr.getDistributorID( ), getRole( ) );
					if ( ar != null ) {
						cwr.setSalesUserID( ar.getSalesUserID( ) );
						int nInfluence = CHSC_PROJECTROLERANK.getInfluence( spec.getContext( ).getAnyConnection( ),
								getRole( ), ar.getCustomerRank( ) );
						// A negative rank lookup leaves the existing influence untouched.
						if ( nInfluence >= 0 ) {
							cwr.setSalesInfluence( nInfluence );
						}
					}
					else {
						int nInf = CHSC_PROJECTROLERANK.getInfluence( spec.getContext( ).getAnyConnection( ),
								dist.getRole( ), dist.getCustomerRank( ) );
						// Use the value only if it is not negative
						if ( nInf >= 0 ) {
							tfInfluence.setText( "" + nInf );
							cwr.setSalesInfluence( nInf );
						}
					}

				}
			}
		} catch ( Exception ex ) {
			Message.msg( this, "Error obtaining influence for specifier", ex );
		}
	}

	/**
	 * Toggles only the name, influence and sales-user inputs; the role label, picker button and
	 * contact links stay active.
	 */
	public void setEditable( boolean b ) {
		tfCustomerName.setEditable( b );
		tfInfluence.setEditable( b );
		cbInfluence.setEnabled( b );
		cmbSalesUser.setEnabled( b );
	}

	/**
	 * Marks the name field by how it resolves. Blank is allowed and clears the distributor link.
	 * Text with no matching distributor is emptied when the FREE_FORM_CONTACTS preference is "N";
	 * otherwise it turns yellow with a tooltip. A matching distributor gives a white field.
	 */
	void validateCustomerName( ) throws Exception {

		if ( NString.isBlank( tfCustomerName.getText( ) ) ) {
			// Okay, this is allowed.
			tfCustomerName.setBackground( Color.white );
			tfCustomerName.setToolTipText( "" );
			cwr.setDistributorID( "" );
		}
		else {
			CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance( ).getDistributor( spec.getContext( ),
					cwr.getDistributorID( ) );
			if ( dist == null ) {
				// The preference defaults to "Y" when absent, so free-form names are kept unless
				// explicitly switched off.
				if ( spec.getContext( ).getGlobalPreferences( null ).get( "FREE_FORM_CONTACTS", "Y" )
						.equals( "N" ) ) {
					// Don't allow free form contacts
					tfCustomerName.setText( "" );
					tfCustomerName.setBackground( Color.white );
					tfCustomerName.setToolTipText( "" );

				}
				else {
					tfCustomerName.setBackground( Color.yellow );
					tfCustomerName.setToolTipText( "Specifier not in database." );
				}
			}
			else {
				tfCustomerName.setBackground( Color.white );
				tfCustomerName.setToolTipText( "" );
			}
		}
	}

	/**
	 * Redraws every widget from cwr and resets strTFCustomerNameLast to the loaded name. It ends
	 * with validateCustomerName, which may still blank the field. Errors are reported, not thrown.
	 */
	public void setValues( ) {

		try {
			lblRole.setText( cwr.getRole( ) + ": " );
			// The role label gets a ": " suffix here; setRole writes the bare role.
			popup.setRole( cwr.getRole( ) );

			tfCustomerName.setText( cwr.getCustomerName( ) );
			strTFCustomerNameLast=tfCustomerName.getText();
			tfCustomerName.setCaretPosition( 0 );

			tfInfluence.setText( "" + cwr.getSalesInfluence( ) );
			// The checkbox follows the field: influence 0 leaves it unchecked, 15 checks it.
			cbInfluence.setSelected( getInfluence( ) > 0 );

			// Selecting a combo item fires its action listener, which runs salesUserChange and so
			// getValues. The name and influence fields are filled first, so the values copied back
			// match cwr.
			setSalesUser( cwr.getSalesUserID( ) );

			CHSC_CONTACTS cnt = CHSC_CONTACTS_Factory.getInstance( ).getContact( spec.getContext( ),
					cwr.getContactDBID( ), cwr.getContactID( ) );
			if ( cnt != null ) {
				lblContactActions.setText( cnt.getFullName( ) );
			}
			else {
				lblContactActions.setText( "(no contact selected)" );
			}

			validateCustomerName( );
		} catch ( Exception ex ) {
			Message.msg( this, "Error with specifier setup", ex );
		}
	}

	/**
	 * Copies the name, influence and selected sales user into cwr, then syncs the popup's
	 * territory and role. It returns the same cwr instance and reports errors instead of throwing.
	 */
	public ICustomerWithRole getValues( ) {

		try {
			cwr.setCustomerName( tfCustomerName.getText( ) );
			cwr.setSalesInfluence( Intenger.parse( tfInfluence.getText( ) ) );

			// A blank combo selection stores a null sales user rather than an empty ID.
			if ( getSalesUser( ) == null ) {
				cwr.setSalesUserID( null );
			}
			else {
				cwr.setSalesUserID( getSalesUser( ).getUserID( ) );
			}

			popup.setTerritoryID( spec.getWorkgroup( ) );
			popup.setRole( cwr.getRole( ) );
		} catch ( Exception ex ) {
			Message.msg( this, "Error with specifier setup", ex );
		}

		return cwr;
	}

	public String getRole( ) {
		return cwr.getRole( );
	}

	public String getCustomerName( ) throws SQLException {
		return cwr.getCustomerName( );
	}

	public boolean isDataValid( ) {
		return true;
	}

	/**
	 * Returns the selection only when it is a user object; a non-user entry, such as the empty
	 * string the focus-lost handler selects, yields null.
	 */
	public CHSC_USERS getSalesUser( ) {

		CHSC_USERS user = null;
		if ( cmbSalesUser.getSelectedItem( ) instanceof CHSC_USERS ) {
			user = (CHSC_USERS) cmbSalesUser.getSelectedItem( );
		}

		return user;
	}

	/**
	 * Selects the combo entry whose user ID matches, comparing with a null-aware equality check.
	 * If there is no match, it fetches the user and appends it only when the returned ID equals
	 * the requested one. Otherwise the current selection stays as it was.
	 */
	public void setSalesUser( String strUserID ) throws SQLException {

		int nSel = -1;
		for ( int nIndex = 0; nIndex < cmbSalesUser.getItemCount( ); nIndex++ ) {
			if ( cmbSalesUser.getItemAt( nIndex ) instanceof CHSC_USERS ) {
				CHSC_USERS user = (CHSC_USERS) cmbSalesUser.getItemAt( nIndex );
				if ( user != null ) {
					if ( StringExtras.isEqualNULL( user.getUserID( ), strUserID ) ) {
						nSel = nIndex;
						break;
					}
				}
			}
		}
		if ( nSel >= 0 ) {
			cmbSalesUser.setSelectedIndex( nSel );
		}
		else {
			// Not in the list yet, so look the user up and add it
			CHSC_USERS user = CHSC_USERS.getUser( spec.getContext( ), strUserID );
			if ( user != null && NString.equals( strUserID, user.getUserID( ) ) ) {
				cmbSalesUser.addItem( user );
				cmbSalesUser.setSelectedItem( user );
			}
		}

	}

	/**
	 * Resolves the account for the selected sales user. With no account ID on the user, it looks
	 * up an account by the user ID; otherwise it looks up the user's own account ID. Returns null
	 * when no user is selected or no account is found, and logs lookup errors instead of raising
	 * them.
	 */
	public String getAccountID( ) {
		String strAccountID = null;

		CHSC_USERS user = getSalesUser( );
		if ( user != null ) {
			try {
				// Figure out the account
				if ( StringExtras.isBlankNULL( user.getAccountID( ) ) ) {
					CHSC_ACCOUNT act = CHSC_ACCOUNT_Factory.getInstance( ).getAccountByID( spec.getContext( ),
							user.getUserID( ) );
					if ( act != null ) {
						strAccountID = act.getAccountID( );
					}
				}
				else {// Lookup the account.
					CHSC_ACCOUNT act = CHSC_ACCOUNT_Factory.getInstance( ).getAccountByID( spec.getContext( ),
							user.getAccountID( ) );
					if ( act != null ) {
						strAccountID = act.getAccountID( );
					}
				}
			} catch ( Exception ex ) {
				Debug.log( ex );
			}
		}

		return strAccountID;
	}

	/**
	 * Creates new form Specifiers_CustomerField
	 */
	public Specifiers_CustomerField(Specifiers spec, ICustomerWithRole cwr) {

		this.spec = spec;
		this.cwr = cwr;

		// Every widget used below is created here, so this call must come first.
		initComponents( );

		cmbSalesUser.setModel( new JComboBoxArrayModel( "", spec.getUsers( ) ) );

		// The popup must exist before setValues, which sets its role.
		popup = new CustomerPopupMenu( spec.getContext( ) );
		popup.bind( tfCustomerName );

		setValues( );

		// Without this access only the influence field and sales-user combo are locked; the name
		// field and picker stay usable.
		boolean bEditable = spec.getContext( ).hasAccess( 2097152, 4 );

		if ( !bEditable ) {
			tfInfluence.setEditable( false );
			cmbSalesUser.setEnabled( false );

		}

		// Hide the influence field if we are doing manual influence management.
		boolean bManual = CHSC_PREFERENCES.getPreference( "Specifiers.Manual", "N" ).equals( "Y" )
				&& CHSC_PREFERENCES.getPreference( "Specifiers.Manual2", "N" ).equals( "N" );
		// Manual mode needs Specifiers.Manual set to "Y" and Specifiers.Manual2 set to "N"; it
		// hides only the influence field, not its checkbox.
		if ( bManual ) {
			tfInfluence.setVisible( false );
		}

		MainFontAdjust.adjustFont( lblRole );
		MainFontAdjust.adjustFont( lblContactActions );
		MainFontAdjust.adjustFont( lblChangeContact );
	}

	/**
	 * Builds a new menu on each click: a remove entry, a separator, then one entry per role from
	 * spec.getRoles(), shown just below the role label. The local popup here hides the
	 * CustomerPopupMenu field.
	 */
	void showRoleMenu( ) {

		JPopupMenu popup = new JPopupMenu( );
		popup.add( new RemoveMenu( ) );
		popup.addSeparator( );

		for ( CHSC_PROJECTROLE role : spec.getRoles( ) ) {
			popup.add( new RoleMenu( role ) );
		}

		popup.show( lblRole, 0, lblRole.getHeight( ) );
	}

	/**
	 * Menu entry that asks the container to drop this whole panel.
	 */
	public class RemoveMenu extends JMenuItem implements ActionListener {

		public RemoveMenu() {

			addActionListener( this );
			setText( "(remove)" );
		}

		public void actionPerformed( ActionEvent e ) {

			spec.removeCustomer( Specifiers_CustomerField.this );
		}
	}

	/**
	 * Menu entry that switches the record to one role.
	 */
	public class RoleMenu extends JMenuItem implements ActionListener {

		CHSC_PROJECTROLE role;

		public RoleMenu(CHSC_PROJECTROLE role) {

			this.role = role;

			addActionListener( this );
			setText( role.getRole( ) );
		}

		/**
		 * Sets the role, then lets an alternate record for this distributor and role override the
		 * sales user and influence, then redraws. It does not call updateSalesAccounts.
		 */
		public void actionPerformed( ActionEvent e ) {

			try {

				cwr.setRole( role.getRole( ) );
				// Inside this inner class, popup refers to the outer CustomerPopupMenu field.
				popup.setRole( role.getRole( ) );

				// Get the alternate role, if there is any
				CHSC_DISTRIBUTORS_ALTERNATEROLE ar = CHSC_DISTRIBUTORS_ALTERNATEROLE.getForCustomer( spec.getContext( )
						.getAnyConnection( ), cwr.getDistributorID( ), role.getRole( ) );
				// Do we have one?
				if ( ar != null ) {
					// assign the sales user and influence
					cwr.setSalesUserID( ar.getSalesUserID( ) );
					// Influence for the customers rank and the role ( from the alternate record )
					int nInfluence = CHSC_PROJECTROLERANK.getInfluence( spec.getContext( ).getAnyConnection( ),
							role.getRole( ), ar.getCustomerRank( ) );
					if ( nInfluence >= 0 ) {
						cwr.setSalesInfluence( nInfluence );
					}
				}

				setValues( );
			} catch ( Exception ex ) {
				Message.msg( Specifiers_CustomerField.this, "Error setting role", ex );
			}
		}

	}

	/**
	 * Links a distributor and a specific contact. The contact must be stored before
	 * setupInfluence, which looks it up from cwr and may replace the role, sales user and
	 * influence that came from the distributor.
	 */
	public void setCustomerAndContact(final String strDistributorID,
	                                  final String strContactDBID,
	                                  final int nContactID) throws SQLException {

		final UserContext context = spec.getContext( );
		final CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance( ).getDistributor( context,
				strDistributorID );
		cwr.setDistributorID( dist.getDistributorID( ) );
		cwr.setContact( strContactDBID, nContactID );
		cwr.setSalesUserID( dist.getSalesUserID( ) );
		setupInfluence( );
		setValues( );
		spec.updateSalesAccounts( );
	}

	/**
	 * Updates cwr and the label but not the popup; the label shows the bare role until the next
	 * setValues adds the suffix.
	 */
	public void setRole( final String strRole ) throws SQLException {
		cwr.setRole( strRole );
		lblRole.setText( strRole );
	}

	/**
	 * Assigns a distributor with no contact. The distributor's role replaces the current one only
	 * when it is non-blank and no alternate record exists for the current role. The sales user
	 * comes from the distributor, and influence comes from setupInfluence.
	 */
	void setCustomer( CHSC_DISTRIBUTORS dist ) throws SQLException {

		// Get the alternate role, if there is any
		CHSC_DISTRIBUTORS_ALTERNATEROLE ar = CHSC_DISTRIBUTORS_ALTERNATEROLE.getForCustomer( spec.getContext( )
				.getAnyConnection( ), dist.getDistributorID( ), getRole( ) );

		// Do we have one?
		if ( ar == null && !StringExtras.isBlankNULL( dist.getRole( ) ) ) {
			cwr.setRole( dist.getRole( ) );
			popup.setRole( dist.getRole( ) );
		}

		cwr.setDistributorID( dist.getDistributorID( ) );
		cwr.setContact( "", 0 );
		cwr.setSalesUserID( dist.getSalesUserID( ) );

		setupInfluence( );

		setValues( );
		spec.updateSalesAccounts( );
	}

	/**
	 * Assigns a contact and its distributor; nothing happens when the contact has no distributor.
	 * Role precedence is the contact's role, then the distributor's role unless an alternate
	 * record exists for the current role, in which case the current role stays. The sales user is
	 * the contact's when set, else the distributor's.
	 */
	void setCustomer( CHSC_CONTACTS cnt ) throws SQLException {

		CHSC_DISTRIBUTORS dist = cnt.getDistributor( spec.getContext( ) );
		if ( dist != null ) {

			String strRole = cnt.getRole( );
			if ( StringExtras.isBlankNULL( strRole ) ) {
				// Get the alternate role, if there is any
				CHSC_DISTRIBUTORS_ALTERNATEROLE ar = CHSC_DISTRIBUTORS_ALTERNATEROLE
						.getForCustomer( spec.getContext( ).getAnyConnection( ), dist.getDistributorID( ), getRole( ) );
				if ( ar == null ) {
					strRole = dist.getRole( );
				}
			}

			if ( !StringExtras.isBlankNULL( strRole ) ) {
				cwr.setRole( strRole );
				popup.setRole( strRole );
			}
			cwr.setDistributorID( dist.getDistributorID( ) );
			cwr.setContact( cnt.getDBID( ), cnt.getContactID( ) );
			if ( !StringExtras.isBlankNULL( cnt.getSalesUserID( ) ) ) {
				cwr.setSalesUserID( cnt.getSalesUserID( ) );
			}
			else {
				cwr.setSalesUserID( dist.getSalesUserID( ) );
			}

			// Look up the influence here..
			if ( cnt.getInfluence( ) >= 0 ) {
				tfInfluence.setText( "" + cnt.getInfluence( ) );
				cwr.setSalesInfluence( cnt.getInfluence( ) );
			}
			else {
				setupInfluence( );
			}

			setValues( );
			spec.updateSalesAccounts( );
		}
	}

	/**
	 * Opens the selector and routes a distributor or contact result to the matching setCustomer
	 * overload. Any other result, including null, changes nothing, but the context is still
	 * committed.
	 */
	public void pickCustomer( ) {

		try {

			DBObject oCustomer = Select.getInstance( ).selectDistributorOrContact( spec.getContext( ), this,
					spec.getWorkgroup( ), null, cwr.getRole( ), true, 3 );

			if ( oCustomer instanceof CHSC_DISTRIBUTORS ) {
				CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS) oCustomer;
				setCustomer( dist );
			}

			if ( oCustomer instanceof CHSC_CONTACTS ) {
				CHSC_CONTACTS cnt = (CHSC_CONTACTS) oCustomer;
				setCustomer( cnt );
			}

			spec.getContext( ).commit( );

		} catch ( Exception ex ) {
			Message.msg( this, "Error assigning specifier", ex );
		}
	}

	/**
	 * Without a linked distributor this falls back to the full picker. Otherwise it offers only
	 * that distributor's contacts and stores the chosen one, applying the distributor's role when
	 * non-blank. It does not recompute influence or the sales user.
	 */
	public void changeContact( ) {
		try {
			CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance( ).getDistributor( spec.getContext( ),
					cwr.getDistributorID( ) );
			if ( dist == null ) {
				pickCustomer( );
			}
			else {

				Vector v = new Vector( );
				v.add( dist );

				DBObject oCustomer = Select.getInstance( ).selectFromBusinesses( spec.getContext( ), this, v, true );
				if ( oCustomer instanceof CHSC_CONTACTS ) {

					CHSC_CONTACTS cnt = (CHSC_CONTACTS) oCustomer;

					if ( !StringExtras.isBlankNULL( dist.getRole( ) ) ) {
						cwr.setRole( dist.getRole( ) );
						popup.setRole( dist.getRole( ) );
					}

					cwr.setDistributorID( dist.getDistributorID( ) );
					cwr.setContact( cnt.getDBID( ), cnt.getContactID( ) );

					setValues( );
				}
			}

			spec.getContext( ).commit( );
		} catch ( Exception ex ) {
			Message.msg( this, "Error assigning specifier", ex );
		}
	}

	/**
	 * Applies typed name text. Blank text clears the distributor, contact and sales user. Text
	 * equal to cwr's name skips the lookup. Other text is matched against distributor display IDs,
	 * and only an active match is assigned. Every path then rederives influence, updates accounts
	 * and redraws.
	 */
	public void acceptCustomerName( ) {

		try {

			String str = tfCustomerName.getText( );
			if ( StringExtras.isBlankNULL( str ) ) {
				// They cleared it out
				cwr.setDistributorID( "" );
				cwr.setContact( "", 0 );
				cwr.setSalesUserID( "" );
			}
			else {
				if ( !NString.equals( str, cwr.getCustomerName( ) ) ) {

					CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance( ).getDistributorByDisplayID( spec
							.getContext( ), str );
					if ( dist != null && dist.isActive( ) ) {
						setCustomer( dist );
					}
					else {
						// Hmm.. couldn't find the distributor...

						cwr.setDistributorID( "" );
						cwr.setContact( "", 0 );

						// When free-form names are allowed the text is kept as the customer name
						// with no links; otherwise the field reverts to cwr's name.
						if ( spec.getContext( ).getGlobalPreferences( null ).get( "FREE_FORM_CONTACTS", "Y" )
								.equals( "Y" ) ) {

							cwr.setCustomerName( str );
						}
						else {
							// Don't allow these
							if ( cwr != null ) {
								tfCustomerName.setText( cwr.getCustomerName( ) );
                                strTFCustomerNameLast=tfCustomerName.getText();
							}
						}
						validateCustomerName( );
					}
				}
			}

			setupInfluence( );
			spec.updateSalesAccounts( );

			setValues( );
		} catch ( Exception ex ) {
			Message.msg( this, "Error accepting specifier", ex );
		}
	}

	/**
	 * Without a contact this opens the contact chooser. Otherwise it composes a message to the
	 * contact. The subject is the quote's project, replaced by "PO# <number> - <project>" when a
	 * PO is present.
	 */
	public void contactActionMenu( ) {
		try {
			CHSC_CONTACTS cnt = CHSC_CONTACTS_Factory.getInstance( ).getContact( spec.getContext( ),
					cwr.getContactDBID( ), cwr.getContactID( ) );
			if ( cnt == null ) {
				changeContact( );
			}
			else {
				ingen.oasis.interapp.messaging.Message msg = new ingen.oasis.interapp.messaging.Message(
						( spec.getContext( ) ), spec.getAttachmentFactory( ) );
				msg.addTo( cnt );
				String strSubject = "";
				if ( spec.getQuote( ) != null ) {
					strSubject = spec.getQuote( ).getProject( );
				}
				if ( spec.getPO( ) != null ) {
					strSubject = "PO# " + spec.getPO( ).getPONumber( ) + " - " + spec.getPO( ).getProject( );
				}
				msg.setSubject( strSubject );
				SendMessage.getInstance( ).sendMessage( this, false, spec.getContext( ), null,
						spec.getAttachmentFactory( ), msg );
			}
		} catch ( Exception ex ) {
			Message.msg( this, "Error sending message", ex );
		}
	}

	/**
	 * Goes through getInfluence, so typed "-3" is stored as 0.
	 */
	void acceptInfluence( ) {
		cwr.setSalesInfluence( getInfluence( ) );

		setValues( );
		spec.updateSalesAccounts( );
	}

	/**
	 * getValues writes all widget values back, not just the sales user.
	 */
	void salesUserChange( ) {
		getValues( );
		spec.updateSalesAccounts( );
	}

	/**
	 * Layout: a horizontal box with two two-row grids. The left grid holds role, name and picker
	 * in one row and the contact links in the next. The right grid holds the sales-user combo,
	 * then the influence checkbox and field. Placeholder texts are replaced by setValues.
	 */
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel( );
		jPanel3 = new javax.swing.JPanel( );
		jPanel4 = new javax.swing.JPanel( );
		lblRole = new javax.swing.JLabel( );
		tfCustomerName = new javax.swing.JTextField( );
		cmdPickSpecifier = new javax.swing.JButton( );
		jPanel5 = new javax.swing.JPanel( );
		lblContactActions = new javax.swing.JLabel( );
		lblChangeContact = new javax.swing.JLabel( );
		jPanel2 = new javax.swing.JPanel( );
		cmbSalesUser = new javax.swing.JComboBox<>( );
		jPanel6 = new javax.swing.JPanel( );
		cbInfluence = new javax.swing.JCheckBox( );
		tfInfluence = new javax.swing.JTextField( );

		setOpaque( false );
		setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.RIGHT, 0, 0 ) );

		jPanel1.setOpaque( false );
		jPanel1.setLayout( new javax.swing.BoxLayout( jPanel1, javax.swing.BoxLayout.X_AXIS ) );

		jPanel3.setOpaque( false );
		jPanel3.setLayout( new java.awt.GridLayout( 2, 0 ) );

		jPanel4.setOpaque( false );
		jPanel4.setLayout( new java.awt.BorderLayout( ) );

		lblRole.setFont( new java.awt.Font( "Tahoma", 1, 11 ) );
		lblRole.setForeground( new java.awt.Color( 0, 0, 255 ) );
		lblRole.setText( "Role:  " );
		lblRole.setCursor( new java.awt.Cursor( java.awt.Cursor.HAND_CURSOR ) );
		lblRole.addMouseListener( new java.awt.event.MouseAdapter( ) {
			@Override
			public void mouseClicked( java.awt.event.MouseEvent evt ) {
				lblRole_mouseClicked( evt );
			}
		} );
		jPanel4.add( lblRole, java.awt.BorderLayout.WEST );

		tfCustomerName.setColumns( 18 );
		tfCustomerName.setText( "Customer Name" );
		tfCustomerName.setMargin( new java.awt.Insets( 0, 2, 0, 2 ) );
		tfCustomerName.addFocusListener( new java.awt.event.FocusAdapter( ) {
			@Override
			public void focusLost( java.awt.event.FocusEvent evt ) {
				tfCustomerName_focusLost( evt );
			}
		} );
		jPanel4.add( tfCustomerName, java.awt.BorderLayout.CENTER );

		cmdPickSpecifier.setText( "..." );
		cmdPickSpecifier.setMargin( new java.awt.Insets( 0, 0, 0, 0 ) );
		cmdPickSpecifier.addActionListener( new java.awt.event.ActionListener( ) {
			@Override
			public void actionPerformed( java.awt.event.ActionEvent evt ) {
				cmdPickSpecifierActionPerformed( evt );
			}
		} );
		jPanel4.add( cmdPickSpecifier, java.awt.BorderLayout.LINE_END );

		jPanel3.add( jPanel4 );

		jPanel5.setOpaque( false );
		jPanel5.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.RIGHT, 5, 3 ) );

		lblContactActions.setFont( new java.awt.Font( "Tahoma", 1, 11 ) );
		lblContactActions.setForeground( new java.awt.Color( 0, 0, 255 ) );
		lblContactActions.setText( "Contact Name" );
		lblContactActions.setCursor( new java.awt.Cursor( java.awt.Cursor.HAND_CURSOR ) );
		lblContactActions.addMouseListener( new java.awt.event.MouseAdapter( ) {
			@Override
			public void mouseClicked( java.awt.event.MouseEvent evt ) {
				lblContactActions_mouseClicked( evt );
			}
		} );
		jPanel5.add( lblContactActions );

		lblChangeContact.setFont( new java.awt.Font( "Tahoma", 1, 11 ) );
		lblChangeContact.setForeground( new java.awt.Color( 0, 0, 255 ) );
		lblChangeContact.setText( "(+)" );
		lblChangeContact.setCursor( new java.awt.Cursor( java.awt.Cursor.HAND_CURSOR ) );
		lblChangeContact.addMouseListener( new java.awt.event.MouseAdapter( ) {
			@Override
			public void mouseClicked( java.awt.event.MouseEvent evt ) {
				lblChangeContact_mouseClicked( evt );
			}
		} );
		jPanel5.add( lblChangeContact );

		jPanel3.add( jPanel5 );

		jPanel1.add( jPanel3 );

		jPanel2.setOpaque( false );
		jPanel2.setLayout( new java.awt.GridLayout( 2, 0 ) );

		cmbSalesUser.setPreferredSize( new java.awt.Dimension( 125, 18 ) );
		cmbSalesUser.addActionListener( new java.awt.event.ActionListener( ) {
			@Override
			public void actionPerformed( java.awt.event.ActionEvent evt ) {
				cmbSalesUser_action( evt );
			}
		} );
		jPanel2.add( cmbSalesUser );

		jPanel6.setOpaque( false );
		jPanel6.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.RIGHT, 0, 0 ) );

		cbInfluence.setMargin( new java.awt.Insets( 0, 2, 0, 2 ) );
		cbInfluence.addMouseListener( new java.awt.event.MouseAdapter( ) {
			@Override
			public void mouseClicked( java.awt.event.MouseEvent evt ) {
				cbInfluence_mouseClicked( evt );
			}
		} );
		jPanel6.add( cbInfluence );

		tfInfluence.setColumns( 3 );
		tfInfluence.setHorizontalAlignment( javax.swing.JTextField.RIGHT );
		tfInfluence.setText( "0" );
		tfInfluence.addFocusListener( new java.awt.event.FocusAdapter( ) {
			@Override
			public void focusGained( java.awt.event.FocusEvent evt ) {
				tfInfluence_focusGained( evt );
			}

			@Override
			public void focusLost( java.awt.event.FocusEvent evt ) {
				tfInfluence_focusLost( evt );
			}
		} );
		jPanel6.add( tfInfluence );

		jPanel2.add( jPanel6 );

		jPanel1.add( jPanel2 );

		add( jPanel1 );
	}

	private void lblRole_mouseClicked( java.awt.event.MouseEvent evt ) {// GEN-FIRST:event_lblRole_mouseClicked
		showRoleMenu( );
	}// GEN-LAST:event_lblRole_mouseClicked

	private void cmdPickSpecifierActionPerformed( java.awt.event.ActionEvent evt ) {// GEN-FIRST:event_cmdPickSpecifierActionPerformed

		pickCustomer( );
	}// GEN-LAST:event_cmdPickSpecifierActionPerformed

	private void lblChangeContact_mouseClicked( java.awt.event.MouseEvent evt ) {// GEN-FIRST:event_lblChangeContact_mouseClicked
		changeContact( );
	}// GEN-LAST:event_lblChangeContact_mouseClicked

	private void lblContactActions_mouseClicked( java.awt.event.MouseEvent evt ) {// GEN-FIRST:event_lblContactActions_mouseClicked
		contactActionMenu( );
	}// GEN-LAST:event_lblContactActions_mouseClicked

	/**
	 * Checking the box rederives influence; unchecking writes "0" and stores it. setValues then
	 * resets the box from the field, so checking leaves it unchecked when nothing yields a
	 * positive influence.
	 */
	private void cbInfluence_mouseClicked( java.awt.event.MouseEvent evt ) {// GEN-FIRST:event_cbInfluence_mouseClicked

		if ( cbInfluence.isSelected( ) ) {
			setupInfluence( );
		}
		else {
			tfInfluence.setText( "0" );
			getValues( );
		}
		setValues( );
	}// GEN-LAST:event_cbInfluence_mouseClicked

	private void tfInfluence_focusLost( java.awt.event.FocusEvent evt ) {// GEN-FIRST:event_tfInfluence_focusLost
		acceptInfluence( );
	}// GEN-LAST:event_tfInfluence_focusLost

	private void tfInfluence_focusGained( java.awt.event.FocusEvent evt ) {// GEN-FIRST:event_tfInfluence_focusGained
		tfInfluence.selectAll( );
	}// GEN-LAST:event_tfInfluence_focusGained

	/**
	 * Acts only when the text differs from the last loaded name. Clearing the name first selects
	 * the blank combo entry, which through the combo listener stores a null sales user.
	 */
	private void tfCustomerName_focusLost( java.awt.event.FocusEvent evt ) {// GEN-FIRST:event_tfCustomerName_focusLost

		if ( !NString.equals( tfCustomerName.getText( ), strTFCustomerNameLast ) ) {
			if ( NString.isBlank( tfCustomerName.getText( ) ) ) {
				cmbSalesUser.setSelectedItem( "" );
			}
			acceptCustomerName( );
		}
	}// GEN-LAST:event_tfCustomerName_focusLost

	private void cmbSalesUser_action( java.awt.event.ActionEvent evt ) {// GEN-FIRST:event_cmbSalesUser_action

		salesUserChange( );
	}// GEN-LAST:event_cmbSalesUser_action

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JCheckBox cbInfluence;
	/**
	 * Holds a leading empty entry plus user objects, so callers test the item type before casting.
	 */
	private javax.swing.JComboBox cmbSalesUser;
	private javax.swing.JButton cmdPickSpecifier;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JLabel lblChangeContact;
	private javax.swing.JLabel lblContactActions;
	private javax.swing.JLabel lblRole;
	private javax.swing.JTextField tfCustomerName;
	private javax.swing.JTextField tfInfluence;
	// End of variables declaration//GEN-END:variables
}
