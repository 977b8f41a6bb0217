/*
 * Shows and edits a distributor's manufacturer accounts in a table, with add and remove buttons
 * above it. setValues stores the user context and distributor and registers a listener that calls
 * select. select builds the table model from the distributor's accounts only once. Rows are then
 * added from a manufacturer picker, skipping duplicates, or removed by selection. save writes the
 * model through the given connection once it exists.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.interapp.supervisor.Select;
import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.JComboBoxArrayModel;
import istad.swing.Message;
import istad.swing.jtable.ComboEditor;
import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.CurrencyEditor;
import istad.swing.jtable.LargeTextEditor;
import istad.swing.jtable.NumberEditor;
import istad.swing.jtable.TextEditor;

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
import norian.util.NString;

public class Accounts extends JPanel implements IControl
{
  UserContext context;
  CHSC_DISTRIBUTORS dist;
  /**
   * True until select has built the table model; while true, save does nothing and select will
   * build the model.
   */
  boolean bSetup = true;
  DBTableModel modelAccounts = null;
  /**
   * Edit mode passed to setEditable; it is only read when select builds the model, so a later
   * change has no effect on a model already built.
   */
  int nEditable;
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout7 = new FlowLayout();
  JButton cmdAttach = new JButton();
  JButton cmdDelete = new JButton();
  JLabel jLabel19 = new JLabel();
  JPanel jPanel17 = new JPanel();
  IntegratedTable tableAccounts = new IntegratedTable();

  /**
   * Supplies the drop-down choices for the combo-edited columns of the accounts table.
   */
  public class ComboListener implements ComboEditorListener
  {
    String[] strLevels = {"OPath", "Book", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" };
    ComboBoxModel modelLevels = null, modelAllowance, modelUsers, modelYN;

    ComboListener()
    {
      modelLevels = null;
      String[] strAllowances = {"NONE", "Weight", "SELL Amount", "NET Amount", "Amount and Weight"};
      modelAllowance = new JComboBoxArrayModel(strAllowances);
      String[] strYN = {"N","Y"};
      modelYN = new JComboBoxArrayModel(strYN);
    }

    public int getPopupDelay(int nCol)
    {
        return 0;
    }

    /**
     * The view column is first mapped to a model column. These match the addColumn order in
     * select: 3 Level, 6 Sales, 7 Stocking and 8 Allowance. Any other column gets null. The user
     * list is loaded only on first use. If loading fails, the error is shown, null is returned and
     * modelUsers stays null, so the next call tries again.
     */
    public ComboBoxModel getModel(int nCol, int nRow, String text)
    {
      nCol = tableAccounts.getModelColumn(nCol);
      if (nCol == 3)
      {
        if (modelLevels == null)
        {
          modelLevels = new JComboBoxArrayModel(strLevels);
        }
        return modelLevels;
      }
      if (nCol == 8)
      {
        return modelAllowance;
      }
      if (nCol == 6)
      {
        if (modelUsers == null)
        {
          try
          {
            CHSC_USERS[] list = CHSC_USERS.getAllRows(context);
            modelUsers = new JComboBoxArrayModel("", list);
          }
          catch (Exception e)
          {
            Message.msg(tableAccounts, "Error loading users", e);
          }
        }
        return modelUsers;
      }
      if (nCol == 7)
      {
        return modelYN;
      }
      return null;
    }

    public String selected(int nCol, int nRow, Object value)
    {
      return value.toString();
    }

    public JMenuItem createMenuItem(int nCol, int nRow, Object value, String text)
    {
      return new JMenuItem(value.toString());
    }
  }

  public boolean isDirty()
  {
    if (!bSetup)
    {
    }
    return false;
  }

  /**
   * Ends any cell edit in progress before saving, so the value being typed is included.
   */
  public void save(Connection conn) throws SQLException
  {
    if (!bSetup)
    {
        tableAccounts.stopEditing();
        modelAccounts.save(conn);
    }
  }

  public Accounts()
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

  /**
   * Loading is deferred: the table is filled by select, which the registered listener calls, not
   * here.
   */
  public void setValues(UserContext context, CHSC_DISTRIBUTORS dist)
  {
    this.context = context;
    this.dist = dist;
    JTabbedPane.addActionListener(this, new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                select();
            }
            catch (Exception ex)
            {
                Message.msg(tableAccounts, "Error showing panel", ex);
            }
        }
    });
  }

  public void select() throws SQLException
  {
    // Skips when already built, when there is no distributor, or when its ID is blank, such as a
    // distributor not yet saved. In those cases modelAccounts is left unchanged.
    if (bSetup && dist != null && !NString.isBlank(dist.getDistributorID()))
    {
      // Negative column numbers mark the read-only Manufacturer and Name columns. The rest pass
      // true and are editable, each with its own cell editor.
      modelAccounts = new DBTableModel(CHSC_DISTRIBUTORACCOUNTS.getDistributorAccounts(context, dist.getDistributorID()));
      modelAccounts.setEditable(true);
      modelAccounts.addColumn("Manufacturer", -4).setColumnClass(TextEditor.class);
      modelAccounts.addColumn("Name", -2).setColumnClass(TextEditor.class);
      modelAccounts.addColumn("Account", 3, true).setColumnClass(TextEditor.class);
      modelAccounts.addColumn("Level", 5, true).setColumnClass(ComboEditor.class);
      modelAccounts.addColumn("Program", 4, true).setColumnClass(TextEditor.class);
      modelAccounts.addColumn("Quote", 6, true).setColumnClass(TextEditor.class);
      modelAccounts.addColumn("Sales", 14, true).setColumnClass(ComboEditor.class);
      modelAccounts.addColumn("Stocking", 15, true).setColumnClass(ComboEditor.class);
      modelAccounts.addColumn("Allowance", 8, true).setColumnClass(ComboEditor.class);
      modelAccounts.addColumn("Amount", 10, true).setColumnClass(CurrencyEditor.class);
      modelAccounts.addColumn("Weight", 9, true).setColumnClass(NumberEditor.class);
      modelAccounts.addColumn("Ord Terms Txt", 13, true).setColumnClass(LargeTextEditor.class);
      modelAccounts.setAutoAdd(false);
      tableAccounts.setModel(modelAccounts);
      tableAccounts.setTypeAndFind(false);
      tableAccounts.setComboListener(new ComboListener());
      // Edit modes 1 and -1 make the whole model read-only, overriding the setEditable(true) call
      // above.
      if (nEditable == 1 || nEditable == -1)
      {
          modelAccounts.setEditable(false);
      }
      // After this, select does nothing, even if bind later supplies another distributor.
      bSetup = false;
    }
  }

  public void getValues()
  {
    if (!bSetup)
    {
    }
  }

  void jbInit() throws Exception
  {
    jPanel17.setLayout(flowLayout7);
    jLabel19.setText("Accounts assigned by the Manufacturer:  ");
    cmdDelete.setMaximumSize(new Dimension(21, 21));
    cmdDelete.setMinimumSize(new Dimension(21, 21));
    cmdDelete.setToolTipText("Remove account");
    cmdDelete.setPreferredSize(new Dimension(21, 21));
    cmdDelete.setIcon(Icon.getIcon(24, "o5:delete"));
    cmdDelete.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        cmdDelete_actionPerformed(e);
      }
    });
    cmdAttach.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        cmdAttach_actionPerformed(e);
      }
    });
    cmdAttach.setIcon(Icon.getIcon(24, "o5:add"));
    cmdAttach.setToolTipText("Add account");
    cmdAttach.setPreferredSize(new Dimension(21, 21));
    cmdAttach.setMinimumSize(new Dimension(21, 21));
    cmdAttach.setMaximumSize(new Dimension(21, 21));
    flowLayout7.setVgap(0);
    flowLayout7.setHgap(0);
    flowLayout7.setAlignment(FlowLayout.LEFT);
    setLayout(borderLayout1);
    jPanel17.add(jLabel19, null);
    jPanel17.add(cmdAttach, null);
    jPanel17.add(cmdDelete, null);
    add(tableAccounts, BorderLayout.CENTER);
    add(jPanel17, BorderLayout.NORTH);
  }

  /**
   * Does nothing when no row is selected, i.e. when getSelectedRow returns -1.
   */
  void cmdDelete_actionPerformed(ActionEvent e)
  {
    int nRow = tableAccounts.getSelectedRow();
    if (nRow >= 0)
    {
      modelAccounts.removeRow(nRow);
      tableAccounts.setDetailCell(nRow, 0);
    }
  }

  void cmdAttach_actionPerformed(ActionEvent e)
  {
    try
    {
      // Builds the model first if needed, so accounts can be added before the panel has been
      // shown. A blank ID leaves the model unbuilt, which is why the check below must return
      // before it is used.
      select();
      if (NString.isBlank(dist.getDistributorID()))
      {
        Message.msg(this, "Must save changes first", "Save changes before adding accounts");
        return;
      }
      CHSC_MANUFACTURERS[] mfgs = Select.getInstance().selectManufacturers(context, this, true, false, null, 3);
      if (mfgs != null)
      {
        int nRow = tableAccounts.getSelectedRow();
        // Each picked manufacturer is compared, ignoring case, with every row already in the
        // model, including rows added earlier in this loop. For example, picking "abc" when a row
        // holds "ABC" adds nothing. New rows go in at the row selected before the picker opened.
        for (int nIndex = 0; nIndex < mfgs.length; nIndex++)
        {
          boolean bDuplicate = false;
          // Check for duplicate
          CHSC_DISTRIBUTORACCOUNTS dup;
          for (int nDup = 0; nDup < modelAccounts.getRowCount(); nDup++)
          {
            dup = (CHSC_DISTRIBUTORACCOUNTS)modelAccounts.getRowDBObject(nDup);
            if (dup.getManufacturerID().compareToIgnoreCase(mfgs[nIndex].getManufacturerID()) == 0)
            {
              bDuplicate = true;
            }
          }
          if (!bDuplicate)
          {
            modelAccounts.addRow(nRow, new CHSC_DISTRIBUTORACCOUNTS(context, mfgs[nIndex], dist));
          }
        }
        tableAccounts.setDetailCell(nRow, 0);
      }
    }
    catch (SQLException ex)
    {
      Message.msg(this, "Error adding account", ex);
    }
  }

  public void adjust()
  {
  }

  /**
   * Only replaces the distributor; it does not reset bSetup or rebuild an existing model.
   */
  public void bind(DBObject dbo)
  {
      this.dist = (CHSC_DISTRIBUTORS)dbo;
  }

  public void commit()
  {
    tableAccounts.stopEditing();
  }

  public Object doFind(String text, int nIndex, Object value)
  {
    return null;
  }

  public String getValue()
  {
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

  ControlFactory cf;

  public void setEditable(int nEditable)
  {
      this.nEditable = nEditable;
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
