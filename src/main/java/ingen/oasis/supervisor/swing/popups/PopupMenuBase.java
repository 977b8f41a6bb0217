/*
 * Base for a type-ahead popup tied to a text field. show asks the subclass for matching entries
 * through getList and builds a JPopupMenu from those whose database object loads. It arms the
 * first item whose label starts with the typed text and shows the menu without taking focus. The
 * arrow helpers move the armed item, and acceptSelected clicks it, so the item calls
 * fireActionListeners with its data. popup stays null while nothing is shown, and every other
 * method checks for that.
 */
package ingen.oasis.supervisor.swing.popups;

import istad.chs.UserContext;
import istad.util.Debug;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuElement;

public abstract class PopupMenuBase {
    /**
     * Row limit the shown subclasses apply while reading their query.
     */
    static final int MAX_DROP = 30;

    /**
     * Listeners are notified in the order they were added.
     */
    Vector<ActionListener> vListeners = new Vector<ActionListener>();
    JPopupMenu popup;
    UserContext context;

    public PopupMenuBase(UserContext context) {
        this.context = context;
    }

    public int getMaxDrop() {
        return (MAX_DROP);
    }

    public PopupMenuBase_TF_binding bind(JTextField tf) {
        return (new PopupMenuBase_TF_binding(this, tf));
    }

    public UserContext getContext() {
        return (context);
    }

    public void hide() {
        if (popup != null) {
            popup.setVisible(false);
            popup = null;
        }
    }

    public JPopupMenu show(Component cmp, String strMatch, int nX, int nY) {
        JMenuItem menuSelected = null;

        // Discards any earlier popup, so each call builds the list afresh.
        hide();

        // Upper-cased so the prefix test below ignores case; getList also receives the upper-cased
        // text.
        strMatch = strMatch.toUpperCase();

        for (PopupMenuBase_data de : getList(strMatch)) {
            // Entries whose record fails to load are left out.
            if (de.getDBO() != null) {
                JMenuItem menuItem = newMenu(de);
                if (menuItem != null) {
                    // Created only when the first item arrives, so with no items popup stays null
                    // and nothing is shown.
                    if (popup == null) {
                        popup = new JPopupMenu();
                    }
                    popup.add(menuItem);
                    // Only the first match is armed: typed "ac" arms the first item whose
                    // upper-cased label starts with "AC"; if none does, no item is armed and Enter
                    // accepts nothing.
                    if (menuSelected == null && menuItem.getText().toUpperCase().startsWith(strMatch)) {
                        menuSelected = menuItem;
                    }
                }
            }
        }
        try {
            // Commits the context after the lookups; a failure is only logged.
            context.commit();
        } catch (Exception ex) {
            Debug.log(ex);
        }

        if (popup != null) {
            // The popup takes no focus, and focus goes back to cmp, so typing continues in the
            // field while the list is open.
            popup.setFocusable(false);
            popup.show(cmp, nX, nY);
            if (menuSelected != null) {
                menuSelected.setArmed(true);
            }
            cmp.requestFocus();
        }

        return (popup);
    }

    public boolean acceptSelected() {
        boolean b = false;
        if (isVisible()) {
            MenuElement[] me = popup.getSubElements();
            for (int nIndex = 0; nIndex < me.length; nIndex++) {
                JMenuItem mi = (JMenuItem) me[nIndex];
                // Clicking runs the item's own listener, which reaches fireActionListeners; the
                // popup is then hidden.
                if (mi.isArmed()) {
                    mi.doClick();
                    hide();
                    b = true;
                }
            }
        }
        return (b);
    }

    public boolean isVisible() {
        return (popup != null && popup.isVisible());
    }

    public void arrowDown() {
        if (isVisible()) {
            // Stops one before the last item, so an armed last item stays put; show adds only
            // JMenuItems, so casting the next component holds.
            for (int nIndex = 0; nIndex < popup.getComponentCount() - 1; nIndex++) {
                if (popup.getComponent(nIndex) instanceof JMenuItem) {
                    JMenuItem mi = (JMenuItem) popup.getComponent(nIndex);
                    if (mi.isArmed()) {
                        mi.setArmed(false);
                        mi = (JMenuItem) popup.getComponent(nIndex + 1);
                        mi.setArmed(true);
                        return;
                    }
                }
            }
        }
    }

    public void arrowUp() {
        if (isVisible()) {
            // Walks upward and stops above index 0, so an armed first item stays put; with nothing
            // armed, nothing changes.
            for (int nIndex = popup.getComponentCount() - 1; nIndex > 0; nIndex--) {
                if (popup.getComponent(nIndex) instanceof JMenuItem) {
                    JMenuItem mi = (JMenuItem) popup.getComponent(nIndex);
                    if (mi.isArmed()) {
                        mi.setArmed(false);
                        mi = (JMenuItem) popup.getComponent(nIndex - 1);
                        mi.setArmed(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Receives the upper-cased typed text; each shown subclass returns no more than getMaxDrop()
     * entries.
     */
    protected abstract ArrayList<PopupMenuBase_data> getList(String strLIKE);

    /**
     * A null result is skipped by show.
     */
    protected abstract JMenuItem newMenu(PopupMenuBase_data de);

    public void addActionListener(ActionListener l) {
        vListeners.add(l);
    }

    public void removeActionListener(ActionListener l) {
        vListeners.remove(l);
    }

    public void fireActionListeners(PopupMenuBase_data data) {
        // The data object is the event source and its key ID the command string; listeners run at
        // once, in order, on the calling thread.
        ActionEvent ae = new ActionEvent(data, 0, data.getKeyID());
        for (ActionListener l : vListeners) {
            l.actionPerformed(ae);
        }
    }
}
