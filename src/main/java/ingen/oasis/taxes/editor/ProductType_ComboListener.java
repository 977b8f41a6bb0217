/*
 * Supplies the combo choices for the product type column. It loads all manufacturer product types
 * on first use and reuses that model for later popups.
 */
package ingen.oasis.taxes.editor;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURER_PRODUCTTYPE;
import istad.swing.JComboBoxArrayModel;
import istad.swing.jtable.ComboEditorListener;
import istad.util.Debug;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;

public class ProductType_ComboListener
implements ComboEditorListener {
    ComboBoxModel modelProductTypes = null;
    UserContext context;

    ProductType_ComboListener(UserContext context) {
        this.context = context;
    }

    @Override
    public int getPopupDelay(int n) {
        return 0;
    }

    @Override
    public ComboBoxModel getModel(int nCol, int nRow, String str) {
        if (0 == nCol) {
            // The model is loaded once and then cached. If loading fails, the field stays null,
            // this request returns null, and the next request tries again.
            if (null == this.modelProductTypes) {
                try {
                    CHSC_MANUFACTURER_PRODUCTTYPE[] types = CHSC_MANUFACTURER_PRODUCTTYPE.getAll(this.context.getAnyConnection());
                    this.modelProductTypes = new JComboBoxArrayModel("", types);
                    // The commit runs only after a successful load, since an exception skips it.
                    this.context.commit();
                }
                catch (Exception ex) {
                    Debug.log(ex);
                }
            }
            return this.modelProductTypes;
        }
        // Columns other than 0 get no choices.
        return null;
    }

    @Override
    public String selected(int nCol, int nRow, Object o) {
        // The chosen item's text is the value the editor receives.
        return o.toString();
    }

    @Override
    public JMenuItem createMenuItem(int nCol, int nRow, Object o, String str) {
        return new JMenuItem(o.toString());
    }
}
