/*
 * Checks that requesting licenses fails with an IOException whose message contains "refused".
 */
package ingen.oasis.core.session;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class LicenseServerTest
{
	@Test
	void standInRefuses()
	{
		IOException ex = assertThrows(IOException.class, () -> LicenseServer.requestLicenses("OASIS-1234", "ABCD"));
		assertTrue(ex.getMessage().contains("refused"));
	}
}
