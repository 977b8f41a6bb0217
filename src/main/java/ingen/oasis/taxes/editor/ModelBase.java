/*
 * Provides the shared listener bookkeeping for the editor's one-column table models, which call
 * fireListeners after adding a row.
 */
package ingen.oasis.taxes.editor;

import java.util.AbstractList;
import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public abstract class ModelBase
implements TableModel {
    AbstractList<TableModelListener> listeners = new ArrayList<TableModelListener>();

    @Override
    public void addTableModelListener(TableModelListener tl) {
        this.listeners.add(tl);
    }

    @Override
    public void removeTableModelListener(TableModelListener tl) {
        this.listeners.remove(tl);
    }

    public void fireListeners() {
        // An event built from the source alone tells each listener that any row in the table may
        // have changed.
        TableModelEvent tme = new TableModelEvent(this);
        for (TableModelListener tl : this.listeners) {
            tl.tableChanged(tme);
        }
    }
}
