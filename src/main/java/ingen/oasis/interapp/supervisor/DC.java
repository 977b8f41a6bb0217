package ingen.oasis.interapp.supervisor;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;

/**
 * The user and representative choices that editors of other modules place
 * (ingen.oasis.supervisor.dc.DC is registered at boot).
 */
public abstract class DC
{
	static DC instance;

	public static DC getInstance()
	{
		return instance;
	}

	public static void setFactory(DC dc)
	{
		instance = dc;
	}

	/** a choice of the CSR users for the column */
	public abstract LabeledComboBox newLabeledCSRComboBox(UserContext context, String strCaption, String strFieldName,
		boolean bAllowBlankSelection);

	/** a choice of the sales users for the column */
	public abstract LabeledComboBox newLabeledSalesmanComboBox(UserContext context, String strCaption, String strFieldName,
		boolean bAllowBlankSelection);

	/** a choice of the representatives for the column */
	public abstract LabeledComboBox newLabeledRepresentativeComboBox(UserContext context, String strCaption,
		String strFieldName, boolean bAllowBlankSelection);
}
