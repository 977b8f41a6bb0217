package ingen.oasis.swing;

import istad.sql.DBObject;

import java.util.EventObject;

/**
 * What an editor window did with its object ("edit", "Save CMD", "Close CMD" ...),
 * sent to the rest of the program through the Broadcaster.
 */
public class WindowEvent extends EventObject
{
	DBObject dbo;
	String strAction;

	public WindowEvent(Object source, DBObject dbo, String strAction)
	{
		super(source);
		this.dbo = dbo;
		this.strAction = strAction;
	}

	public DBObject getDBObject()
	{
		return dbo;
	}

	public String getAction()
	{
		return strAction;
	}
}
