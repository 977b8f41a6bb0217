/*
 * Holds the users with access to one territory under a group name, filtered either by a
 * not-specified flag or by a role constant. Each constructor stores its arguments and fills
 * userList at once, querying the territory's user IDs and loading each user, so a group is
 * complete once built. The group constants serve both as group names and as the role values the
 * role constructor's filter understands.
 */
package ingen.oasis.users.feature;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.supervisor.CHSC_USERTERRITORYACCESS;

import java.sql.SQLException;
import java.util.ArrayList;

public class UserGroup {
    public static final String GROUP_USERS = "Users";
    public static final String GROUP_CSR = "CSR";
    public static final String GROUP_SALES = "Sales";
    public static final String GROUP_QUOTER = "Quoter";
    public static final String GROUP_NOTSPECIFIED = "NotSpecified";
    
    String role, groupName;
    boolean boolNotSpecified;
    UserContext context;
    
    /**
     * Filled only during construction; getList returns this list itself, so any change a caller
     * makes shows up in the group.
     */
    ArrayList<CHSC_USERS> userList = new ArrayList<>();
    
    public UserGroup (CHSC_TERRITORY trty, String groupName, boolean boolNotSpecified, UserContext context) throws SQLException {
        this.context = context;
        this.groupName = groupName;
        this.boolNotSpecified = boolNotSpecified;
        // With boolNotSpecified set, only users of the territory without
        // CSR, quoter or outside sales role are collected; otherwise all of them
        fetchUsers(trty);
    }
    /**
     * The role should be one of the constants handled in fetchUsers; any other string leaves the
     * list empty, and a null role throws from the String switch.
     */
    public UserGroup (CHSC_TERRITORY trty, String groupName, String role, UserContext context) throws SQLException {
        this.context = context;
        this.groupName = groupName;
        this.role = role;
        // Fetch all users that have the given role
        fetchUsers(trty, role);
    }
    public String getGroupName(){return groupName;}
    public ArrayList<CHSC_USERS> getList() {return userList;}
    
    private void fetchUsers(CHSC_TERRITORY trty) throws SQLException {
        String[] userIDs;
        userIDs = CHSC_USERTERRITORYACCESS.getUserIDsForTerritory(context.getAnyConnection(),trty.getTerritoryID());

        if (boolNotSpecified == true) {
            // Overwrites the group name passed in, so a group built with the flag set is always
            // named NotSpecified.
            groupName = GROUP_NOTSPECIFIED;
            for (String userID : userIDs) {  
                CHSC_USERS usr = CHSC_USERS.getUser(context, userID);
                // Example: a user with only the Quoter role is skipped, while a user with none of
                // the three roles is added.
                if (!usr.isCSR() && !usr.isQuoter() && !usr.isOutsideSales()) {
                    userList.add(CHSC_USERS.getUser(context, userID));
                }
            }
        }
        else {
            for (String userID : userIDs) { userList.add(CHSC_USERS.getUser(context,userID)); }
        }
    }

    // Members of a role group
    private void fetchUsers (CHSC_TERRITORY trty, String role) throws SQLException {
        String[] userIDs;
        userIDs = CHSC_USERTERRITORYACCESS.getUserIDsForTerritory(context.getAnyConnection(),trty.getTerritoryID());
        
        for (String userID : userIDs) {
            CHSC_USERS usr = CHSC_USERS.getUser(context, userID);
            
            // GROUP_SALES selects by isOutsideSales, and GROUP_NOTSPECIFIED adds every user
            // unfiltered, unlike the flag form; GROUP_USERS matches no case and adds nobody.
            switch(role) {
                case GROUP_CSR:
                    if (usr.isCSR()) userList.add(usr);
                    break;
                case GROUP_QUOTER:
                    if (usr.isQuoter()) userList.add(usr);
                    break;
                case GROUP_SALES:
                    if (usr.isOutsideSales()) userList.add(usr);
                    break;
                case GROUP_NOTSPECIFIED:
                    userList.add(usr);
                    break;
            }
        }
    }
    private void fetchNotSpecifiedUsers (CHSC_TERRITORY trty) throws SQLException {
        String[] userIDs;
        userIDs = CHSC_USERTERRITORYACCESS.getUserIDsForTerritory(context.getAnyConnection(),trty.getTerritoryID());

        for (int nIndex = 0; nIndex < userIDs.length; nIndex++) {  
            for (String userID : userIDs) {
                CHSC_USERS usr = CHSC_USERS.getUser(context, userID);
                if (!usr.isCSR() ||!usr.isQuoter() || !usr.isOutsideSales()) {
                    userList.add(CHSC_USERS.getUser(context, userIDs[nIndex]));
                }
            }
        }
    }
}
