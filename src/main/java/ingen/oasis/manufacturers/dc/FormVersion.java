package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.util.Debug;
import istad.util.StringExtras;

public class FormVersion extends LabeledComboBox
{
	/**
	 * The stored value is the index as text: "0" for Legacy, "1" for F2018. Reordering this array
	 * changes what stored codes mean.
	 */
	final static String[] strs = {"Legacy","F2018"};
	final static int I_Legacy = 0;
	final static int I_F2018 = 1;

	/**
	 * Creates a new FormVersion combo box
	 */
	public FormVersion()
	{
		try
		{
			setModel(strs);
			setup("Form Version","FormCode");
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
			setSelectedIndex(norian.math.Integer.parse(value));
		}
	}

	/** Gets the value of the component and stores in the data
	 * object if the value has been changed.
	 */
	public void getValues()
	{
		String strOld = dbo.get(this.strFieldName);
		// For example, choosing F2018 stores "1".
		String strNew = "" + getSelectedIndex();
		if (!StringExtras.isEqualNULL(strOld,strNew))
			dbo.setByName(strFieldName, strNew);
	}
}
