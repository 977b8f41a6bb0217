package ingen.oasis.core;

import istad.sql.DBObject;

/**
 * What features work on: a window showing rows (a list panel or an editor).
 */
public interface IPanelListing
{
	/** the selected rows (an editor: its object) */
	public DBObject[] getSelected();

	/** shows the rows; strContent says what they are ("Showing search results") */
	public void setData(DBObject[] dbos, String strContent);
}
