package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

/**
  Feature for reformatting all phone numbers; the action does nothing.

*/
public class PrettyUpPhoneNumbers extends FeatureWrapper
{
  public PrettyUpPhoneNumbers()
  { super("ingen.oasis.manufacturers.feature.PrettyUpPhoneNumbers", "Pretty Up All Phone Numbers", "1.0", "", null);
  }

  public void action(FeatureAction action)
  {
  }
}
