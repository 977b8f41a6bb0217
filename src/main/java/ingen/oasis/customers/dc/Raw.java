/*
 * Check box for the distributor's SendRawData code: checked only for "O", and saving writes "O" or
 * "N", so any other stored code shows unchecked and becomes "N" on save.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.CheckBoxField;

import istad.util.Debug;

public class Raw extends CheckBoxField {

	public Raw() {
		try {
			setup("E-Mail O2O", "E-Mail O2O");
		} catch (Exception ex) {
			Debug.log(ex);
		}
	}

	public void setValues() {
		String value;

		if (getDBO() != null) {
			value = getDBO().get("SendRawData");
			setSelected(value != null && value.equals("O"));
		}
	}

	public void getValues() {
		if (isSelected())
			getDBO().setByName("SendRawData", "O");
		else
			getDBO().setByName("SendRawData", "N");
	}
}
