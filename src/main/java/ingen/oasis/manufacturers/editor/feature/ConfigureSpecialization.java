/*
 * Editor feature that opens the configuration of the manufacturer's connectivity specialization,
 * saving pending changes first.
 */
package ingen.oasis.manufacturers.editor.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.manufacturers.editor.ManufacturerEditor;

import istad.chs.supervisor.Specialization;
import istad.swing.Message;

public class ConfigureSpecialization extends FeatureWrapper {
    ManufacturerEditor ed;
    
    public ConfigureSpecialization(ManufacturerEditor ed) {
        super("ingen.oasis.manufacturers.editor.feature.ConfigureSpecialization", "Configure Specialization",
            "1.0", "Configure connectivity specialization", null);
        this.ed = ed;
    }

    /**
     * Unsaved edits are saved first and nothing else happens if that save fails; otherwise the
     * specialization found by manufacturer ID is configured, or a message asks the user to select
     * one when none exists. The context is committed on both branches.
     */
    public void action(FeatureAction action) {
        boolean b;
        Specialization spec;
        
        b = !ed.isDirty() || ed.save();
        if (b && ed.getManufacturer() != null) {
            try {
                spec = Specialization.getForManufacturerID(ed.getContext(), ed.getManufacturer().getManufacturerID());
                if (spec == null) {
                    Message.msg(ed, "No specialization selected", "Select specialization (connectivity) to configure first.");
                } else {
                    spec.configure(ed, ed.getManufacturer());
                }
                ed.getContext().commit();
            } catch (Exception ex) {
                Message.msg(ed, "Error configuring specialization", ex);
            }
        }
    }
}
