package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.util.Debug;
import istad.util.StringExtras;

/**
 * The manufacturer's freight allowance: none, by weight, by sell or net amount, or amount
 * and weight (AllowanceType N, W, A, B, 2, as the manufacturer listing reads them).
 */
public class AllowanceType extends LabeledComboBox
{
	final static String[] strs = {"NONE", "Weight", "SELL Amount", "NET Amount", "Amount and Weight"};
	final static String[] codes = {"N", "W", "A", "B", "2"};

	public AllowanceType()
	{
		try
		{
			setModel(strs);
			setup("Allowance Type", "AllowanceType");
		}
		catch (Exception ex)
		{
			Debug.log(ex);
		}
	}

	public void setValues()
	{
		if (dbo != null && strFieldName != null)
		{
			String str = dbo.get(strFieldName);
			int nSelected = 0;
			for (int nIndex = 0; nIndex < codes.length; nIndex++)
			{
				if (codes[nIndex].equals(str))
					nSelected = nIndex;
			}
			setSelectedIndex(nSelected);
		}
	}

	public void getValues()
	{
		int nIndex = getSelectedIndex();
		String strOld = dbo.get(strFieldName);
		String strNew = codes[nIndex < 0 ? 0 : nIndex];
		if (!StringExtras.isEqualNULL(strOld, strNew))
			dbo.setByName(strFieldName, strNew);
	}
}
