package istad.swing.jtable;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Makes a table show and edit each column whose class is one of the editors of this
 * package with an instance of that class (one to render, one to edit). The combo
 * editors take their choices from the listener given.
 */
public class TableEditors
{
	static final Class<?>[] editors = { TextEditor.class, NumberEditor.class, IntegerEditor.class, CurrencyEditor.class,
		DebitCurrencyEditor.class, PercentEditor.class, DateEditor.class, PasswordEditor.class, LargeTextEditor.class,
		ComboTextEditor.class, ComboEditor.class, CheckEditor.class, ButtonEditor.class, ColorableEditorStrikeout.class,
		ColorableEditorWarning.class };

	public static void install(JTable table)
	{
		install(table, null);
	}

	public static void install(JTable table, ComboEditorListener listener)
	{
		for (Class<?> cls : editors)
		{
			table.setDefaultRenderer(cls, (TableCellRenderer)newEditor(cls, listener));
			table.setDefaultEditor(cls, (TableCellEditor)newEditor(cls, listener));
		}
	}

	static Object newEditor(Class<?> cls, ComboEditorListener listener)
	{
		Object editor;
		try
		{
			editor = cls.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException ex)
		{
			throw new IllegalStateException(ex);
		}
		if (editor instanceof ComboEditor)
			((ComboEditor)editor).setComboListener(listener);
		if (editor instanceof ComboTextEditor)
			((ComboTextEditor)editor).setComboListener(listener);
		return editor;
	}
}
