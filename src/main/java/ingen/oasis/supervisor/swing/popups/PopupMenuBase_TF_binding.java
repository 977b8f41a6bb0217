/*
 * Connects a PopupMenuBase to a JTextField. Key presses in the field open, move through, accept or
 * close the popup, and focus changes close it. A chosen entry writes its display ID back into the
 * field. The constructor registers the binding with both the field and the popup, so one instance
 * serves as focus, key and popup listener.
 */
package ingen.oasis.supervisor.swing.popups;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class PopupMenuBase_TF_binding implements FocusListener, KeyListener, ActionListener {
    PopupMenuBase popup;
    JTextField tf;

    public PopupMenuBase_TF_binding(PopupMenuBase popup, JTextField tf) {
        this.popup = popup;
        this.tf = tf;
        // Only a plain Tab moves focus forward out of the field
        HashSet setKeys = new HashSet();
        setKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        tf.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, setKeys);
        tf.addFocusListener(this);
        tf.addKeyListener(this);
        popup.addActionListener(this);
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Temporary focus changes are ignored, so the popup stays as it is across them.
        if (!e.isTemporary()) {
            popup.hide();
            // Selecting all lets the next keystroke replace the previous value.
            tf.selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
            popup.hide();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (tf.hasFocus()) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                if (popup.acceptSelected()) {
                    // Key code and char are cleared only when an entry was accepted, so the
                    // field's own Enter handling does not also act on that press.
                    e.setKeyCode(0);
                    e.setKeyChar('\000');
                }
            } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                popup.arrowDown();
                // Clearing the key code keeps the field from also handling the arrow key.
                e.setKeyCode(0);
            } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                popup.arrowUp();
                e.setKeyCode(0);
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                popup.hide();
            } else if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                // Space neither refreshes nor hides the popup.
                e.setKeyCode(0);
            } else if (tf.getText().length() > 1 && tf.isEditable() && tf.isEnabled()) {
                // Deferred so the field text already contains the typed key
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the popup just below the field, using the field's own position and
                        // height.
                        popup.show(tf, tf.getText(), tf.getX(), tf.getY() + tf.getHeight());
                    }
                });
            } else if (popup != null && popup.isVisible()) {
                popup.hide();
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The source is the data object set by fireActionListeners.
        PopupMenuBase_data de = (PopupMenuBase_data) e.getSource();
        // The display ID, not the name, is what goes into the field.
        tf.setText(de.getDisplayID());
        tf.requestFocus();
    }
}
