/*
 * Builds the groups for a contact list. Each constructor takes either a manufacturer or a
 * customer, and getWorkgroups turns that party into the territories linked to it. getUserGroups is
 * then called once per territory to split its users into role groups. The three role flags set at
 * construction decide which groups each territory gets.
 */
package ingen.oasis.users.feature;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_REPPED_BY;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_REPED_AT;
import istad.chs.supervisor.CHSC_TERRITORY;

import java.sql.SQLException;
import java.util.ArrayList;

public class ContactListData {
  UserContext context;
  CHSC_MANUFACTURERS mfg;
  /**
   * Each constructor sets only one of mfg or customer, so the other stays null.
   */
  CHSC_DISTRIBUTORS customer;
  boolean bCSRSelected;
  boolean bQuoterSelected;
  boolean bSalesSelected;

  public ContactListData(UserContext context, CHSC_MANUFACTURERS mfg, boolean bCSRSelected, boolean bQuoterSelected, boolean bSalesSelected) {
    this.context =  context;
    this.mfg = mfg;
    this.bCSRSelected = bCSRSelected;
    this.bQuoterSelected = bQuoterSelected;
    this.bSalesSelected = bSalesSelected;
  }
  public ContactListData(UserContext context, CHSC_DISTRIBUTORS customer, boolean bCSRSelected, boolean bQuoterSelected, boolean bSalesSelected) {
    this.context =  context;
    this.customer = customer;
    this.bCSRSelected = bCSRSelected;
    this.bQuoterSelected = bQuoterSelected;
    this.bSalesSelected = bSalesSelected;
  }
  public ArrayList<CHSC_TERRITORY> getWorkgroups() throws Exception {
    ArrayList<CHSC_TERRITORY> alWorkgroups = new ArrayList<CHSC_TERRITORY>();
    // If mfg is set, the customer is never looked at. With neither set, the list comes back empty.
    // There is one territory lookup per link row, so the list follows the order of the link rows.
    if (mfg != null) {
      CHSC_MANUFACTURER_REPED_AT[] mrbs = CHSC_MANUFACTURER_REPED_AT.getForManufacturer(context.getAnyConnection(), mfg.getManufacturerID());
      for(CHSC_MANUFACTURER_REPED_AT mrb : mrbs)
        alWorkgroups.add(CHSC_TERRITORY.getTerritory(context, mrb.getTerritoryID()));
    } else if (customer != null) {
      CHSC_DISTRIBUTORS_REPPED_BY[] drbs = CHSC_DISTRIBUTORS_REPPED_BY.getForDistributor(context.getAnyConnection(), customer.getDistributorID());
      for(CHSC_DISTRIBUTORS_REPPED_BY drb : drbs)
        alWorkgroups.add(CHSC_TERRITORY.getTerritory(context, drb.getTerritoryID()));
    }
    return alWorkgroups;
  }
  public ArrayList<UserGroup> getUserGroups(CHSC_TERRITORY trty) throws SQLException {
    ArrayList<UserGroup> alGroups = new ArrayList<UserGroup>();
    // With no role flag set, one "Users" group is made. Otherwise there is one group per set flag,
    // in the order CSR, Quoter, OutsideSales, followed by a "NotSpecified" group. For example, CSR
    // and Sales set gives CSR, OutsideSales, NotSpecified.
    if (!bSalesSelected && !bQuoterSelected && !bCSRSelected) {
      alGroups.add(new UserGroup(trty, "Users", false, context));
    }
    else {
      if (bCSRSelected)
        alGroups.add(new UserGroup(trty, "CSR", "CSR", context));
      if (bQuoterSelected)
        alGroups.add(new UserGroup(trty, "Quoter", "Quoter", context));
      if (bSalesSelected)
        alGroups.add(new UserGroup(trty, "OutsideSales", "Sales", context));
      alGroups.add(new UserGroup(trty, "NotSpecified", true, context));
    }
    return alGroups;
  }
}
