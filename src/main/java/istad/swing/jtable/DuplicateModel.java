package istad.swing.jtable;

import istad.sql.DBTableModel;

import java.util.Arrays;
import java.util.stream.IntStream;

/**
 * A view of a DBTableModel with all its columns but the hidden ones (such as the key
 * column of configuration tables); edits go to the DBTableModel.
 */
public class DuplicateModel extends ProjectionModel
{
	public DuplicateModel(DBTableModel model, int[] anHide)
	{
		super(model, shown(model.getColumnCount(), anHide));
	}

	static int[] shown(int nCount, int[] anHide)
	{
		return IntStream.range(0, nCount)
			.filter(nCol -> Arrays.stream(anHide).noneMatch(nHide -> nHide == nCol)).toArray();
	}
}
