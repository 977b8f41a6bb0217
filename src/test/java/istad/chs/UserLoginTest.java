/*
 * Checks login against the schema's admin account and a clerk user created here. A wrong password
 * must throw, and the same password hashed twice must give two different values. The clerk's
 * single token must grant some access checks and refuse others. getContext must return the very
 * context of the latest login, or throw NoAccessException when that user lacks the right asked
 * for.
 */
package istad.chs;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.supervisor.CHSC_USERS;
import istad.chs.supervisor.CHSC_USERTOKENS;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

public class UserLoginTest
{
	@Test
	public void loginChecksPasswordAndRights() throws Exception
	{
		UserContext admin = TestDB.open();
		assertTrue(admin.hasAccess(128, 8));
		assertThrows(SQLException.class, () -> UserLogin.login("admin", "wrong"));
		// passwords are stored salted (the same one twice differs); the schema's admin, stored unsalted, logged in above
		assertNotEquals(UserLogin.hashPassword("pw"), UserLogin.hashPassword("pw"));

		CHSC_USERS user = new CHSC_USERS(admin);
		user.setUserID("clerk");
		user.setDisplayID("clerk");
		user.setPassword(UserLogin.hashPassword("pw"));
		user.save(admin.getAnyConnection());
		new CHSC_USERTOKENS("clerk", "Customers", "2").save(admin.getAnyConnection());

		UserContext clerk = UserLogin.login("clerk", "pw");
		assertTrue(clerk.hasAccess(128, 2));
		assertTrue(clerk.hasAccess(128, -1));
		assertFalse(clerk.hasAccess(128, 8));
		assertFalse(clerk.hasAccess(64, -1));
		assertThrows(NoAccessException.class, () -> UserLogin.getContext(null, 128, 8));
		assertSame(clerk, UserLogin.getContext(null, 128, 2));
	}
}
