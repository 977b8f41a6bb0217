package ingen.oasis.interapp.supervisor;

import java.awt.Component;

/**
 * Opens the representative editor for other modules; ingen.oasis.representatives.RepresentativeEditor
 * is registered at boot.
 */
public abstract class RepresentativeEditor
{
	static RepresentativeEditor instance;

	public static RepresentativeEditor getInstance()
	{
		return instance;
	}

	public static void setFactory(RepresentativeEditor editor)
	{
		instance = editor;
	}

	public abstract void newRepresentative(Component cmp);
}
