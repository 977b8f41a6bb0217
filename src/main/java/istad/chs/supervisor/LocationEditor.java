/*
 * Sets up a record editor with one General tab bound to the LocationID, Description and Active
 * columns; edit opens a given location in it.
 */
package istad.chs.supervisor;

import istad.chs.NoAccessException;
import istad.swing.Message;

import java.awt.Component;
import java.sql.SQLException;

/**
 * Edits a location (CHSC_LOCATION) of the Locations list.
 */
public class LocationEditor extends RecordEditor
{
	LocationEditor(Component cmp) throws NoAccessException, SQLException
	{
		super(cmp, "location", 2);
		addTab("General");
		addText("Location: ", "LocationID");
		addText("Description: ", "Description");
		addCheck("Active", "Active");
	}

	public static LocationEditor edit(Component cmp, CHSC_LOCATION loc)
	{
		try
		{
			return (LocationEditor) new LocationEditor(cmp).open(loc);
		}
		catch (Exception ex)
		{
			// Any failure in building or opening the editor is shown to the user and null is
			// returned, so callers must check for null.
			Message.msg(cmp, "Failed to load location editor.", ex);
			return null;
		}
	}
}
