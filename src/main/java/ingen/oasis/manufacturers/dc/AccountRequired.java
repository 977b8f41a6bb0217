/*
 * Shows a manufacturer's account-required flag as a two-item choice and writes Y or N back to the
 * bound field.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.util.Debug;
import istad.util.StringExtras;

/**
 * Whether orders for the manufacturer need the customer's account number (AccountRequired Y/N).
 */
public class AccountRequired extends LabeledComboBox
{
	final static String[] strs = {"Not required", "Required"};
	final static int I_NOT_REQUIRED = 0;
	final static int I_REQUIRED = 1;

	public AccountRequired()
	{
		try
		{
			setModel(strs);
			setup("Account Required", "AccountRequired");
		}
		catch (Exception ex)
		{
			Debug.log(ex);
		}
	}

	public void setValues()
	{
		// Any stored value other than Y, including null, shows Not required.
		if (dbo != null && strFieldName != null)
			setSelectedIndex("Y".equals(dbo.get(strFieldName)) ? I_REQUIRED : I_NOT_REQUIRED);
	}

	public void getValues()
	{
		String strOld = dbo.get(strFieldName);
		String strNew = (getSelectedIndex() == I_REQUIRED) ? "Y" : "N";
		// The field is set only when the value differs, so reading back an unchanged choice leaves
		// the record alone.
		if (!StringExtras.isEqualNULL(strOld, strNew))
			dbo.setByName(strFieldName, strNew);
	}
}
