/*
 * Provides a feature that saves the representative editor and closes its window only when the save
 * succeeds.
 */
package ingen.oasis.representatives.editor.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.representatives.editor.RepresentativeEditor;

public class SaveAndClose extends FeatureWrapper {
    RepresentativeEditor ed;

    public SaveAndClose(RepresentativeEditor ed) {
        super("ingen.oasis.representatives.editor.feature.SaveAndClose", "Save and close", "1.0", "Save changes and close window.", null);
        this.ed = ed;
    }

    /**
     * Perform the action.
     * @param action
     */
    @Override
    public void action(FeatureAction action) {
        // A false result (no access, invalid data or a SQL error) leaves the editor open with its
        // changes.
        boolean b = ed.save();
        if (b) {
            ed.closeWindow();
        }
    }
}
