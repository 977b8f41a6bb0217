/*
 * Adapts a distributor's customer contacts to a JTable model: each row is one CHSC_CONTACTS
 * object, the first fourteen columns are fixed contact fields, and every further column shows one
 * attachment key loaded from the distributor's connection. The two checkbox columns are not stored
 * on the contact but on the distributor object given to the constructor, so setValueAt toggles
 * that shared distributor's default and accounting contact, while other columns write to the
 * contact row. getValueAt and setValueAt each commit a context after their work and log exceptions
 * from that commit instead of throwing them.
 */
package ingen.oasis.customers.dc;

import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.supervisor.CHSC_ATTACHMENT_KEYS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.sql.DBTableModel;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.ColorableEditorWarning;
import istad.swing.jtable.DateEditor;
import istad.swing.jtable.PasswordEditor;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;
import istad.util.StringExtras;

import java.sql.SQLException;
import java.util.Date;

import norian.email.Util;

public class Contacts_model extends DBTableModel
  {
  /**
   * Fixed column indices; the switches in getColumnName, getColumnClass, isCellEditable,
   * getValueAt and setValueAt all key on these, so changing one moves that column's name, editor,
   * value and edit handling together.
   */
  static final int            COL_CHK_CSR         = 0 ;
  static final int            COL_CHK_ACCOUNTING  = 1 ;
  static final int            COL_Last            = 2 ;
  static final int            COL_First           = 3 ;
  static final int            COL_Department      = 4 ;
  static final int            COL_Position        = 5 ;
  static final int            COL_WebUser         = 6 ;
  static final int            COL_WebPass         = 7 ;
  static final int            COL_PassExpires     = 8 ;
  static final int            COL_Phone           = 9 ;
  static final int            COL_Mobile          = 10 ;
  static final int            COL_Ext             = 11 ;
  static final int            COL_FAX             = 12 ;
  static final int            COL_EMail           = 13 ;
  /**
   * Count of fixed columns and the offset of the first attachment-key column: column COLS + i
   * shows keys[ i ], so with 3 keys, columns 14, 15 and 16 map to keys[ 0 ], keys[ 1 ] and keys[ 2
   * ].
   */
  static final int            COLS                = 14 ;

  /**
   * Shared with the caller; the CSR and Accounting columns read and write its default and
   * accounting contact fields, and setValueAt commits its context.
   */
  CHSC_DISTRIBUTORS           dist ;
  /**
   * One entry per column after the fixed ones; its length sets how many key columns getColumnCount
   * adds.
   */
  CHSC_ATTACHMENT_KEYS []     keys ;

  public Contacts_model( CHSC_DISTRIBUTORS dist ) throws SQLException
    {
    this.dist = dist ;

    CHSC_CONTACTS [] cnts = null ;
    // With a null or empty distributor ID no contact lookup runs and the model starts with zero
    // rows, but the attachment keys are still loaded, so the key columns exist either way.
    if( dist.getDistributorID() != null && dist.getDistributorID().length() > 0 )
      cnts = CHSC_CONTACTS_Factory.getInstance().getCustomerContacts( dist.getContext(), dist.getDistributorID(), false ) ;
    else
      cnts = new CHSC_CONTACTS[ 0 ] ;

    this.keys = CHSC_ATTACHMENT_KEYS.getContactKeys( dist.getConnection() ) ;

    super.setData( cnts ) ;
    }

  /**
   * No length limit is reported: -1 for every row and column.
   */
  public int getFieldLength( int nRow, int nCol )
    {
    return -1 ;
    }

  public int getColumnCount()
    {
    // For example, 3 attachment keys give 14 + 3 = 17 columns.
    return COLS + keys.length ;
    }

  public String getColumnName( int nCol )
    {
    String str = null ;

    switch( nCol )
      {
      case COL_CHK_CSR:        str = "CSR" ;          break ;
      case COL_CHK_ACCOUNTING: str = "Accounting" ;   break ;
      case COL_Last:           str = "Last" ;         break ;
      case COL_First:          str = "First" ;        break ;
      case COL_Department:     str = "Department" ;   break ;
      case COL_Position:       str = "Position" ;     break ;
      case COL_WebUser:        str = "Web User" ;     break ;
      case COL_WebPass:        str = "Web Pass" ;     break ;
      case COL_PassExpires:    str = "Pass Expires" ; break ;
      case COL_Phone:          str = "Phone" ;        break ;
      case COL_Mobile:         str = "Mobile" ;       break ;
      case COL_Ext:            str = "Ext" ;          break ;
      case COL_FAX:            str = "FAX" ;          break ;
      case COL_EMail:          str = "EMail" ;        break ;
     
      // Any index from COLS upward is a key column named "KEY_" plus the key's name, the same
      // string getValueAt uses as the contact field name; an index at or past getColumnCount()
      // overruns keys and throws ArrayIndexOutOfBoundsException.
      default:                 str = "KEY_" + keys[ nCol - COLS ].getKeyName() ; break ;
      }

    return str ;
    }

  public Class getColumnClass( int nCol )
    {
    Class c = null ;
    switch( nCol )
      {
      case COL_CHK_CSR:        c = CheckEditor.class ;    break ;
      case COL_CHK_ACCOUNTING: c = CheckEditor.class ;    break ;
      case COL_Last:           c = TextEditor.class ;     break ;
      case COL_First:          c = TextEditor.class ;     break ;
      case COL_Department:     c = TextEditor.class ;     break ;
      case COL_Position:       c = TextEditor.class ;     break ;
      case COL_WebUser:        c = TextEditor.class ;     break ;
      case COL_WebPass:        c = PasswordEditor.class ; break ;
      case COL_PassExpires:    c = DateEditor.class ;     break ;
      case COL_Phone:          c = TextEditor.class ;     break ;
      case COL_Mobile:         c = TextEditor.class ;     break ;
      case COL_Ext:            c = TextEditor.class ;     break ;
      case COL_FAX:            c = TextEditor.class ;     break ;
      case COL_EMail:          c = TextEditor.class ;     break ;
     
      // Key columns use the plain text editor.
      default:                 c = TextEditor.class ;     break ;
      }
    return c ;
    }

  public boolean isCellEditable( int nRow, int nCol )
    {
    boolean b = false ;

    // Nothing is editable while the model as a whole is not; when it is, all fourteen fixed
    // columns are editable and key columns never are.
    if( isEditable() == true )
      {
      switch( nCol )
        {
        case COL_CHK_CSR:        b = true ;  break ;
        case COL_CHK_ACCOUNTING: b = true ;  break ;
        case COL_Last:           b = true ;  break ;
        case COL_First:          b = true ;  break ;
        case COL_Department:     b = true ;  break ;
        case COL_Position:       b = true ;  break ;
        case COL_WebUser:        b = true ;  break ;
        case COL_WebPass:        b = true ;  break ;
        case COL_PassExpires:    b = true ;  break ;
        case COL_Phone:          b = true ;  break ;
        case COL_Mobile:         b = true ;  break ;
        case COL_Ext:            b = true ;  break ;
        case COL_FAX:            b = true ;  break ;
        case COL_EMail:          b = true ;  break ;

        default:                 b = false ; break ;
        }
      }
    return b ;
    }

  public Object getValueAt( int nRow, int nCol )
    {
    Object o = null ;
    CHSC_CONTACTS cnt = ( CHSC_CONTACTS ) super.getRowDBObject( nRow ) ;

    try
      {
      switch( nCol )
        {
        // The CSR box is ticked only when both the contact's DBID and its contact ID match the
        // distributor's default contact; matching just one of the two leaves it unticked.
        case COL_CHK_CSR:        if( ( StringExtras.isEqualNULL( cnt.getDBID(), dist.getDefaultContactDBID() ) ) && cnt.getContactID() == dist.getDefaultContactID()  )
                                   o = true ;
                                 else
                                   o = false ;
                                 break ;

        // Same two-part test, against the distributor's accounting contact.
        case COL_CHK_ACCOUNTING: if( ( StringExtras.isEqualNULL( cnt.getDBID(), dist.getAccountingContactDBID() ) ) && cnt.getContactID() == dist.getAccountingContactID()  )
                                   o = true ;
                                 else
                                   o = false ;
                                 break ;

        case COL_Last:           o = cnt.getLastName() ;        break ;
        case COL_First:          o = cnt.getFirstName() ;       break ;
        case COL_Department:     o = cnt.getDepartment() ;      break ;
        case COL_Position:       o = cnt.getJobPosition() ;     break ;
        case COL_WebUser:        o = cnt.getWebUserID() ;       break ;
        case COL_WebPass:        o = cnt.getWebPassword() ;     break ;
        case COL_PassExpires:    o = cnt.getWebExpiresOn() ;    break ;
        case COL_Phone:          o = cnt.getPhoneNumber() ;     break ;
        case COL_Mobile:         o = cnt.getMobile() ;          break ;
        case COL_Ext:            o = cnt.getPhoneNumberExt() ;  break ;
        case COL_FAX:            o = cnt.getFAX() ;             break ;
        // A valid address is returned as a plain string; an invalid one is wrapped in a
        // ColorableEditorWarning carrying the raw text and a tooltip, which is why setValueAt
        // unwraps that type before storing.
        case COL_EMail:          if( Util.isValidEmailAddress( cnt.getEMail() ) )
                                   o = cnt.getEMail() ;
                                 else
                                   {
                                   ColorableEditorWarning cew = new ColorableEditorWarning() ;
                                   cew.setToolTipText( "Invalid email address" ) ;
                                   cew.setValue( cnt.getEMail() ) ;
                                   o = cew ;
                                   }
                                 break ;

        // Key columns read the contact field named "KEY_" plus the key name, matching
        // getColumnName.
        default:                 o = cnt.get( "KEY_" + keys[ nCol - COLS ].getKeyName() ) ;  break ;
        }
      cnt.getContext().commit() ;
      }
    catch( Exception ex )
      {
      // Errors are only logged: a failure during the read leaves o null, while a failure in the
      // commit still returns the value already read.
      Debug.log( ex ) ;
      }

    return o ;
    }

  public void setValueAt( Object o, int nRow, int nCol )
    {
    CHSC_CONTACTS cnt = ( CHSC_CONTACTS ) super.getRowDBObject( nRow ) ;

    //
    //  check for cew as an EMail address was discovered that was invalid
    //
    if( o instanceof ColorableEditorWarning )
      o = ( ( ColorableEditorWarning ) o ).getValue() ;

    // The value must already be a String for the text columns and a Date for Pass Expires, or the
    // cast throws ClassCastException; the two checkbox columns ignore o and toggle based on the
    // current state.
    switch( nCol )
      {
      // Clicking CSR on the current default contact clears the default to a null DBID and ID 0; on
      // any other contact it makes that contact the default, replacing the previous one.
      case COL_CHK_CSR:        if( ( StringExtras.isEqualNULL( cnt.getDBID(), dist.getDefaultContactDBID() ) ) && cnt.getContactID() == dist.getDefaultContactID() )
                                 {
                                 dist.setDefaultContactDBID( null ) ;
                                 dist.setDefaultContactID( 0 ) ;
                                 }
                               else
                                 {
                                 dist.setDefaultContactDBID( cnt.getDBID() ) ;
                                 dist.setDefaultContactID( cnt.getContactID() ) ;

                                 // Listeners are fired only when a contact becomes the default,
                                 // not when the default is cleared.
                                 fireListeners() ;
                                 }
                               break ;

      // Same toggle for the accounting contact, which is held apart from the CSR default, so one
      // contact may hold both.
      case COL_CHK_ACCOUNTING: if( ( StringExtras.isEqualNULL( cnt.getDBID(), dist.getAccountingContactDBID() ) ) && cnt.getContactID() == dist.getAccountingContactID() )
                                 {
                                 dist.setAccountingContactDBID( null ) ;
                                 dist.setAccountingContactID( 0 ) ;
                                 }
                               else
                                 {
                                 dist.setAccountingContactDBID( cnt.getDBID() ) ;
                                 dist.setAccountingContactID( cnt.getContactID() ) ;

                                 fireListeners() ;
                                 }
                               break ;

      case COL_Last:           cnt.setLastName( ( String ) o ) ;        break ;
      case COL_First:          cnt.setFirstName( ( String ) o ) ;       break ;
      case COL_Department:     cnt.setDepartment( ( String ) o ) ;      break ;
      case COL_Position:       cnt.setJobPosition( ( String ) o ) ;     break ;
      case COL_WebUser:        cnt.setWebUserID( ( String ) o ) ;       break ;
      case COL_WebPass:        cnt.setWebPassword( ( String ) o ) ;     break ;
      case COL_PassExpires:    cnt.setWebExpiresOn( ( Date ) o ) ;      break ;
      case COL_Phone:          cnt.set( CHSC_CONTACTS.PHONE, ( String ) o ) ;  break ;
      case COL_Mobile:         cnt.set( CHSC_CONTACTS.MOBILE, ( String ) o ) ;  break ;
      case COL_Ext:            cnt.set( CHSC_CONTACTS.PHONE_EXT, ( String ) o ) ;  break ;
      case COL_FAX:            cnt.set( CHSC_CONTACTS.FAX, ( String ) o ) ;  break ;
      case COL_EMail:          cnt.set( CHSC_CONTACTS.EMAIL, ( String ) o ) ;  break ;

      // Edits to key columns are dropped, though the commit below still runs.
      default:                 break ;
      }
    try
      {
      // Commits the distributor's context after every call, including calls that changed nothing;
      // a failure is logged, not thrown.
      dist.getContext().commit() ;
      }
    catch( Exception ex )
      {
      Debug.log( ex ) ;
      }
    }

  /**
   * Reports whether any row holds a non-blank contact: the scan stops at the first one, skips rows
   * that are not CHSC_CONTACTS, and returns false for an empty model or one where every contact is
   * blank.
   */
  public boolean hasContacts()
    {
    boolean bFoundOne = false ;

    for( int nIndex = 0 ; nIndex < this.getRowCount() ; nIndex++ )
      {
      if( super.getRowDBObject( nIndex ) instanceof CHSC_CONTACTS )
        {
        CHSC_CONTACTS cnt = ( CHSC_CONTACTS ) super.getRowDBObject( nIndex ) ;
        if( cnt.isBlank() == false )
          {
          bFoundOne = true ;
          break ;
          }
        }
      }
    return bFoundOne ;
    }
  }
