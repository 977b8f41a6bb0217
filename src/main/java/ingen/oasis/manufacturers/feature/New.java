/*
 * Opens the shared manufacturer editor on a new record, with the wait cursor shown while
 * newManufacturer runs.
 */
package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.interapp.supervisor.ManufacturerEditor;

import istad.chs.Frame;

public class New extends FeatureWrapper
{
  /** Constructs the New feature */
  public New()
  { super("ingen.oasis.manufacturers.feature.New", "New", "1.0", "Creates a new manufacturer", "o5:add");
  }

  public void action(FeatureAction action)
  {
  Frame.setWaitCursor();
    // The clicked component is passed so the editor is placed relative to it.
    ManufacturerEditor.getInstance().newManufacturer(action.getComponent());
    Frame.setDefaultCursor();
  }
}
