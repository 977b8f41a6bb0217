/*
 * Applies admin's settings as a template to a clerk who starts with other rights and preferences
 * and no workgroup access, then checks each table. Afterwards the clerk's rights and workgroup
 * access are expected to follow admin's, and the clerk's Payroll right is removed. TWO_FACTOR is
 * copied from admin, while LOCKED keeps the clerk's own value.
 */
package istad.chs.supervisor;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.CHSC_USERPREFERENCES;
import istad.chs.TestDB;
import istad.chs.UserContext;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

public class ApplyUserTemplateTest
{
	@Test
	public void copiesRightsAccessAndPreferencesButNotLock() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		CHSC_USERS clerk = new CHSC_USERS(context);
		clerk.setUserID("clerk");
		clerk.save(conn);
		new CHSC_USERTOKENS("clerk", "Customers", "2").save(conn);
		new CHSC_USERTOKENS("clerk", "Payroll", "1").save(conn);
		new CHSC_USERPREFERENCES("clerk", "LOCKED", "Y").save(conn);
		new CHSC_USERPREFERENCES("clerk", "TWO_FACTOR", "N").save(conn);
		new CHSC_USERPREFERENCES("admin", "TWO_FACTOR", "Y").save(conn);
		new CHSC_USERPREFERENCES("admin", "LOCKED", "N").save(conn);
		new CHSC_USERTERRITORYACCESS("admin", "MAIN").save(conn);

		CHSC_USERS admin = CHSC_USERS.getUser(context, "admin");
		ApplyUserTemplate dlg = ApplyUserTemplate.activate(null, new CHSC_USERS[] { clerk, admin });
		// Both users are passed to activate, with admin as the template among them, yet apply is
		// expected to report one user changed.
		assertEquals(1, dlg.apply(admin, true, true, true));
		dlg.dispose();

		assertEquals("127", CHSC_USERTOKENS.getToken(conn, "clerk", "Customers").getValue());
		assertNull(CHSC_USERTOKENS.getToken(conn, "clerk", "Payroll"));
		assertEquals(1, CHSC_USERTERRITORYACCESS.getUserAccess(conn, "clerk").length);
		assertEquals("Y", CHSC_USERPREFERENCES.getPreference(conn, "clerk", "TWO_FACTOR").getVarValue());
		assertEquals("Y", CHSC_USERPREFERENCES.getPreference(conn, "clerk", "LOCKED").getVarValue());
	}
}
