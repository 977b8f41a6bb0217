/*
 * Combo box that shows a tax status as Unknown, Taxable or Exempt and keeps it in a bound record
 * field as the code "U", "T" or "E". setValues turns the stored code into a selection, and
 * getValues writes the selection back as a code.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.util.Debug;
import istad.util.StringExtras;

public class TaxStatus extends LabeledComboBox
{
	final static String strs[]={"Unknown","Taxable","Exempt"};
	final static int I_TAX_UNKNOWN=0;
	final static int I_TAX_TAXABLE=1;
	final static int I_TAX_EXEMPT=2;

	public  TaxStatus() 
	{
		try 
		{
			setModel(strs);
			setup("TaxStatus","TaxStatus");
		} catch (Exception ex)
		{
			Debug.log(ex);			
		}
	}
	public void setValues()
	{
		if (dbo!=null && strFieldName!=null)
		{
			String str=dbo.get(strFieldName);
			// A null or unrecognised code shows as Unknown.
			if (str==null || str.equals("U"))
				setSelectedIndex(I_TAX_UNKNOWN);
			else if (str.equals("T"))
				setSelectedIndex(I_TAX_TAXABLE);
			else if (str.equals("E"))
				setSelectedIndex(I_TAX_EXEMPT);
			else
				setSelectedIndex(I_TAX_UNKNOWN);
		}
	}
	public void getValues()
	{
		String strOld=dbo.get(strFieldName);
		String strNew="U";
		switch(getSelectedIndex()) 
		{
			case I_TAX_UNKNOWN:
				strNew="U";
				break;
			case I_TAX_TAXABLE:
				strNew="T";
				break;
			case I_TAX_EXEMPT:
				strNew="E";
				break;
			default:
		}
		// The record is written only when the code has changed, so an untouched selection leaves
		// the record as it was.
		if (!StringExtras.isEqualNULL(strOld,strNew))
			dbo.setByName(strFieldName,strNew);
	}
}
