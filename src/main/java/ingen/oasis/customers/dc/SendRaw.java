/*
 * Combo box choosing the distributor's send format, mapping three distributor flags to entries 1
 * to 3 and back to a one-letter SendRawData code.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.util.Debug;

public class SendRaw extends LabeledComboBox {

	public SendRaw(UserContext context) {
		try {
			String[] astr = new String[] {"O2O", "XLS", "XLSX"};
			setModel("", astr);
			setup("Send", "Send");
		} catch (Exception ex) {
			Debug.log(ex);
		}
	}

	public void setValues() {
		if (dbo instanceof CHSC_DISTRIBUTORS) {
			CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS) dbo;
			// Flags are tested in this order, so the first one set wins; with none set the
			// selection is left as it was.
			if (dist.isSendNOF())
				setSelectedIndex(1);
			else if (dist.isSendExcel())
				setSelectedIndex(2);
			else if (dist.isSendExcel2())
				setSelectedIndex(3);
		}
	}

	public void getValues() {
		if (dbo instanceof CHSC_DISTRIBUTORS) {
			CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS) dbo;
			// Index 0 is the empty entry, which means nothing is sent
			switch (getSelectedIndex()) {
			case 1:
				dist.setSendRawData("O");
				break;
			case 2:
				dist.setSendRawData("S");
				break;
			case 3:
				dist.setSendRawData("X");
				break;
			default:
				dist.setSendRawData("N");
			}
		}
	}
}
