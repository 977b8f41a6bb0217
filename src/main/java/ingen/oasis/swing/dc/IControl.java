package ingen.oasis.swing.dc;

import istad.sql.DBObject;

/**
 * A data-centric control: shows and edits one part of a record (a column, an address block,
 * a table of child rows ...). The editor's ControlFactory binds it to the record, fills it
 * (setValues) and writes it back (getValues).
 *
 * Edit modes of setEditable: 0 editable, 1 read only, -1 never editable and 2 always editable
 * (both keep their mode against later 0/1 calls), 3 editable without changing the mode.
 */
public interface IControl
{
	/** lays the control out again after its content or visibility changed */
	public void adjust();

	/** the record the control shows */
	public void bind(DBObject dbo);

	/** ends any editing in progress and hands the edit on to the record */
	public void commit();

	/** this control when its value holds the text, else null */
	public Object doFind(String strText, int nIndex, Object oValue);

	/** the value shown */
	public String getValue();

	/** writes the control's value into the record */
	public void getValues();

	/** true when the value may be saved (tells the user when not) */
	public boolean isDataValid();

	public void setCaption(String strCaption);

	public void setControlFactory(ControlFactory cf);

	public void setEditable(int nMode);

	/** the parameters the window configuration gives the control */
	public void setParameters(String strParameters);

	/** shows the record's value */
	public void setValues();

	/** the caption and the column the control shows */
	public void setup(String strCaption, String strFieldName);
}
