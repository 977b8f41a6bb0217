/*
 * Feature that calls ReassignSalesUserID.activate from the supervisor package on the action's
 * component, with a wait cursor shown until that call returns.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;
import istad.chs.supervisor.ReassignSalesUserID;

public class ReassignSalesAssignments extends FeatureWrapper
    {

    public ReassignSalesAssignments()
        {
        super("ingen.oasis.customers.feature.ReassignSalesAssignments", "Reassign Sales Assignments", "1.0", "", null);
        }

    @Override
    public void action(FeatureAction action)
        {
        Frame.setWaitCursor();
        ReassignSalesUserID.activate(action.getComponent());
        Frame.setDefaultCursor();
        }
    
    }
