/*
 * Provides a feature that, when run from an order editor window, opens the agency splits dialog on
 * that order's customer PO and then refreshes the editor. In any other window it does nothing.
 */
package ingen.oasis.representatives.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.orders.editor.OrderEditor;

import istad.swing.GUI;

import java.awt.Component;

import javax.swing.JTabbedPane;

public class AgencySplits extends FeatureWrapper {

    public AgencySplits() {
        super("ingen.oasis.representatives.feature.AgencySplits", "Agency Splits", "1.0", "Setup commision splits between agencies", null);
    }
    JTabbedPane tabs = null;

    /**
     * Perform the action.
     * @param action
     */
    @Override
    public void action(FeatureAction action) {
        // Finds the frame that holds the component that fired the action.
        Component cmp = GUI.locateJFrame(action.getComponent());
        if (cmp instanceof OrderEditor) {
            OrderEditor ed = (OrderEditor) cmp;
            AgencySplits_dialog.activate(ed, ed.getTransactionSet(), ed.getTransactionSet().getCustomerPO());
            // The dialog is modal, so this runs only after the dialog has closed.
            ed.updateState();
        }
    }
}
