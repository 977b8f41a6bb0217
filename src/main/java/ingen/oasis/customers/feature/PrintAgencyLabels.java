/*
 * Feature that calls the supervisor package's PrintAgencyLabels.activate on the action's
 * component, showing a wait cursor; no listing selection is passed.
 */
package ingen.oasis.customers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.Frame;

public class PrintAgencyLabels extends FeatureWrapper
    {

    public PrintAgencyLabels()
        {
        super("ingen.oasis.customers.feature.PrintAgencyLabels", "Print Agency Labels", "1.0", "", null);
        }

    @Override
    public void action(FeatureAction action)
        {
        Frame.setWaitCursor();
        istad.chs.supervisor.PrintAgencyLabels.activate(action.getComponent());
        Frame.setDefaultCursor();
        }
    
    }
