package ingen.oasis.interapp.supervisor;

import java.awt.Component;

/**
 * Opens the manufacturer editor for other modules; ingen.oasis.manufacturers.ManufacturerEditor
 * is registered at boot.
 */
public abstract class ManufacturerEditor
{
	static ManufacturerEditor instance;

	public static ManufacturerEditor getInstance()
	{
		return instance;
	}

	public static void setFactory(ManufacturerEditor editor)
	{
		instance = editor;
	}

	public abstract void editManufacturer(Component cmp, String strManufacturerID);

	public abstract void newManufacturer(Component cmp);
}
