package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.swing.QuickPrint;
import istad.swing.Message;

/**
  Manufacturer line card feature.

*/
public class LineCard extends FeatureWrapper
{
  /** Constructs the LineCard feature */
  public LineCard()
  { super("ingen.oasis.manufacturers.feature.LineCard", "Line Card", "1.0", "", null);
  }
  
  /**
   Executed when the menu item is clicked.
 @param action contains the details of the menu that was clicked.
*/
  public void action(FeatureAction action)
  { String strPrinter = QuickPrint.activate(action.getComponent(), "Line Card");
    // When no printer comes back, nothing is printed and access is not checked.
    if (strPrinter != null)
    { try
      { UserContext context = UserLogin.getContext(action.getComponent(), 64, 64);
        // Stays null for users with the wider access, so no territory limit is passed to the
        // report.
        String strTerritoryID = null;
        // Users without the wider access only get their own territory
        if (!context.hasAccess(64, 16)) strTerritoryID = context.getAssignedTerritoryID();
        istad.chs.reports.standard.LineCard lc = new istad.chs.reports.standard.LineCard(context, "Line Card", strPrinter, strTerritoryID);
        lc.print();
      } catch (Exception ex)
      { Message.msg(action.getComponent(), "Error", ex);
      }
    }
  }
}
