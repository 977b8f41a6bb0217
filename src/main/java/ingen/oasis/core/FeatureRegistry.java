package ingen.oasis.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The features of the program by name (registered at boot from Boot.xml).
 */
public class FeatureRegistry
{
	static FeatureRegistry instance = new FeatureRegistry();

	Map<String, FeatureWrapper> features = new HashMap<String, FeatureWrapper>();

	public static FeatureRegistry getInstance()
	{
		return instance;
	}

	public synchronized void register(FeatureWrapper feature)
	{
		features.put(feature.getName(), feature);
	}

	/** the feature of that name, null when none is registered */
	public synchronized FeatureWrapper getFeature(String strName)
	{
		return features.get(strName);
	}
}
