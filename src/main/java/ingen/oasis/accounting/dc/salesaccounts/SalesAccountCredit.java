/*
 * Pairs one account ID with the percentage of a sale credited to it. Both setters silently keep
 * the previous value when they reject an input, so the caller cannot tell from the call alone
 * whether it took effect.
 */
package ingen.oasis.accounting.dc.salesaccounts;

import ingen.oasis.interapp.supervisor.ISalesAccountCredit;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.chs.supervisor.CHSC_ACCOUNT_Factory;

import java.math.BigDecimal;
import java.sql.SQLException;

public class SalesAccountCredit implements ISalesAccountCredit
{
   UserContext context;

   String strAccountID;
   BigDecimal bdPercentage;

   public SalesAccountCredit(UserContext context)
   {
      this.context = context;
   }

   public SalesAccountCredit(UserContext context, String accountID, BigDecimal bdPct)
   throws SQLException
   {
      this.context = context;
      this.strAccountID = accountID;
      // A percentage outside 0 to 100 passed here leaves the percentage null, because no earlier
      // value exists.
      this.setSalesPercentage(bdPct);
   }

   @Override
   public String getAccountID ()
   {
      return strAccountID;
   }


   @Override
   public void setAccountID (String accountID)
   throws SQLException
   {
      CHSC_ACCOUNT acct;

      // An unknown ID or a tax account leaves the stored ID unchanged; otherwise the ID is stored
      // in the form the factory's account object returns.
      acct = CHSC_ACCOUNT_Factory.getInstance().getAccountByID(context, accountID);
      if (acct != null && !acct.isTax())
      {
         this.strAccountID = acct.getAccountID();
      }
   }


   @Override
   public BigDecimal getSalesPercentage ()
   {
      return bdPercentage;
   }


   @Override
   public void setSalesPercentage (BigDecimal bdPercentage)
   {
      double     d = 0;


      // Null counts as zero, so null clears the percentage, while a value such as 150 or -5 is
      // ignored and the old value stays.
      if (bdPercentage == null)
      {
         bdPercentage = BigDecimal.ZERO;
      }

      d = bdPercentage.doubleValue();
      if (d >= 0 && d <= 100)
      {
         this.bdPercentage = bdPercentage;
      }
   }
}
