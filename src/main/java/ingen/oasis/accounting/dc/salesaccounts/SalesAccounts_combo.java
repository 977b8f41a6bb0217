/*
 * Supplies the combo editor for the account column of the sales account table. getModel builds a
 * list of sales accounts from the account factory on first use and caches it for every later row.
 * createMenuItem filters the popup by the text typed so far.
 */
package ingen.oasis.accounting.dc.salesaccounts;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;
import istad.swing.JComboBoxArrayModel;
import istad.swing.Message;
import istad.swing.jtable.ComboEditorListener;
import istad.util.StringExtras;

import java.sql.SQLException;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;

/**
 *
 * For choosing sales accounts
 *
 */
public class SalesAccounts_combo implements ComboEditorListener
{
   UserContext context;


   public SalesAccounts_combo(UserContext context)
   {
      this.context = context;
   }


   @Override
   public String selected (int nCol, int nRow, Object obj)
   {
      // Passes on the text form of the chosen item, so what the cell receives depends on that
      // object's toString.
      return obj.toString();
   }


   @Override
   public JMenuItem createMenuItem (int nCol, int nRow, Object obj, String strWhat)
   {
      CHSC_ACCOUNT act;
      String lcWhat, lcAccount;

      if (obj instanceof CHSC_ACCOUNT)
      {
         act = (CHSC_ACCOUNT)obj;

         // Matching ignores case and tests only the start of the account ID. For example, typed
         // "ab" offers an account whose ID is "AB12", and empty or null text offers every account.
         lcWhat = strWhat==null ? "" : strWhat.toUpperCase();
         lcAccount = StringExtras.blankNULL(act.getAccountID()).toUpperCase();
         if (lcWhat.length() == 0 || lcAccount.startsWith(lcWhat))
         {
            return new JMenuItem(act.getAccountID() + " - " + act.getDescription());
         }
      }
      else
      {
         // Items that are not accounts are always offered under their text, with no filtering.
         return new JMenuItem(obj.toString());
      }

      // An account that does not match the typed text gets no menu item.
      return null;
   }


   @Override
   public int getPopupDelay (int nCol)
   {
      return 0;
   }


   /**
    * Shared by all rows because the account list does not depend on the row.
    */
   ComboBoxModel modelAccounts = null;


   @Override
   public ComboBoxModel getModel(int nCol, int nRow, String what)
   {
      CHSC_ACCOUNT data[];

      switch (nCol)
      {
         default:
           return null;

         case SalesAccounts_model.COL_ACCOUNT:
            // After an SQLException the cache stays null, so this call returns null and the next
            // call tries the load again.
            if (modelAccounts == null)
            {
               try
               {
                  data = CHSC_ACCOUNT_Factory.getInstance().getSalesAccounts(context, true);

                  modelAccounts = new JComboBoxArrayModel(data);
               }
               catch (SQLException ex)
               {
                  Message.msg(null, "Error loading sales accounts", ex);
               }
            }

            return this.modelAccounts;  
         }
   }
}
