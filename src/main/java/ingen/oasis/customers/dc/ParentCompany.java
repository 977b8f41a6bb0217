/*
 * Combo box that picks a record's parent company from the list of parent distributors, with a
 * leading blank entry for none, and copies the choice to and from the bound record's field as a
 * distributor ID string.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.util.Debug;
import istad.util.StringExtras;

public class ParentCompany extends LabeledComboBox {

	CHSC_DISTRIBUTORS[] dists;

	public ParentCompany(UserContext context) {
		try {
			dists = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributors(context, null, CHSC_DISTRIBUTORS_Factory.PARENTS);
			setModel("", dists);
			setup("Parent Company", "ParentCompany");
		} catch (Exception ex) {
			Debug.log(ex);
		}
	}

	public void setValues() {
		String current;

		if (dbo != null && strFieldName != null) {
			current = dbo.get(strFieldName);
			// none ("") unless the record names one of the list
			setSelectedIndex(0);
			try {
				// Compares IDs, so several entries with the same ID leave the last one selected;
				// if loading failed, dists is null and the resulting exception is only logged.
				for (int nIndex = 0; nIndex < dists.length; nIndex++)
					if (StringExtras.isEqualNULL(dists[nIndex].getDistributorID(), current)) {
						setSelectedItem(dists[nIndex]);
					}
			} catch (Exception ex) {
				Debug.log(ex);
			}
		}
	}

	public void getValues() {
		Object selected;

		selected = getSelectedItem();
		if (selected instanceof CHSC_DISTRIBUTORS) {
			CHSC_DISTRIBUTORS type = (CHSC_DISTRIBUTORS) selected;
			String strOld = dbo.get(strFieldName);
			String strNew = "" + type.getDistributorID();

			// Writes only when the ID differs, so an unchanged choice leaves the record untouched;
			// the blank entry stores an empty string.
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
