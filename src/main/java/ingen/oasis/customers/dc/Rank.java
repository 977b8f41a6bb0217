/*
 * Combo box that maps a record's customer rank field to one of the rank rows loaded once at
 * construction, with a blank entry for none.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_CUSTOMER_RANK;
import istad.util.Debug;
import istad.util.StringExtras;

public class Rank extends LabeledComboBox {

	CHSC_CUSTOMER_RANK[] ranks;


	public Rank(UserContext context) {
		try {
			ranks = CHSC_CUSTOMER_RANK.getAll(context.getAnyConnection());
			setModel("", ranks);
			setup("CustomerRank", "CustomerRank");
		} catch (Exception ex) {
			Debug.log(ex);
		}
	}

	public void setValues() {
		String current;

		if (dbo != null && strFieldName != null) {
			current = dbo.get(strFieldName);
			try {
				// The rank ID is turned into a string for the comparison; no reset comes first, so
				// a field that matches no rank keeps the previous selection.
				for (int nIndex = 0; nIndex < ranks.length; nIndex++)
					if (StringExtras.isEqualNULL("" + ranks[nIndex].getRankID(), current)) {
						setSelectedItem(ranks[nIndex]);
					}
			} catch (Exception ex) {
				Debug.log(ex);
			}
		}
	}

	public void getValues() {
		Object selected;

		selected = getSelectedItem();
		if (selected instanceof CHSC_CUSTOMER_RANK) {
			CHSC_CUSTOMER_RANK type = (CHSC_CUSTOMER_RANK) selected;
			String strOld = dbo.get(strFieldName);
			String strNew = "" + type.getRankID();

			// Stores the ID as text only when it changed; the blank entry stores an empty string.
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
