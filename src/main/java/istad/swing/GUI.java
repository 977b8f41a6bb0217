package istad.swing;

import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.TableEditors;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.text.DefaultEditorKit;

/**
 * Window and component helpers used by the dialogs and panels.
 */
public class GUI
{
	/** The nearest JFrame holding the component (or the component itself), null if none. */
	public static JFrame locateJFrame(Component cmp)
	{
		// The component itself is returned when it is a JFrame. Otherwise the parents are climbed
		// until one is found or none is left.
		while (cmp != null && !(cmp instanceof JFrame))
			cmp = cmp.getParent();
		return (JFrame) cmp;
	}

	/** The nearest JDialog holding the component (or the component itself), null if none. */
	public static JDialog locateJDialog(Component cmp)
	{
		while (cmp != null && !(cmp instanceof JDialog))
			cmp = cmp.getParent();
		return (JDialog) cmp;
	}

	/** Centers the window over the window holding cmp (over the screen when there is none). */
	public static void centerWindowOnWindow(Window window, Component cmp)
	{
		// When cmp is null, setLocationRelativeTo(null) centres on the screen. A Window passed as
		// cmp is used directly.
		Window owner = (cmp == null || cmp instanceof Window) ? (Window) cmp : javax.swing.SwingUtilities.getWindowAncestor(cmp);
		window.setLocationRelativeTo(owner);
	}

	/** Closes the window holding the component. */
	public static void disposeof(Component cmp)
	{
		// When no window holds the component, nothing happens.
		Window window = (cmp instanceof Window) ? (Window) cmp : javax.swing.SwingUtilities.getWindowAncestor(cmp);
		if (window != null)
			window.dispose();
	}

	/** Makes the ESC key press the button (usually Cancel). */
	public static void addESCListener(RootPaneContainer rpc, JButton cmd)
	{
		// WHEN_IN_FOCUSED_WINDOW makes ESC work whichever component in the window has focus.
		rpc.getRootPane().registerKeyboardAction(evt -> cmd.doClick(),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/** Scrolls by a usable step with the mouse wheel and arrows. */
	public static void setStandardScroll(JScrollPane sp)
	{
		// 16 pixels per step for both bars, instead of the default unit.
		sp.getVerticalScrollBar().setUnitIncrement(16);
		sp.getHorizontalScrollBar().setUnitIncrement(16);
	}

	/** Gives the field a right-click menu with Cut, Copy and Paste. */
	public static void addCopyPasteMenu(JTextField tf)
	{
		JPopupMenu popup = new JPopupMenu();
		popup.add(new DefaultEditorKit.CutAction()).setText("Cut");
		popup.add(new DefaultEditorKit.CopyAction()).setText("Copy");
		popup.add(new DefaultEditorKit.PasteAction()).setText("Paste");
		tf.setComponentPopupMenu(popup);
	}

	/** Makes the table edit its combo, percent and other editor columns, the combos asking the listener. */
	public static void addEditors(JTable table, ComboEditorListener listener)
	{
		TableEditors.install(table, listener);
	}
}
