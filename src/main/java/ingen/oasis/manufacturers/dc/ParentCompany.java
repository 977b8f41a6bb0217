/*
 * A combo box listing parent manufacturers, loaded once at construction with an empty-string entry
 * passed alongside them. setValues selects the manufacturer whose ID equals the bound field's
 * text. getValues writes the selected manufacturer's ID back, or an empty string when the String
 * entry is chosen, and only writes when the value changed.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.util.Debug;
import istad.util.StringExtras;

public class ParentCompany extends LabeledComboBox
{
	CHSC_MANUFACTURERS[] mfgs;
	
	public ParentCompany(UserContext context)
	{
		try
		{
			// If loading fails, only a log entry is written and mfgs stays null. setValues then
			// fails inside its own try, where the exception is logged.
			mfgs = CHSC_MANUFACTURERS_Factory.getInstance().getParentManufacturers(context);
			setModel("", mfgs);
			setup("Parent Company", "ParentCompany");
		}
		catch (Exception ex)
		{
			Debug.log(ex);
		}
	}
	
		@Override
	public void setValues()
	{
		if (dbo != null)
		{
			if (strFieldName != null)
			{
				String str = dbo.get(strFieldName);
				try
				{
					for (int nIndex = 0; nIndex < mfgs.length; nIndex++)
					{
						// No match leaves the current selection alone; if several IDs match, the
						// last one is selected.
						if (StringExtras.isEqualNULL(mfgs[nIndex].getManufacturerID(), str))
						{
							setSelectedItem(mfgs[nIndex]);
						}
					}
				}
				catch (Exception ex)
				{
					Debug.log(ex);
				}
			}
		}
	}
	
		@Override
	public void getValues()
	{
		Object o = getSelectedItem();
		if (o instanceof CHSC_MANUFACTURERS)
		{
			CHSC_MANUFACTURERS type = (CHSC_MANUFACTURERS) o;
			String strOld = dbo.get(strFieldName);
			// Appending "" turns the ID into text for the field.
			String strNew = type.getManufacturerID() + "";
			// Writing only on change keeps the record from being marked changed when the selection
			// matches.
			if (!StringExtras.isEqualNULL(strOld, strNew))
			{
				dbo.setByName(strFieldName, strNew);
			}
		}
		else if (o instanceof String)
		{
			String strOld = dbo.get(strFieldName);
			String strNew = "";
			if (!StringExtras.isEqualNULL(strOld, strNew))
			{
				dbo.setByName(strFieldName, strNew);
			}
		}
	}
}
