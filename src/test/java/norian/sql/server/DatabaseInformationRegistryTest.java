/*
 * Builds a real lock wait in an in-memory H2 database in SQL Server mode: one connection holds an
 * uncommitted row update and another, on a second thread, updates the same row. The test then
 * requires exactly one blocking session with locked resources, that killing blockers closes it and
 * frees the waiter, and that a second kill finds none.
 */
package norian.sql.server;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

public class DatabaseInformationRegistryTest
{
	@Test
	public void killBlockingConnectionsClosesTheSessionOthersWaitFor() throws Exception
	{
		// DB_CLOSE_DELAY=-1 keeps the named database open between connections; LOCK_TIMEOUT lets
		// the waiter wait 10000 ms.
		String strURL = "jdbc:h2:mem:locks;MODE=MSSQLServer;DB_CLOSE_DELAY=-1;LOCK_TIMEOUT=10000";
		Connection admin = DriverManager.getConnection(strURL, "sa", "");
		admin.createStatement().execute("CREATE TABLE T (ID INT PRIMARY KEY, V VARCHAR(10)); INSERT INTO T VALUES (1, 'a')");
		Connection blocker = DriverManager.getConnection(strURL, "sa", "");
		blocker.setAutoCommit(false);
		blocker.createStatement().execute("UPDATE T SET V = 'b' WHERE ID = 1");
		Connection waiter = DriverManager.getConnection(strURL, "sa", "");
		Future<Boolean> waiting = Executors.newSingleThreadExecutor().submit(() -> waiter.createStatement().execute("UPDATE T SET V = 'c' WHERE ID = 1"));

		IDatabaseInformation di = DatabaseInformationRegistry.getInstance(admin);
		// Polls up to 100 times at 50 ms, about 5 seconds, because the other thread may not have
		// reached the lock yet.
		for (int nTry = 0; nTry < 100 && Arrays.stream(di.getActiveConnections()).noneMatch(IActiveConnection::isBlocked); nTry++)
			Thread.sleep(50);
		IActiveConnection[] acs = di.getActiveConnections();
		assertEquals(1, Arrays.stream(acs).filter(IActiveConnection::isBlocking).count());
		assertTrue(Arrays.stream(acs).anyMatch(ac -> ac.isBlocking() && ac.getResources().length > 0));

		assertTrue(di.killBlockingConnections().startsWith("Disconnected session"));
		waiting.get();   // the waiter goes on
		assertTrue(blocker.isClosed());
		assertEquals("No session blocks another.", di.killBlockingConnections());
	}
}
