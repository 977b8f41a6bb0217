package ingen.oasis.core;

/**
 * A module's start-up: registers its factories and reads its Boot.xml into the boot sequence.
 */
public interface IBoot
{
	public void registerFeatures(BootSequence bootSequence);
}
