/*
 * Checks the login's access, then opens the dialog that prints a contact list of users.
 */
package ingen.oasis.users.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.NoAccessException;
import istad.chs.UserLogin;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PrintContactList extends FeatureWrapper{
  public PrintContactList() {
    super("ingen.oasis.users.feature.PrintContactList", "Print Contact List", "1.0", "Print a contact list of oasis users", "o5:printer");
  }

  @Override
  public void action(FeatureAction action){
      try{
         // The returned context is not kept. The call serves only as an access check.
         UserLogin.getContext(null, -1, 127); 
      } catch (NoAccessException ex){
          Logger.getLogger(PrintContactList_Dialog.class.getName()).log(Level.SEVERE, null, ex);
          return;
      } catch (SQLException ex){
          Logger.getLogger(PrintContactList_Dialog.class.getName()).log(Level.SEVERE, null, ex);
      }
      PrintContactList_Dialog.main();
  }
}
