package ingen.oasis.swing.dc;

import istad.sql.DBObject;

import java.awt.LayoutManager;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Base of the simple controls of this package: a panel bound to one column of a record.
 * Keeps the record, the column, the factory and the edit mode (see IControl).
 */
abstract class DataField extends JPanel implements IControl
{
	protected DBObject dbo;
	protected String strFieldName;
	protected ControlFactory cf;
	int nEditable = 0;

	DataField()
	{
	}

	DataField(LayoutManager layout)
	{
		super(layout);
	}

	public DBObject getDBO()
	{
		return dbo;
	}

	public void bind(DBObject dbo)
	{
		this.dbo = dbo;
	}

	public void setup(String strCaption, String strFieldName)
	{
		setCaption(strCaption);
		this.strFieldName = strFieldName;
	}

	public void setControlFactory(ControlFactory cf)
	{
		this.cf = cf;
	}

	public void commit()
	{
		if (dbo != null)
			getValues();
	}

	public boolean isDataValid()
	{
		return true;
	}

	public void adjust()
	{
		revalidate();
		repaint();
	}

	public Object doFind(String strText, int nIndex, Object oValue)
	{
		String strValue = getValue();
		if (strText == null || strValue == null)
			return null;
		return strValue.toUpperCase().contains(strText.toUpperCase()) ? this : null;
	}

	public void setParameters(String strParameters)
	{
		setToolTipText(strParameters);
	}

	public void setEditable(int nMode)
	{
		if (nMode == -1 || nMode == 2)
		{
			nEditable = nMode;
			setEditable(nMode == 2);
		}
		else if (nMode == 3)
			setEditable(true);
		else if (nEditable == 0 || nEditable == 1)
		{
			nEditable = nMode;
			setEditable(nMode == 0);
		}
	}

	public abstract void setEditable(boolean b);

	/** the column's value as text: dates with their time, numbers plain, null as "" */
	protected String getText(String strColumn)
	{
		Object o = dbo == null || strColumn == null ? null : dbo.get(strColumn);
		if (o != null && dbo.getObject(strColumn) instanceof Date)   // get() gives a date as text
			o = dbo.getObject(strColumn);
		if (o instanceof Date)
			return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format((Date)o);
		if (o instanceof BigDecimal)
			return ((BigDecimal)o).stripTrailingZeros().toPlainString();
		return o == null ? "" : o.toString();
	}

	/** writes a text column (blank as null), only when it changed */
	protected void putText(String strColumn, String strValue)
	{
		if (strValue != null && strValue.length() == 0)
			strValue = null;
		if (!java.util.Objects.equals(dbo.getString(strColumn), strValue))
			dbo.setByName(strColumn, strValue);
	}
}
