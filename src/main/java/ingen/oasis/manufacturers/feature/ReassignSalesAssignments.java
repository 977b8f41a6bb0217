/*
 * Opens the dialog that reassigns sales assignments to another user, with the wait cursor shown
 * while it opens.
 */
package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.ReassignSalesUserID;

/**
  Reassigns sales assignments to another user.

*/
public class ReassignSalesAssignments extends FeatureWrapper
{
  /** Constructs the ReassignSalesAssignments feature */
  public ReassignSalesAssignments()
  { super("ingen.oasis.manufacturers.feature.ReassignSalesAssignments", "Reassign Sales Assignments", "1.0", "", null);
  }

  public void action(FeatureAction action)
  {
  Frame.setWaitCursor();
    // Only the clicked component is passed; the listing's selection plays no part.
    ReassignSalesUserID.activate(action.getComponent());
  Frame.setDefaultCursor();
  }
}
