package ingen.oasis.supervisor.cs;

import ingen.oasis.interapp.supervisor.CS;

import java.awt.Component;

/**
 * OASIS Cloud Services of this installation: the cloud status is the sync status dialog.
 */
public class CloudServices extends CS
{
	public CloudServices()
	{
	}

	public void viewCloudStatus(Component cmp)
	{
		SyncStatus.activate(cmp);
	}
}
