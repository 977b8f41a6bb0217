/*
 * Editor feature that saves the manufacturer and closes the window only when the save succeeds.
 */
package ingen.oasis.manufacturers.editor.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.manufacturers.editor.ManufacturerEditor;

public class SaveAndClose extends FeatureWrapper {
    ManufacturerEditor ed;
    
    public SaveAndClose(ManufacturerEditor ed) {
        super("ingen.oasis.manufacturers.editor.feature.SaveAndClose", "Save and close",
            "1.0", "Save changes and close window.", null);
        this.ed = ed;
    }

    /**
     * A failed save leaves the window open; closeWindow still runs its own dirty check after a
     * successful save.
     */
    public void action(FeatureAction action) {
        boolean b = ed.save();
        if (b) {
            ed.closeWindow();
        }
    }
}
