/*
 * Edits the representative accounts of one manufacturer in a table with add and remove buttons.
 * setValues stores context and manufacturer and registers a listener that calls select. While
 * bSetup is true and a manufacturer is set, select loads the accounts into a DBTableModel, defines
 * five columns and installs a ComboListener. It then clears bSetup, so this setup happens once.
 * ComboListener supplies the drop-down lists for the Level and Sales cells and caches each one
 * after building it. save checks bSetup before using modelAccounts, which exists only after select
 * has run.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.supervisor.dlg.business.Select;
import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.chs.supervisor.CHSC_REPRESENTATIVEACCOUNTS;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.JComboBoxArrayModel;
import istad.swing.Message;
import istad.swing.jtable.ComboEditor;
import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.TextEditor;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import norian.swing.JTabbedPane;
import norian.swing.images.Icon;

public class Representatives extends JPanel implements IControl
{
UserContext            context;
CHSC_MANUFACTURERS     mfg;
/**
 * Stays true until select has built modelAccounts; save and getValues test it to tell whether the
 * table exists yet.
 */
boolean                bSetup = true;

/**
 * Assigned only in select; until then the button handlers and save have no model to work on.
 */
DBTableModel           modelAccounts = null;


  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout7 = new FlowLayout();
  JButton cmdAttach = new JButton();
  JButton cmdDelete = new JButton();
  JLabel jLabel19 = new JLabel();
  JPanel jPanel17 = new JPanel();
  IntegratedTable tableAccounts = new IntegratedTable();

  public boolean isDirty()
    {
     // The branch has no body, so the method returns false whether or not the table has been set
     // up.
     if ( !bSetup )
        {
        }
     return false;
    }


  /**
   * Gives ComboEditor cells their lists, choosing by model column number and building each list at
   * most once per listener instance.
   */
  public class ComboListener implements ComboEditorListener
    {
    /**
     * Holds seventeen entries: two fixed ones, then the numbers 1 to 15 at indexes 2 to 16, which
     * getModel extends in place with the parts-list level labels.
     */
    String[] strLevels =
       {
        "OPath",
        "Book",
        "1","2","3","4","5","6","7","8","9","10","11","12","13","14","15"
       };

    /**
     * Both stay null until the first request for their column; modelUsers stays null again if
     * loading users failed.
     */
    ComboBoxModel modelLevels = null;
    ComboBoxModel modelUsers = null;

    ComboListener()
      {
      String[]    strAllowances =
         {
          "NONE","Weight","Amount","Amount and Weight"
         };
      String[]    strYN =
         {
          "N","Y"
         };
      }

   /**
    * Returns 0 for every column.
    */
   public int getPopupDelay(int nCol)
     {
     return 0;
     }

    public ComboBoxModel getModel(
                                 int nCol,
                                 int nRow,
                                 String strText)
      {
      // The comparisons below use the value from getModelColumn. In the column order set up by
      // select, 3 and 4 are the Level and Sales columns, the two that use ComboEditor.
      nCol = tableAccounts.getModelColumn(nCol);

      if ( nCol == 3 )
         {
         if ( modelLevels == null )
            {
            try
               {
                // The parts list is chosen by the manufacturer and the user's assigned territory.
                // Its fifteen level labels are then appended one to one onto entries 2 to 16. For
                // example, if the first label is "Region", the entry "1" becomes "1 Region".
                CHSC_MANUFACTURER_PARTS_LIST list =
                         CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(
                                                    context,
                                                    mfg, context.getAssignedTerritoryID());

                // With no parts list the level entries stay as bare numbers.
                if ( list != null )
                   {
                   strLevels[2] += " "+StringExtras.blankNULL(list.getLevel1Label());
                   strLevels[3] += " "+StringExtras.blankNULL(list.getLevel2Label());
                   strLevels[4] += " "+StringExtras.blankNULL(list.getLevel3Label());
                   strLevels[5] += " "+StringExtras.blankNULL(list.getLevel4Label());
                   strLevels[6] += " "+StringExtras.blankNULL(list.getLevel5Label());
                   strLevels[7] += " "+StringExtras.blankNULL(list.getLevel6Label());
                   strLevels[8] += " "+StringExtras.blankNULL(list.getLevel7Label());
                   strLevels[9] += " "+StringExtras.blankNULL(list.getLevel8Label());
                   strLevels[10] += " "+StringExtras.blankNULL(list.getLevel9Label());
                   strLevels[11] += " "+StringExtras.blankNULL(list.getLevel10Label());
                   strLevels[12] += " "+StringExtras.blankNULL(list.getLevel11Label());
                   strLevels[13] += " "+StringExtras.blankNULL(list.getLevel12Label());
                   strLevels[14] += " "+StringExtras.blankNULL(list.getLevel13Label());
                   strLevels[15] += " "+StringExtras.blankNULL(list.getLevel14Label());
                   strLevels[16] += " "+StringExtras.blankNULL(list.getLevel15Label());
                   }
               }
            catch (Exception e)
               {
               }
            // The list is built even after a failure, so the labels are never looked up again for
            // this listener.
            modelLevels = new JComboBoxArrayModel( strLevels );
            }
         return( modelLevels );
         }

      if ( nCol == 4 )
         {
         if ( modelUsers == null )
            {
            try
               {
                // If loading users throws, modelUsers stays null, null is returned, and the next
                // request for this column tries the load again.
                CHSC_USERS[] list =
                         CHSC_USERS.getAllRows(context);
                modelUsers = new JComboBoxArrayModel( "", list );
               }
            catch (Exception e)
               {
               }
            }
         return( modelUsers );
         }

      // Every other column gets no list.
      return( null );
      }

   public String selected(int nCol, int nRow, Object value)
     {
     // The chosen item's text becomes the cell value, so value must not be null.
     return( value.toString() );
     }




  public JMenuItem createMenuItem(int nCol, int nRow, Object value, String strLabel)
    {
    // The item is labelled with the value's text; strLabel is not used.
    return new JMenuItem(value.toString());
    }
    }



  public void save(Connection conn) throws SQLException
    {
     // Before select has run there is no model, so nothing is written.
     if ( !bSetup )
        {
         // Any open cell edit is ended first, so the model is saved after that edit is finished.
         tableAccounts.stopEditing();
         modelAccounts.save(conn);
        }
    }

  public Representatives()
    {
    try
      {
      jbInit();
      }
    catch(Exception ex)
      {
      ex.printStackTrace();
      }

    }

  public void setValues(UserContext context, CHSC_MANUFACTURERS mfg)
    {
    this.context = context;
    this.mfg     = mfg;


      JTabbedPane.addActionListener(this,new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
              {
                try
                  {
                   select();
                  }
               catch (Exception ex)
                  {
                   // An exception thrown while building the table on first display is shown as a
                   // message rather than propagated.
                   Message.msg(tableAccounts, "Error showing panel", ex);
                  }
              }
        });

    }

  public void select() throws SQLException
    {
    // Skipped once setup is done and also while mfg is null, so a later call made after a
    // manufacturer is bound still builds the table.
    if ( bSetup && mfg != null )
      {
      modelAccounts =
           new DBTableModel(CHSC_REPRESENTATIVEACCOUNTS.
                 getManufacturerAccounts(context,mfg.getManufacturerID()));
      modelAccounts.setEditable(true);

      modelAccounts.addColumn("Customer",   -3).setColumnClass(TextEditor.class);
      modelAccounts.addColumn("Name", -1).setColumnClass(TextEditor.class);
      modelAccounts.addColumn("Account",    3, true).setColumnClass(TextEditor.class);
      // Level and Sales use ComboEditor; their lists come from ComboListener.getModel for model
      // columns 3 and 4.
      modelAccounts.addColumn("Level",      4, true).setColumnClass(ComboEditor.class);
      modelAccounts.addColumn("Sales",      7, true).setColumnClass(ComboEditor.class);


      modelAccounts.setAutoAdd(false);

      tableAccounts.setModel(modelAccounts);
      tableAccounts.setTypeAndFind(false);
      // Created once with the model, so the cached level and user lists last as long as the
      // panel's table.
      tableAccounts.setComboListener(new ComboListener());

      bSetup = false;
      }
    }

  public void getValues()
    {
    if ( !bSetup )
      {
      }
    }

  void jbInit() throws Exception
    {
    jPanel17.setLayout(flowLayout7);
    jLabel19.setText("Representatives:  ");
    // Minimum, preferred and maximum size are all set to 21 by 21, so the flow layout keeps the
    // button a fixed square; cmdAttach gets the same treatment below.
    cmdDelete.setMaximumSize(new Dimension(21, 21));
    cmdDelete.setMinimumSize(new Dimension(21, 21));
    cmdDelete.setToolTipText("Remove account");
    cmdDelete.setPreferredSize(new Dimension(21, 21));
    cmdDelete.setIcon(Icon.getIcon(24,"o5:delete"));
    cmdDelete.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
        {
        cmdDelete_actionPerformed(e);
        }
      });
    cmdAttach.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
        {
        cmdAttach_actionPerformed(e);
        }
      });
    cmdAttach.setIcon(Icon.getIcon(24,"o5:add"));
    cmdAttach.setToolTipText("Add representative");
    cmdAttach.setPreferredSize(new Dimension(21, 21));
    cmdAttach.setMinimumSize(new Dimension(21, 21));
    cmdAttach.setMaximumSize(new Dimension(21, 21));
    flowLayout7.setVgap(0);
    flowLayout7.setHgap(0);
    flowLayout7.setAlignment(FlowLayout.LEFT);
    this.setLayout(borderLayout1);
    jPanel17.add(jLabel19, null);
    jPanel17.add(cmdAttach, null);
    jPanel17.add(cmdDelete, null);
    this.add(tableAccounts, BorderLayout.CENTER);
    this.add(jPanel17, BorderLayout.NORTH);
    }

  void cmdDelete_actionPerformed(ActionEvent e)
    {
      // Does nothing when no row is selected, because getSelectedRow then gives a negative index.
      int nRow = tableAccounts.getSelectedRow();
      if ( nRow >= 0 )
        {
        modelAccounts.removeRow(nRow);
        tableAccounts.setDetailCell(nRow,0);
        }
    }

  void cmdAttach_actionPerformed(ActionEvent e)
    {
    try
      {
      // A null result leaves the table unchanged.
      CHSC_REPRESENTATIVES[] reps =
                    Select.getInstance().selectRepresentatives(context,this, null, true);
      if ( reps != null )
        {
        // Every new account row is passed this same index, taken before the loop.
        int nRow = tableAccounts.getSelectedRow();

        for (int nIndex = 0; nIndex < reps.length; nIndex++)
          {
            // skip representatives that already have an account row
            boolean bDuplicate = false;
            // Scans every current account row for each chosen representative.
            for ( int nDup = 0; nDup < modelAccounts.getRowCount(); nDup++ )
               {
                CHSC_REPRESENTATIVEACCOUNTS dup =
                          (CHSC_REPRESENTATIVEACCOUNTS)modelAccounts.getRowDBObject(nDup);
                // IDs are compared ignoring case, so "rep01" and "REP01" count as the same
                // representative and the second is not added.
                if (dup.getRepresentativeID().compareToIgnoreCase(reps[nIndex].getRepresentativeID() ) == 0)
                  {
                   bDuplicate = true;
                  }
               }
            if ( !bDuplicate )
               {
                // Each new account is built from the context, the current manufacturer and the
                // chosen representative.
                modelAccounts.addRow(nRow, new CHSC_REPRESENTATIVEACCOUNTS(
                               context, mfg, reps[nIndex]));
               }
          }
        tableAccounts.setDetailCell(nRow, 0);
        }
      }
   catch (SQLException ex)
      {
       // Only SQLException is caught here and shown to the user; other exceptions propagate to the
       // caller.
       Message.msg(this,"Error adding account",ex);
      }


    }

ControlFactory cf;


  public void adjust()
    {
    }

  public void bind(DBObject dbo)
    {
    // select uses mfg only during first setup, so binding another manufacturer afterwards does not
    // reload the accounts.
    this.mfg = (CHSC_MANUFACTURERS)dbo;
    }

  public void commit()
    {
    tableAccounts.stopEditing();
    }

  public Object doFind(String strText, int nIndex, Object value)
    {
    return null;
    }

  public String getValue()
    {
    // The control's value is this fixed caption.
    return "Accounts";
    }

  public boolean isDataValid()
    {
    return true;
    }

  public void setControlFactory(ControlFactory cf)
    {
    this.cf = cf;
    }

  /**
   * The argument is ignored; the table stays editable as select sets it.
   */
  public void setEditable(int editable)
    {
    }

  public void setParameters(String strParameters)
    {
    }

  public void setValues()
    {
    }

  public void setup(String strCaption, String strField)
    {
    }

    public void setCaption(String strCaption)
      {
      }

}
