package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_CURRENCY;
import istad.util.Debug;
import istad.util.StringExtras;

/**
 * Lists types of currency from the application
 * currency table allowing a user to choose the current
 * default currency type.
 *
 */
public class Currency extends LabeledComboBox
{
	/**
	 * Loaded once in the constructor. It stays null if loading fails, and setValues then logs the
	 * resulting exception.
	 */
	CHSC_CURRENCY[] currency;

	public Currency(UserContext context)
	{
		try
		{
			currency = CHSC_CURRENCY.getAll(context.getAnyConnection());
			// A String selection, such as this "" entry, is stored by getValues as an empty value.
			setModel("",currency);
			setup("Currency","Currency");
		}
		catch (Exception ex)
		{
			Debug.log(ex);
		}
	}

	/**
	 * Sets the value of the control from the data object
	 */
	public void setValues()
	{
		if ( (dbo != null) && (strFieldName != null) )
		{
			String value = dbo.get(strFieldName);
			try
			{
				// The loop has no break, so the last matching code wins. With no match the current
				// selection stays.
				for (int nIndex = 0; nIndex < currency.length; nIndex++)
				{
					if ( StringExtras.isEqualNULL(currency[nIndex].getCurrency(),value) )
						setSelectedItem(currency[nIndex]);
				}
			}
			catch (Exception ex)
			{
				Debug.log(ex);
			}
		}
	}

	/** Gets the value of the component and stores in the data
	 * object if the value has been changed.
	 */
	public void getValues()
	{
		Object selected = getSelectedItem();
		if (selected instanceof CHSC_CURRENCY)
		{
			CHSC_CURRENCY type = (CHSC_CURRENCY)selected;
			String strOld = dbo.get(this.strFieldName);
			// String concatenation turns a null code into the text "null".
			String strNew = "" + type.getCurrency();
			if (!StringExtras.isEqualNULL(strOld,strNew))
				dbo.setByName(strFieldName, strNew);
		}
		else if (selected instanceof String)
		{
			String strOld = dbo.get(this.strFieldName);
			String strNew = "";
			if (!StringExtras.isEqualNULL(strOld,strNew))
				dbo.setByName(strFieldName, strNew);
		}
	}
}
