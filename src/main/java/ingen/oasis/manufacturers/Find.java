/*
 * Manufacturer find feature that supplies a ManufacturerFindPanel as its search panel.
 */
package ingen.oasis.manufacturers;

import ingen.oasis.core.FindPanel;
import ingen.oasis.interapp.supervisor.FindManufacturer;

public class Find extends FindManufacturer
{
	public FindPanel newFindPanel()
	{
		return new ManufacturerFindPanel();
	}
}
