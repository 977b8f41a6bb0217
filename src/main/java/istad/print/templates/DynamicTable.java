package istad.print.templates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of rows for a Document: a header per column, rows added one at a time and
 * filled by column, and named data fields its parts in the template may show ({name}).
 * Columns without a header, or whose header starts with "__", are kept but not printed.
 */
public class DynamicTable
{
	String[] astrHeaders;
	List<String[]> rows = new ArrayList<String[]>();
	Map<String, Object> data = new HashMap<String, Object>();

	public DynamicTable(int nCols)
	{
		astrHeaders = new String[nCols];
	}

	public void setHeader(int nCol, String str)
	{
		astrHeaders[nCol] = str;
	}

	public void setData(String strName, Object value)
	{
		data.put(strName, value);
	}

	/** starts a new, empty row: set fills it */
	public void addRow()
	{
		rows.add(new String[astrHeaders.length]);
	}

	/** sets a cell of the last row added */
	public void set(int nCol, Object value)
	{
		rows.get(rows.size() - 1)[nCol] = value == null ? null : value.toString();
	}

	/** true for the columns that print */
	boolean isShown(int nCol)
	{
		return astrHeaders[nCol] != null && !astrHeaders[nCol].startsWith("__");
	}
}
