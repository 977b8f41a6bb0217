/*
 * Combo box that maps a record's project role field to one of the role rows loaded at
 * construction, storing the role text, with a blank entry for none.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;
import istad.chs.projects.CHSC_PROJECTROLE;
import istad.util.Debug;
import istad.util.StringExtras;

public class Role extends LabeledComboBox {

	CHSC_PROJECTROLE[] roles;


	public Role(UserContext context) {
		try {
			roles = CHSC_PROJECTROLE.getAll(context.getAnyConnection());
			setModel("", roles);
			setup("Role", "Role");
		} catch (Exception ex) {
			Debug.log(ex);
		}
	}

	public void setValues() {
		String current;

		if (dbo != null && strFieldName != null) {
			current = dbo.get(strFieldName);
			try {
				// No reset comes first, so a value that matches no role keeps the previous
				// selection; equal roles leave the last match selected.
				for (int nIndex = 0; nIndex < roles.length; nIndex++)
					if (StringExtras.isEqualNULL(roles[nIndex].getRole(), current)) {
						setSelectedItem(roles[nIndex]);
					}
			} catch (Exception ex) {
				Debug.log(ex);
			}
		}
	}

	public void getValues() {
		Object selected;

		selected = getSelectedItem();
		if (selected instanceof CHSC_PROJECTROLE) {
			CHSC_PROJECTROLE type = (CHSC_PROJECTROLE) selected;
			String strOld = dbo.get(strFieldName);
			String strNew = "" + type.getRole();

			// Writes only on change; the blank entry stores an empty string.
			if (!StringExtras.isEqualNULL(strOld, strNew)) {
				dbo.setByName(strFieldName, strNew);
			}
		} else if (selected instanceof String) {
			String strOld = dbo.get(strFieldName);
			String strNew = "";

			if (!StringExtras.isEqualNULL(strOld, strNew)) {
				dbo.setByName(strFieldName, strNew);
			}
		}
	}
}
