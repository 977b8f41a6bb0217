package ingen.oasis.representatives;

import ingen.oasis.core.FindPanel;
import ingen.oasis.interapp.supervisor.FindRepresentative;

/**
 * The representative search panel offered to other modules (registered at boot).
 */
public class Find extends FindRepresentative
{
	public FindPanel newFindPanel()
	{
		return new RepresentativeFindPanel();
	}
}
