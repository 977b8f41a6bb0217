package ingen.oasis.core;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test support: works a list panel and its dialogs as a user does, by the captions
 * of their buttons and fields, and reads the list as shown.
 */
public class TestGui
{
	/** waits until the condition (checked on the event thread) holds */
	public static void waitFor(BooleanSupplier cond) throws Exception
	{
		// A one-element array, because the lambda cannot assign a local variable.
		boolean[] ab = new boolean[1];
		// 200 tries, 50 ms apart, give about 10 seconds before the test fails.
		for (int nTry = 0; nTry < 200; nTry++)
		{
			// Checked on the event thread, where Swing state is changed.
			SwingUtilities.invokeAndWait(() -> ab[0] = cond.getAsBoolean());
			if (ab[0])
				return;
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/** the shown window of the class, once it is up */
	public static <T extends Window> T window(Class<T> cls) throws Exception
	{
		return window(cls, null);
	}

	/** the shown window of the class with the title (any for null), once it is up */
	public static <T extends Window> T window(Class<T> cls, String strTitle) throws Exception
	{
		List<T> list = new ArrayList<T>();
		waitFor(() ->
		{
			for (Window w : Window.getWindows())
				if (cls.isInstance(w) && w.isVisible() && (strTitle == null || (w instanceof java.awt.Dialog && strTitle.equals(((java.awt.Dialog)w).getTitle()))))
					list.add(cls.cast(w));
			// Windows are added only in the try that succeeds, so the first one found is returned.
			return !list.isEmpty();
		});
		return list.get(0);
	}

	/** lets the event thread show what was handed to it */
	public static void flush() throws Exception
	{
		// Once this empty task runs, every event queued before it has run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** the components of the class inside the container */
	public static <T extends Component> List<T> all(Container cnt, Class<T> cls)
	{
		List<T> list = new ArrayList<T>();
		// Parents come before their children, in component order.
		for (Component cmp : cnt.getComponents())
		{
			if (cls.isInstance(cmp))
				list.add(cls.cast(cmp));
			if (cmp instanceof Container)
				list.addAll(all((Container)cmp, cls));
		}
		return list;
	}

	/** presses the button (or link, check box) with the text */
	public static void click(Container cnt, String strText)
	{
		for (AbstractButton cmd : all(cnt, AbstractButton.class))
			if (strText.equals(cmd.getText().trim()))
			{
				cmd.doClick();
				return;
			}
		fail("no button " + strText);
	}

	/** types into the field (or chooses in the box) captioned with the text */
	public static void type(Container cnt, String strCaption, String str)
	{
		for (JLabel lbl : all(cnt, JLabel.class))
			if (strCaption.equals(lbl.getText()))
			{
				// Only the label's own parent is searched. A combo box there is chosen over any
				// text field.
				Container pnl = lbl.getParent();
				List<JTextComponent> fields = all(pnl, JTextComponent.class);
				if (!all(pnl, JComboBox.class).isEmpty())
					all(pnl, JComboBox.class).get(0).setSelectedItem(str);
				else
					fields.get(0).setText(str);
				return;
			}
		fail("no field " + strCaption);
	}

	/** selects the row of the list whose column shows the value */
	public static void select(PanelListing pnl, String strColumn, String strValue) throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			List<String> list = column(pnl, strColumn);
			// The first row showing the value is selected.
			pnl.getTable().setRowSelectionInterval(list.indexOf(strValue), list.indexOf(strValue));
		});
	}

	/** the values the list shows in the column, row by row (markers unwrapped) */
	public static List<String> column(PanelListing pnl, String strColumn)
	{
		JTable table = pnl.getTable();
		List<String> list = new ArrayList<String>();
		// Columns are matched by their model name; two columns with the same name both add their
		// values.
		for (int nCol = 0; nCol < table.getModel().getColumnCount(); nCol++)
			if (table.getModel().getColumnName(nCol).equals(strColumn))
				for (int nRow = 0; nRow < table.getModel().getRowCount(); nRow++)
					list.add(text(table, nRow, nCol));
		return list;
	}

	/** the text the cell shows */
	static String text(JTable table, int nRow, int nCol)
	{
		Object o = table.getModel().getValueAt(nRow, nCol);
		// Going through the column's default renderer gives the text as shown, with markers
		// unwrapped. The renderer must be a JLabel.
		Component cmp = table.getDefaultRenderer(table.getModel().getColumnClass(nCol)).getTableCellRendererComponent(table, o, false, false, nRow, nCol);
		return ((JLabel)cmp).getText();
	}
}
