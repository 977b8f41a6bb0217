/*
 * Variant of the user combo box listing the users that CHSC_USERS.getOutsideSales returns; it
 * inherits all binding and selection behaviour unchanged.
 */
package ingen.oasis.supervisor.dc;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_USERS;

import java.sql.SQLException;

public class LabeledSalesmanComboBox extends LabeledUserCobmoBox {

	public LabeledSalesmanComboBox( UserContext context, String strCaption, String strFieldName, boolean bAllowBlankSelection ) {
		super( context, strCaption, strFieldName, bAllowBlankSelection );
	}

	public LabeledSalesmanComboBox( UserContext context ) {
		super( context );
	}

	/**
	 * Invoked during base construction via setupModel, so it must not depend on fields declared in
	 * this subclass.
	 */
	@Override
	public CHSC_USERS[] getUsers( UserContext context ) throws SQLException {
		return( CHSC_USERS.getOutsideSales( context ) );
	}
}
