package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.manufacturers.ManufacturerListPanel;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.Message;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
  Feature for reformatting all phone numbers: every stored manufacturer phone or fax
  number of ten digits (eleven with a leading 1) is rewritten as (555) 123-4567;
  a number with another country code (+ not followed by 1) stays as it is.

*/
public class PrettyUpPhoneNumbers extends FeatureWrapper
{
  public PrettyUpPhoneNumbers()
  { super("ingen.oasis.manufacturers.feature.PrettyUpPhoneNumbers", "Pretty Up All Phone Numbers", "1.0", "", null);
  }

  public void action(FeatureAction action)
  {
  Frame.setWaitCursor();
    // One transaction for every update. Commit runs only after all rows are read, and any
    // exception skips it.
    try (UserContext context = UserLogin.getContext(action.getComponent(), 64, 4).startTransaction())
    { int nCount = 0;
      // Rows are updated on the same connection while the select's result set is still open.
      try (PreparedStatement ps = context.getAnyConnection().prepareStatement("SELECT DBID, PhoneNumber FROM CHSC_MANUFACTURER_PHONE");
           PreparedStatement psUpdate = context.getAnyConnection().prepareStatement("UPDATE CHSC_MANUFACTURER_PHONE SET PhoneNumber = ? WHERE DBID = ?");
           ResultSet res = ps.executeQuery())
      { while (res.next())
        { String str = res.getString(2);
          // Only rows whose formatted form differs are written and counted, so a second run
          // reports 0.
          if (str != null && !pretty(str).equals(str))
          { psUpdate.setString(1, pretty(str));
            psUpdate.setInt(2, res.getInt(1));
            psUpdate.executeUpdate();
            nCount++;
          }
        }
      }
      context.commit();
      // The listing is refreshed only when the action came from a manufacturer list.
      if (action.getPanelListing() instanceof ManufacturerListPanel) ((ManufacturerListPanel)action.getPanelListing()).CMDRefresh();
      Message.msg(action.getComponent(), "Pretty Up All Phone Numbers", nCount + " phone number(s) rewritten.");
    } catch (Exception ex)
    { Message.msg(action.getComponent(), "Error rewriting phone numbers", ex);
    }
  Frame.setDefaultCursor();
  }

  /** (555) 123-4567 for a number of ten digits, or eleven with a leading 1; anything else (mail, web, other countries) as it is */
  static String pretty(String str)
  { if (!str.matches("[0-9 ()./+-]+") || (str.contains("+") && !str.replaceAll("[^0-9+]", "").startsWith("+1"))) return str;
    String strDigits = str.replaceAll("[^0-9]", "");
    // "15551234567" drops its leading 1 and becomes ten digits.
    if (strDigits.length() == 11 && strDigits.startsWith("1")) strDigits = strDigits.substring(1);
    // Any other length, such as a seven-digit local number, is left unchanged.
    if (strDigits.length() != 10) return str;
    return "(" + strDigits.substring(0, 3) + ") " + strDigits.substring(3, 6) + "-" + strDigits.substring(6);
  }
}
