package istad.swing.jtable;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;

/**
 * Supplies the choices of the ComboEditor and ComboTextEditor cells of a table.
 * Columns and rows are those of the table's model.
 */
public interface ComboEditorListener
{
	/** milliseconds to wait after typing before the choices pop up */
	public int getPopupDelay(int nCol);

	/** the choices for the cell (text is what the cell holds or the user typed); null: none */
	public ComboBoxModel getModel(int nCol, int nRow, String text);

	/** the text the cell takes when the user picks the choice */
	public String selected(int nCol, int nRow, Object value);

	/** the menu item offering the choice for the typed text; null leaves it out */
	public JMenuItem createMenuItem(int nCol, int nRow, Object value, String text);
}
