package istad.swing.jtable;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A view of some columns of another table model, in a given order; rows, values and
 * changes are those of the other model.
 */
public class ProjectionModel extends AbstractTableModel implements TableModelListener
{
	TableModel model;
	int[] anCols;

	/** shows the columns anCols (indexes in model) of the model */
	public ProjectionModel(TableModel model, int[] anCols)
	{
		this.model = model;
		this.anCols = anCols;
	}

	/** the column of the model shown as column nCol */
	public int getModelColumn(int nCol)
	{
		return anCols[nCol];
	}

	@Override
	public int getRowCount()
	{
		return model.getRowCount();
	}

	@Override
	public int getColumnCount()
	{
		return anCols.length;
	}

	@Override
	public String getColumnName(int nCol)
	{
		return model.getColumnName(anCols[nCol]);
	}

	@Override
	public Class<?> getColumnClass(int nCol)
	{
		return model.getColumnClass(anCols[nCol]);
	}

	@Override
	public boolean isCellEditable(int nRow, int nCol)
	{
		return model.isCellEditable(nRow, anCols[nCol]);
	}

	@Override
	public Object getValueAt(int nRow, int nCol)
	{
		return model.getValueAt(nRow, anCols[nCol]);
	}

	@Override
	public void setValueAt(Object value, int nRow, int nCol)
	{
		model.setValueAt(value, nRow, anCols[nCol]);
	}

	/** listens to the model only while someone listens here */
	@Override
	public void addTableModelListener(TableModelListener l)
	{
		if (getTableModelListeners().length == 0)
			model.addTableModelListener(this);
		super.addTableModelListener(l);
	}

	@Override
	public void removeTableModelListener(TableModelListener l)
	{
		super.removeTableModelListener(l);
		if (getTableModelListeners().length == 0)
			model.removeTableModelListener(this);
	}

	/** passes the model's changes on, as changes of whole rows */
	@Override
	public void tableChanged(TableModelEvent e)
	{
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
			fireTableStructureChanged();
		else
			fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), TableModelEvent.ALL_COLUMNS, e.getType()));
	}
}
