/*
 * Backs the editable table of sales account credits with a copy of the list it is given. A blank
 * row is added at the end for entry, both in the constructor and when the last row is edited.
 * Edits go through the permission checks on sa and are committed. After each edit, validate trims
 * any total above 100 percent from the top rows down, and listeners are told. getValueAt wraps
 * inconsistent cells in a warning editor. getSalesAccounts, isDataValid and getTextForm read the
 * rows back for saving, checking and display.
 */
package ingen.oasis.accounting.dc.salesaccounts;

import ingen.oasis.accounting.dc.SalesAccounts;
import ingen.oasis.interapp.supervisor.ISalesAccountCredit;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;
import istad.math.BDMath;
import istad.math.Constants;
import istad.print.Styles;
import istad.swing.Message;
import istad.swing.jtable.ColorableEditorWarning;
import istad.swing.jtable.ComboTextEditor;
import istad.swing.jtable.PercentEditor;
import istad.util.Debug;
import istad.util.StringExtras;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class SalesAccounts_model implements TableModel
{
   /**
    * One warning instance serves every flagged cell, so its tooltip and value always describe the
    * cell most recently read.
    */
   ColorableEditorWarning cew = new ColorableEditorWarning();

   UserContext context;

   final static int COL_ACCOUNT = 0;
   final static int COL_PERCENT = 1;
   /**
    * Not final: the constructor sets it to 1 without either access right, which hides the percent
    * column.
    */
   int COLS = 2;


   SalesAccounts sa;
   ArrayList<ISalesAccountCredit> vAccounts;

   ArrayList<TableModelListener> vListeners = new ArrayList<TableModelListener>();


   boolean bEditable = true;




   public SalesAccounts_model(SalesAccounts sa, ArrayList<ISalesAccountCredit> vAccounts)
   {
      this.sa = sa;
      // A shallow copy, so adding or removing rows leaves the caller's list alone, but changes to
      // an existing credit reach the caller's objects.
      this.vAccounts = (ArrayList<ISalesAccountCredit>)vAccounts.clone();


      this.validate();
      this.addRow();

      context = sa.getTS().getContext();

      // Access is checked once, here; setEditable can change the flag later.
      this.bEditable = context.hasAccess(2097152, 4);


      if (context.hasAccess(2097152, 16)
          || context.hasAccess(2097152, 32))
      {
         this.COLS = 2;
      }
      else
      {
         this.COLS = 1;  // account column only
      }

      this.validate();
   }


   /**
    * Returns only rows with a non-blank account and a percentage above zero, so the blank entry
    * row and cleared rows are left out.
    */
   public ArrayList<ISalesAccountCredit> getSalesAccounts()
   {
      ArrayList<ISalesAccountCredit>  vTmp = new ArrayList<ISalesAccountCredit>();


      for (ISalesAccountCredit sac : this.vAccounts)
      {
         if (StringExtras.isBlankNULL(sac.getAccountID())       // only non-blank accounts
            ||  sac.getSalesPercentage()==null                  // with percentages > 0
            || sac.getSalesPercentage().doubleValue() <= 0)     // with percentages > 0
         {
            continue;
         }

         vTmp.add(sac);
      }

      return vTmp;
   }


   public void addRow()
   {
      // Takes the context from sa because the constructor calls this before the context field is
      // set.
      this.vAccounts.add(new SalesAccountCredit(sa.getTS().getContext()));
      this.fireListeners();
   }


   public void removeRow(int i)
   {
      try
      {
         // The row is removed only after sa confirms the change. The commit runs even when the
         // change is refused, and an SQLException is shown to the user with the row kept.
         if (sa.getAskOkToChange(sa.getTS().getConnection()) && sa.isOkToChangeAccounts())
         {
            this.vAccounts.remove(i);

            this.fireListeners();
         }

         sa.getTS().getConnection().commit();
      }
      catch (SQLException ex)
      {
         Message.msg(sa, "Error updating accounts", ex);
      }
   }




   @Override
   public Class<?> getColumnClass (int nCol)
   {
      switch (nCol)
      {
         case COL_ACCOUNT:
            return ComboTextEditor.class;

         case COL_PERCENT:
            return PercentEditor.class;
      }

      return String.class;
   }


   @Override
   public int getColumnCount ()
   {
      return COLS;
   }


   @Override
   public String getColumnName (int nCol)
   {
      switch (nCol)
      {
         case COL_ACCOUNT:
            return "Account";

         case COL_PERCENT:
            return "Percent";
      }

      return null;
   }


   @Override
   public int getRowCount ()
   {
      return this.vAccounts.size();
   }



   /**
    * Rows that break a rule return the warning editor instead of the raw value. For example, a
    * blank account with 25 flags both cells "No sales account", and an account on two rows flags
    * its account cell.
    */
   @Override
   public Object getValueAt (int nRow, int nCol)
   {
      Object obj = null;


      switch (nCol)
      {
         case COL_ACCOUNT:
            obj = this.vAccounts.get(nRow).getAccountID();


            if (StringExtras.isBlankNULL(vAccounts.get(nRow).getAccountID()))
            {
               if (vAccounts.get(nRow).getSalesPercentage() != null
                  && vAccounts.get(nRow).getSalesPercentage().doubleValue() > 0)
               {
                  cew.setToolTipText("No sales account");
                  cew.setValue(obj);
                  obj = cew;
               }
            }
            else
            {
               // The count includes this row, so a count above 1 means another row holds the same
               // account.
               if ( countAccountID(vAccounts.get(nRow).getAccountID()) > 1)
               {
                  cew.setToolTipText("Account appears multiple times");
                  cew.setValue(obj);
                  obj = cew;
               }
            }
            break;

         case COL_PERCENT:
            obj = this.vAccounts.get(nRow).getSalesPercentage();

            if (StringExtras.isBlankNULL(vAccounts.get(nRow).getAccountID()))
            {
               if (vAccounts.get(nRow).getSalesPercentage() != null
                  && vAccounts.get(nRow).getSalesPercentage().doubleValue() > 0)
               {
                  cew.setToolTipText("No sales account");
                  cew.setValue(obj);
                  obj = cew;
               }
            }
            else
            {
               if (this.vAccounts.get(nRow).getSalesPercentage() == null
                  || this.vAccounts.get(nRow).getSalesPercentage().doubleValue() == 0)
               {
                  cew.setToolTipText("No sales percentage");
                  cew.setValue(obj);
                  obj = cew;
               }
            }
            break;
      }

      return obj;
   }


   /**
    * A linear scan, run for each non-blank account cell that is read.
    */
   int countAccountID(String account)
   {
      int nCount = 0;

      for (ISalesAccountCredit sac : vAccounts)
      {
         if (StringExtras.isEqualNULL(sac.getAccountID(), account))
         {
            nCount++;
         }
      }
      return nCount;
   }


   @Override
   public boolean isCellEditable (int nRow, int nCol)
   {
      switch (nCol)
      {
         case COL_ACCOUNT:
         case COL_PERCENT:
            return this.bEditable;
      }

      return false;
   }

      
   public void setEditable (boolean b)
   {
      bEditable = b;
   }
   

   @Override
   public void setValueAt (Object obj, int nRow, int nCol)
   {
      // Editing the last row first appends a new blank row, so there is still an empty row for
      // entry after this edit.
      if (nRow >= this.vAccounts.size()-1)
      {
         this.addRow();
      }


      try
      {
         if (sa.getAskOkToChange(sa.getTS().getConnection()) && sa.isOkToChangeAccounts())
         {
            switch (nCol)
            {
               case COL_ACCOUNT:
                  // An account picked from the combo is used directly. Typed text must name an
                  // existing, active account. setAccountID then also rejects tax accounts, and
                  // values of any other type are ignored.
                  if (obj instanceof CHSC_ACCOUNT)
                  {
                     CHSC_ACCOUNT a = (CHSC_ACCOUNT)obj;

                     this.vAccounts.get(nRow).setAccountID(a.getAccountID());
                  }
                  else if (obj instanceof String)
                  {
                     String str = (String)obj;
                     CHSC_ACCOUNT a = CHSC_ACCOUNT_Factory.getInstance().getAccountByID(context, str);

                     if (a != null && a.isActive())
                     {
                        this.vAccounts.get(nRow).setAccountID(a.getAccountID());
                     }
                  }
                  //else ignore
                  break;

               case COL_PERCENT:
                  // The editor must supply a BigDecimal or null. Null becomes zero, and values
                  // outside 0 to 100 are ignored.
                  this.vAccounts.get(nRow).setSalesPercentage((BigDecimal)obj);
                  break;
            }

            // Validation runs after the new value is stored, so a value that pushes the total
            // above 100 is offset by trimming earlier rows.
            sa.getTS().getContext().commit();
            this.validate();

            this.fireListeners();
         }

         sa.getTS().getConnection().commit();
      }
      catch (SQLException ex)
      {
         Message.msg(sa, "Error modifying sales account", ex);
      }


      if (nRow >= this.vAccounts.size()-1)
      {
         this.addRow();
      }
   }



   /**
    * Sums every row, including the blank entry row.
    */
   public BigDecimal getTotalPercentage()
   {
      BigDecimal bdTotal = BigDecimal.ZERO;


      for (ISalesAccountCredit sac : this.vAccounts)
      {
         bdTotal = BDMath.add(bdTotal, sac.getSalesPercentage());
      }

      return bdTotal;
   }


   /**
    * Checks every row instead of stopping at the first fault. It fails on a blank account with a
    * positive percentage, on an account with no percentage or zero, and on an account ID seen
    * twice, compared as exact strings.
    */
   public boolean isDataValid()
   {
      boolean bValid = true;
      HashSet<String> hs = new HashSet<String>();


      for (ISalesAccountCredit sac : this.vAccounts)
      {
         if (StringExtras.isBlankNULL(sac.getAccountID()))
         {
            if (sac.getSalesPercentage() != null && sac.getSalesPercentage().doubleValue() > 0)
            {
               bValid = false;
            }
         }
         else
         {
            if (sac.getSalesPercentage() == null || sac.getSalesPercentage().doubleValue() == 0)
            {
               bValid = false;
            }

            if (hs.contains(sac.getAccountID()))
            {
               bValid = false;
            }
            hs.add(sac.getAccountID());
         }
      }

      return bValid;
   }


   /**
    * Trims the excess over 100 from rows in list order. For example, rows 20, 100 and 50 total
    * 170, which is 70 over. Row one drops to 0, leaving 50 over, and row two drops to 50, so the
    * rows become 0, 50 and 50, a total of 100.
    */
   void validate ()
   {
      BigDecimal bdTotal, bdDelta, tmp;


      bdTotal = this.getTotalPercentage();
      bdDelta = BDMath.subtract(bdTotal, Constants.bd100);

      // Totals of 100 or less are left as they are.
      if (bdDelta == null || bdDelta.doubleValue() <= 0)
      {
         return;
      }

      // take the excess over 100% off the accounts in order
      for (ISalesAccountCredit sac : this.vAccounts)
      {
         if (bdDelta.doubleValue() == 0)
         {
            if (!StringExtras.isBlankNULL(sac.getAccountID()))
            {
               sac.setSalesPercentage(Constants.bd100);
            }
            return;
         }

         // A missing percentage counts as zero, so the subtraction below always has a value to
         // work with.
         if (sac.getSalesPercentage()==null)
         {
            sac.setSalesPercentage(BigDecimal.ZERO);
         }

         if (bdDelta.compareTo(sac.getSalesPercentage()) <= 0)
         {
            tmp = sac.getSalesPercentage().subtract(bdDelta);
            sac.setSalesPercentage(tmp);

            bdDelta = BigDecimal.ZERO;
            this.fireListeners();

            return;
         }
         else
         {
            bdDelta = bdDelta.subtract(sac.getSalesPercentage());
            sac.setSalesPercentage(BigDecimal.ZERO);
            this.fireListeners();
         }
      }
   }





   @Override
   public void addTableModelListener(TableModelListener listener)
   {
      vListeners.add(listener);
   }


   @Override
   public void removeTableModelListener(TableModelListener listener)
   {
      vListeners.remove(listener);
   }


   /**
    * Stops nested notification when a listener changes the model from inside tableChanged. Changes
    * made during the callback are not announced separately.
    */
   boolean bInFire = false;


   void fireListeners()
   {
      if (bInFire)
      {
         return;
      }
      bInFire = true;


      for (TableModelListener l : vListeners)
      {
         try
         {
            // Each listener gets a whole-table change event. An exception from one listener is
            // logged, and the remaining listeners are still told.
            l.tableChanged(new TableModelEvent(this));
         }
         catch (Exception ex)
         {
            Debug.log(ex);
         }
      }

      bInFire = false;
   }



   /**
    * Builds one line per non-blank account, made of the account ID and the formatted percentage,
    * each ending in a newline. The lines are sorted as whole strings, and the result is an empty
    * string when no account is set.
    */
   public String getTextForm()
   {
      String str = "";
      ArrayList<String> v = new ArrayList<String>();

      for (ISalesAccountCredit sac : vAccounts)
      {
         if (StringExtras.isBlankNULL(sac.getAccountID()))
         {
            continue;
         }

         v.add("" + sac.getAccountID() + " " + Styles.getInstance().P2Format100(sac.getSalesPercentage()));
      }


      Object oa[] = v.toArray();

      Arrays.sort(oa);

      for (Object o : oa)
      {
         str += o + "\n";
      }

      return str;
   }
}
