/*
 * Supervisor implementation of the interapp data-control factory, which Boot installs, for
 * building form widgets bound to user columns. Each user combo method returns a
 * LabeledUserCobmoBox or a subclass of it; these differ only in which users they load. Every
 * method passes its arguments straight through to a constructor and keeps no state of its own.
 */
package ingen.oasis.supervisor.dc;

import ingen.oasis.representatives.dc.LabeledRepresentativeComboBox;
import ingen.oasis.swing.dc.LabeledComboBox;
import ingen.oasis.swing.dc.Text;

import istad.chs.UserContext;

public class DC extends ingen.oasis.interapp.supervisor.DC {

	public DC() {
		super();
	}

	@Override
	public LabeledComboBox newLabeledRepresentativeComboBox( UserContext context, String strCaption, String strFieldName, boolean bAllowBlankSelection ) {
		return( new LabeledRepresentativeComboBox( context, strCaption, strFieldName, bAllowBlankSelection ) );
	}

	public LabeledComboBox newLabeledQuoterComboBox( UserContext context, String strCaption, String strFieldName, boolean bAllowBlankSelection ) {
		return( new LabeledQuoterComboBox( context, strCaption, strFieldName, bAllowBlankSelection ) );
	}

	@Override
	public LabeledComboBox newLabeledCSRComboBox( UserContext context, String strCaption, String strFieldName, boolean bAllowBlankSelection ) {
		return( new LabeledCSRComboBox( context, strCaption, strFieldName, bAllowBlankSelection ) );
	}

	@Override
	public LabeledComboBox newLabeledSalesmanComboBox( UserContext context, String strCaption, String strFieldName, boolean bAllowBlankSelection ) {
		return( new LabeledSalesmanComboBox( context, strCaption, strFieldName, bAllowBlankSelection ) );
	}

	/**
	 * Plain user picker without a role filter, listing the active users.
	 */
	public LabeledComboBox newLabeledUserComboBox( UserContext context, String strCaption, String strFieldName, boolean bAllowBlankSelection ) {
		return( new LabeledUserCobmoBox( context, strCaption, strFieldName, bAllowBlankSelection ) );
	}

	public Text newUserDisplayIDLabel( UserContext context, String strCaption, String strFieldName ) {
		return( new UserDisplayIDLabel( context, strCaption, strFieldName ) );
	}
}
