/*
 * Combo box that maps a one-letter credit-hold field on the bound object to three choices and
 * back.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.util.Debug;
import istad.util.StringExtras;

public class CreditHold extends LabeledComboBox {
	/**
	 * Order must match the index constants below, since a selection index is a position in this
	 * array.
	 */
	final static String[] strs = { "None", "Hold - Warning", "Hold - Stop" };
	final static int I_CREDIT_HOLD_NONE = 0;
	final static int I_CREDIT_HOLD_MESSAGE = 1;
	final static int I_CREDIT_HOLD_STOP = 2;

	public CreditHold() {
		super();

		try {
			super.setModel(strs);
			super.setup("CreditHold", "CreditHold");
		} catch (Exception ex) {
			Debug.log(ex);
		}
	}

	public void setValues() {
		if (dbo != null && strFieldName != null) {
			String str = dbo.get(strFieldName);
			// "M" selects the warning entry and "Y" the stop entry; null, "N" or any other text
			// selects None.
			if (str != null && !str.equals("N")) {
				if (str.equals("M"))
					setSelectedIndex(I_CREDIT_HOLD_MESSAGE);
				else if (str.equals("Y"))
					setSelectedIndex(I_CREDIT_HOLD_STOP);
				else
					setSelectedIndex(I_CREDIT_HOLD_NONE);
			} else
				setSelectedIndex(I_CREDIT_HOLD_NONE);
		}
	}

	public void getValues() {
		String strOld = dbo.get(strFieldName);
		String strNew;
		switch (getSelectedIndex()) {
		case I_CREDIT_HOLD_MESSAGE:
			strNew = "M";
			break;
		case I_CREDIT_HOLD_STOP:
			strNew = "Y";
			break;
		default:
			strNew = "N";
			break;

		}
		// Any selection other than the two hold entries, including no selection, maps to "N", and
		// the field is written only when the value changes.
		if (!StringExtras.isEqualNULL(strOld, strNew))
			dbo.setByName(strFieldName, strNew);
	}
}
