/*
 * Builds and prints one contact list document for each selected manufacturer or customer. A
 * constructor stores the title, the role flags, a recipient label and one of the two arrays. print
 * then walks that array, builds a ContactListData for each entry and calls generateXML, which
 * fills the UserContactList.xml template with header fields and one table per workgroup, then
 * sends it to the printer in strPrinter. Call setPrinter before print to use anything other than
 * the default printer string.
 */
package ingen.oasis.users.feature;

import ingen.oasis.users.Specialization;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.swing.PrinterJob;
import istad.print.Styles;
import istad.print.templates.Document;
import istad.print.templates.DynamicTable;
import istad.sql.DBObject;

import java.util.ArrayList;
import java.util.Vector;

public class UserContactList {
    Styles styles = Styles.getInstance();
    /**
     * Column indexes into each seven-column DynamicTable; generateXML sets no header for
     * COL_TITLE.
     */
    public static final int COL_TITLE = 0;
    public static final int COL_NAME = 1;
    public static final int COL_EMAIL = 2;
    public static final int COL_PHONE = 3;
    public static final int COL_FAX = 4;
    public static final int COL_LINE_TYPE = 5;
    public static final int COL_ROLE = 6;
    public static final int COLS = 7;
       
    boolean bCSRSelected;
    boolean bQuoterSelected;
    boolean bSalesSelected;
    /**
     * Must be "Manufacturers" or "Customers" for print to output anything; any other value falls
     * through print's switch and does nothing.
     */
    String recipients;
    
    /**
     * Data for the current entry, reassigned by print on each loop pass and read by generateXML.
     */
    ContactListData contactData;
    
    /**
     * Default printer target, replaced by setPrinter.
     */
    String strPrinter = "swing:";
    
    String strTitle;
    /**
     * Only the array belonging to the constructor used is set; the other stays null.
     */
    CHSC_MANUFACTURERS[] mfgs;
    CHSC_DISTRIBUTORS[] customers;
    UserContext context = null;

    public void setPrinter(String strPrinter) { this.strPrinter = strPrinter; }
    
    /**
     * Pairs with recipients "Manufacturers"; paired with "Customers", print would loop over the
     * null customers array.
     */
    public UserContactList(UserContext context, String strTitle,CHSC_MANUFACTURERS[] mfgs, boolean bCSRSelected, boolean bQuoterSelected, boolean bSalesSelected, String recipients) throws Exception {
            this.context = context;
            this.mfgs = mfgs;
            this.strTitle = strTitle;
            this.bCSRSelected = bCSRSelected;
            this.bSalesSelected = bSalesSelected;
            this.bQuoterSelected = bQuoterSelected;
            this.recipients = recipients;
    }
    public UserContactList(UserContext context, String strTitle,CHSC_DISTRIBUTORS[] customers, boolean bCSRSelected, boolean bQuoterSelected, boolean bSalesSelected, String recipients) throws Exception {
            this.context = context;
            this.customers = customers;
            this.strTitle = strTitle;
            this.bCSRSelected = bCSRSelected;
            this.bSalesSelected = bSalesSelected;
            this.bQuoterSelected = bQuoterSelected;
            this.recipients = recipients;
    }
    /**
     * For manufacturers, a Specialization found by the manufacturer's display ID may also send the
     * data itself when canSend allows it, but the document is generated in either case.
     */
    public void print() throws Exception {
        switch (recipients) {
            case "Manufacturers":
                for (CHSC_MANUFACTURERS mfg : mfgs) {
                    contactData = new ContactListData(context, mfg, bCSRSelected, bQuoterSelected, bSalesSelected);

                    Specialization spec = Specialization.getManufacturerSpecialization(context, mfg.getDisplayID());
                    
                    if (spec != null && spec.canSend()) {
                        spec.send(context, mfg, contactData);
                    }
                    generateXML(contactData);
                }
                break;
            case "Customers":
                for (CHSC_DISTRIBUTORS customer : customers ) {
                    contactData = new ContactListData(context, customer, bCSRSelected, bQuoterSelected, bSalesSelected);

                    generateXML(contactData);
                }
                break;
        }
    }
    /**
     * Reads its table data from the contactData field, not from the data argument, so it must run
     * after print has assigned that field. One DynamicTable is built per workgroup, and all of
     * them are collected into the vector stored as "Territory".
     */
    private void generateXML(Object data) throws Exception {
        Document doc = ingen.oasis.documents.Document.getDocumentOld(context, "UserContactList.xml");
        doc.setData("Title", strTitle);
        // The date comes from DBObject.getDBTime and is formatted by the shared Styles instance.
        doc.setData("today", styles.DFormat(DBObject.getDBTime(null)));
        doc.setData("user", context.getUser());
        doc.setData("OutputFooter", context.getAssignedTerritory().getOutputFooter());
        doc.setData("OutputHeader", context.getAssignedTerritory().getOutputHeader());
        
        Vector v = new Vector();
        
        
        for (CHSC_TERRITORY trty : contactData.getWorkgroups()) {
            DynamicTable dt;
            dt = new DynamicTable(COLS);
            v.add(dt);
            dt.setHeader(COL_NAME,"Name");
            dt.setHeader(COL_PHONE,"Phone");
            dt.setHeader(COL_FAX,"FAX");
            dt.setHeader(COL_EMAIL,"EMail");
            dt.setHeader(COL_LINE_TYPE,"__LINETYPE__");
            dt.setHeader(COL_ROLE,"Role");
            dt.setData("TerritoryName", trty.getTerritoryID());

            ArrayList<UserGroup> alGroups = contactData.getUserGroups(trty);

            // Each group first writes a row holding only its name in the role column, then one row
            // per member with name, email, phone, fax and a line-type code.
            for (UserGroup group : alGroups) {
                dt.addRow();
                dt.set(COL_ROLE, group.getGroupName());
                for (CHSC_USERS user : group.getList()) {
                    dt.addRow();
                    dt.set(COL_NAME, CHSC_USERS.getUserFullName(context, user.getUserID()));
                    dt.set(COL_EMAIL, user.getEMail());
                    dt.set(COL_PHONE, user.getPhoneNumber());
                    dt.set(COL_FAX, user.getFAXNumber());
                    // The line type is a letter, a bar and a group name; for example, group "CSR"
                    // gives "C|CSR". A group name that matches no case leaves the column unset.
                    switch(group.getGroupName()) {
                        case "Users":
                            dt.set(COL_LINE_TYPE,"U|"+UserGroup.GROUP_USERS);
                            break;
                        case "CSR":
                            dt.set(COL_LINE_TYPE,"C|"+UserGroup.GROUP_CSR);
                            break;
                        case "OutsideSales":
                            dt.set(COL_LINE_TYPE,"S|OutsideSales");
                            break;
                        case "Quoter":
                            dt.set(COL_LINE_TYPE,"Q|"+UserGroup.GROUP_QUOTER);
                            break;
                        case "NotSpecified":
                            dt.set(COL_LINE_TYPE,"N|"+UserGroup.GROUP_NOTSPECIFIED);
                            break;
                    }
                }
            }
        }
        // A workgroup with no user groups still contributes a table that has headers and a
        // territory name but no rows.
        doc.setData("Territory",v);
        doc.dumpAndShow();
        // Runs after dumpAndShow, so each entry printed by print triggers its own PrinterJob.print
        // call.
        PrinterJob.print(context, null, strPrinter, doc, false);
    }
}
