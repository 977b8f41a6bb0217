package istad.sql;

/**
 * Told of clicks on the rows of an IntegratedTable (nCount is the click count)
 * and of changes its DBTableModel announces with fireListeners() (nRow -1, nCount 0).
 */
public interface DBTableListener
{
	public void action(DBTableModel model, int nRow, int nCount);
}
