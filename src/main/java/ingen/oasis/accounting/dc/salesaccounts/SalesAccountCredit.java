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
   BigDecimal nPercentage;

   public SalesAccountCredit(UserContext context)
   {
      this.context = context;
   }

   public SalesAccountCredit(UserContext context, String accountID, BigDecimal nPct)
   throws SQLException
   {
      this.context = context;
      this.strAccountID = accountID;
      this.setSalesPercentage(nPct);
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

      acct = CHSC_ACCOUNT_Factory.getInstance().getAccountByID(context, accountID);
      if (acct != null && !acct.isTax())
      {
         this.strAccountID = acct.getAccountID();
      }
   }


   @Override
   public BigDecimal getSalesPercentage ()
   {
      return nPercentage;
   }


   @Override
   public void setSalesPercentage (BigDecimal nPercentage)
   {
      double     d = 0;


      if (nPercentage == null)
      {
         nPercentage = BigDecimal.ZERO;
      }

      d = nPercentage.doubleValue();
      if (d >= 0 && d <= 100)
      {
         this.nPercentage = nPercentage;
      }
   }
}
