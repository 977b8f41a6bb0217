/*
 * A labelled combo box that lists representatives and binds the chosen one's ID to a named field
 * of the bound database object. setupModel loads the list at construction, with a leading "" entry
 * when blank selection is allowed; setValues selects the representative named by the field, and
 * getValues writes the selection's ID back. Load and lookup failures are logged, not thrown.
 */
package ingen.oasis.representatives.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.util.Debug;

import java.sql.SQLException;

public class LabeledRepresentativeComboBox extends LabeledComboBox {
	UserContext context;
	/**
	 * Set only by the first constructor; the short constructor leaves it false and skips setup of
	 * caption and field.
	 */
	boolean bAllowBlankSelection = false;
	CHSC_REPRESENTATIVES[] types;

	public LabeledRepresentativeComboBox(UserContext context, String strCaption,
			String strFieldName, boolean bAllowBlankSelection) {
		this.context = context;
		this.bAllowBlankSelection = bAllowBlankSelection;
		setupModel();
		setup(strCaption, strFieldName);
	}

	public LabeledRepresentativeComboBox(UserContext context) {
		this.context = context;
		setupModel();
	}

	public void setupModel() {
		try {
			types = getRepresentatives(context);
			if (bAllowBlankSelection == true) {
				setModel("", types);
			} else {
				setModel(types);
			}
		} catch (Exception ex) {
			Debug.log(ex);
		}
	}

	public CHSC_REPRESENTATIVES[] getRepresentatives(UserContext context)
			throws SQLException {
		return CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentatives(context,
				true);
	}

	public void setValues() {
		if (dbo != null) {
			String str = dbo.get(strFieldName);
			setSelectedRepresentativeID(str);
		}
	}

	public void getValues() {
		if (dbo != null) {
			dbo.setByName(strFieldName, getSelectedRepresentativeID());
		}
	}

	/**
	 * A representative yields its ID and a String item, such as the blank entry, is returned as
	 * is, so choosing the blank writes ""; with no bound object the result is null.
	 */
	public String getSelectedRepresentativeID() {
		String str = null;
		if (dbo != null) {
			Object o = getSelectedItem();
			if (o instanceof CHSC_REPRESENTATIVES) {
				CHSC_REPRESENTATIVES type = (CHSC_REPRESENTATIVES) o;
				str = type.getRepresentativeID();
			} else if (o instanceof String) {
				str = (String) o;
			}
		}
		return str;
	}

	/**
	 * The scan has no break, so if two entries share an ID the last one stays selected; a null
	 * list from a failed load ends in an exception that is logged.
	 */
	public void setSelectedRepresentativeID(String str) {
		if (dbo != null) {
			try {
				boolean bFound = false;
				for (int nIndex = 0; nIndex < types.length; nIndex++) {
					if (types[nIndex].getRepresentativeID().equals(str)) {
						setSelectedItem(types[nIndex]);
						bFound = true;
					}
				}
				if (bFound == false) {
					// An ID not in the list is fetched on its own, appended and selected, so a
					// representative left out of the loaded list can still be shown.
					CHSC_REPRESENTATIVES rep = CHSC_REPRESENTATIVES_Factory
							.getInstance().getRepresentative(context, str);
					if (rep != null) {
						addToModel(rep);
						setSelectedItem(rep);
					}
					// Commits after the lookup even when no representative was found.
					context.commit();
				}
				if (getSelectedItem() instanceof CHSC_REPRESENTATIVES) {
					CHSC_REPRESENTATIVES selectedItem = (CHSC_REPRESENTATIVES) getSelectedItem();
				}
			} catch (Exception ex) {
				Debug.log(ex);
			}
		}
	}
}
