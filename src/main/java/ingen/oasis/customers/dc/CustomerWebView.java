/*
 * Panel listing the customer accounts linked to one distributor, each row a
 * CHSC_DISTRIBUTORCUSTOMER with a Customer text column and a Web View checkbox, plus buttons to
 * add rows from a distributor picker and delete the selected row. setup( context, dist ) builds
 * the table model; isDirty, save and getValues use that model and need setup to have run first.
 * setEditable has effect only when called before setup, since setup reads nEditable once.
 * getValues and save form the write path, stamping each row's distributor ID and then saving
 * through the given connection.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.interapp.supervisor.Select;
import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORCUSTOMER;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.sql.DBObject;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.Message;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.TextEditor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CustomerWebView extends JPanel implements IControl
  {
  ControlFactory cf ;
  UserContext context ;
  CHSC_DISTRIBUTORS dist ;
  DBTableModel modelAccounts = null ;
  int nEditable ;

  public boolean isDirty()
    {
    return modelAccounts.isDirty() ;
    }

  public void setCaption( String str )
    {
    lbl.setText( str ) ;
    }

  public void setValues(){}

  public void setup( String strCaption, String strField )
    {
    }

  public void adjust(){}

  public void save( Connection conn ) throws SQLException
    {
    modelAccounts.save( conn ) ;
    }

  public void bind( DBObject dbo ){}

  /**
   * Loads the rows through any connection from the context and turns editing on before adding
   * columns; model columns 0 and 1 are the two added here.
   */
  public void setup( UserContext context, CHSC_DISTRIBUTORS dist ) throws SQLException
    {
    this.context = context ;
    this.dist = dist ;

    modelAccounts = new DBTableModel( CHSC_DISTRIBUTORCUSTOMER.getDistributorCustomers( context.getAnyConnection(), dist.getDistributorID() ) ) ;
    modelAccounts.setEditable( true ) ;
    modelAccounts.addColumn( "Customer", 2 ) ;
    modelAccounts.getColumn( 0 ).setColumnClass( TextEditor.class ) ;
    modelAccounts.addColumn( "Web View", 3, true ) ;
    modelAccounts.getColumn( 1 ).setColumnClass( CheckEditor.class ) ;
    table.setModel( modelAccounts ) ;
    table.setTypeAndFind( false ) ;

    // Editing is switched back off for nEditable 1 or -1, set earlier by setEditable; any other
    // value, including the default 0, leaves the table editable.
    if( nEditable == 1 || nEditable == -1 )
      modelAccounts.setEditable( false ) ;
    }

  public void commit()
    {
    // Ends any cell edit in progress so a typed value is held by the model.
    table.stopEditing() ;
    }


  public Object doFind( String strText, int nColumn, Object oValue )
    {
    return null ;
    }

  /**
   * Fixed text, independent of the rows.
   */
  public String getValue()
    {
    return "Accounts" ;
    }

  void CMDAdd()
    {
    try
      {
      // A null result means nothing was picked, and no rows change.
      CHSC_DISTRIBUTORS [] dists = Select.getInstance().selectDistributors( context, this, null, null, null, true, 3 ) ;
      if( dists == null )
        return ;

      int nRow = table.getSelectedRow() ;
      // Every picked distributor becomes a new row at the selected index, linking this panel's
      // distributor with it.
      for( int nIndex = 0 ; nIndex < dists.length ; nIndex++ )
        {
        this.modelAccounts.addRow( nRow, new CHSC_DISTRIBUTORCUSTOMER( dist, dists[ nIndex ] ) ) ;
        }
      table.setDetailCell( nRow, 0 ) ;
      }
    catch( SQLException ex )
      {
      // A database error is shown to the user instead of propagating.
      Message.msg( this, "Error adding account", ex ) ;
      }
    }

  void CMDDelete()
    {
    int nRow = table.getSelectedRow() ;
    // Does nothing when no row is selected.
    if( nRow >= 0 )
      {
      modelAccounts.removeRow( nRow ) ;
      table.setDetailCell( nRow, 0 ) ;
      }
    }

  public void setControlFactory( ControlFactory cf )
    {
    this.cf = cf ;
    }

  public void setEditable( int nValue )
    {
    nEditable = nValue ;
    }

  public void setParameters( String strParams )
    {
    }

  public void getValues()
    {
    //
    //  stamp each account row with this distributor before saving...
    //
    for( int nIndex = 0 ; nIndex < modelAccounts.getRowCount() ; nIndex++ )
      {
      // Each row must be a CHSC_DISTRIBUTORCUSTOMER, as those added by CMDAdd are, or the cast
      // throws.
      CHSC_DISTRIBUTORCUSTOMER distCust = ( CHSC_DISTRIBUTORCUSTOMER ) modelAccounts.getRowDBObject( nIndex ) ;
      distCust.setDistributorID( dist.getDistributorID() ) ;
      }
    }

  public boolean isDataValid() { return true ; }

  public CustomerWebView()
    {
    initComponents();
    }

  private void initComponents()
    {
    // Builds the table in the centre and a top bar holding the caption label and the add and
    // delete buttons, which call CMDAdd and CMDDelete.
    table = new IntegratedTable() ;
    jPanel1 = new JPanel() ;
    lbl = new JLabel() ;
    cmdAdd = new JButton() ;
    cmdDelete = new JButton() ;

    setLayout( new BorderLayout() ) ;
    add( table, BorderLayout.CENTER ) ;

    jPanel1.setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) ) ;
    lbl.setText( "Customer\'s customer web access:  " ) ;
    jPanel1.add( lbl ) ;

    cmdAdd.setIcon( new ImageIcon( getClass().getResource( "/ingen/oasis/customers/dc/RowInsertAfter16.gif" ) ) ) ;
    cmdAdd.setMargin( new Insets(0, 0, 0, 0) ) ;
    cmdAdd.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt )
        {
        cmdAddActionPerformed( evt ) ;
        }
      } ) ;
    jPanel1.add( cmdAdd ) ;

    cmdDelete.setIcon( new ImageIcon( getClass().getResource( "/ingen/oasis/customers/dc/RowDelete16.gif" ) ) ) ;
    cmdDelete.setMargin( new Insets(0, 0, 0, 0) ) ;
    cmdDelete.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt )
        {
        cmdDeleteActionPerformed( evt ) ;
        }
      } ) ;
    jPanel1.add( cmdDelete ) ;

    add( jPanel1, BorderLayout.PAGE_START ) ;
    }

  private void cmdAddActionPerformed( ActionEvent evt )
    {
    CMDAdd() ;
    }

  private void cmdDeleteActionPerformed( ActionEvent evt )
    {
    CMDDelete() ;
    }

  private JButton cmdAdd ;
  private JButton cmdDelete ;
  private JPanel jPanel1 ;
  private JLabel lbl ;
  private IntegratedTable table ;
  }
