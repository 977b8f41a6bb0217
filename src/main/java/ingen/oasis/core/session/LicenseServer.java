package ingen.oasis.core.session;

import java.io.IOException;

/**
 * STAND-IN for the OASIS licence server, which is not rebuilt: it refuses every request.
 * No licence key is made here and no licence check is passed.
 */
public class LicenseServer
{
	/** asks the server for the licences of the serial number and activation code: always refused */
	public static void requestLicenses(String strSerial, String strActivationCode) throws IOException
	{
		throw new IOException("The OASIS licence server refused the request for serial number "
			+ strSerial + ": this installation has only a stand-in for the licence server, which refuses every request.");
	}
}
