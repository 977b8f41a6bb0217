package ingen.oasis.customers;

import ingen.oasis.customers.editor.CustomerEditor;
import ingen.oasis.swing.dc.LabeledTextField;
import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import org.junit.jupiter.api.Test;

class CustScratchTest
{
	@Test
	void probe() throws Exception
	{
		UserContext context = TestDB.open(); ingen.oasis.main.Main.boot();
		CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance().newCHSC_DISTRIBUTORS(context);
		CustomerEditor ed = new CustomerEditor(context);
		ed.setValues(context, dist);
		((javax.swing.JTextField)((java.awt.Container)ed.getControls().getComponent("Customer ID")).getComponent(1)).setText("C1");
		((javax.swing.JTextField)ed.getControls().getCustomerName().getComponent(1)).setText("Cust One");
		System.out.println("SAVE " + ed.save());
		var cf = ed.getControls();
		System.out.println("dist " + dist.isDirty() + " att " + cf.getAttachments().isDirty() + " ph " + cf.getPhones().isDirty()
			+ " acc " + cf.getAccounts().isDirty() + " cnt " + cf.getContacts().isDirty() + " goals " + cf.getGoals().isDirty()
			+ " web " + cf.getCustomerWebView().isDirty() + " tax " + cf.getTaxes().isDirty() + " rep " + cf.getRepped().isDirty());
		CHSC_DISTRIBUTORS_Factory.getInstance().clearCache();
		CHSC_DISTRIBUTORS d2 = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, "C1");
		System.out.println("stamp " + d2.get("CreateUserID") + " " + d2.get("CreateDate"));
		CustomerEditor ed2 = new CustomerEditor(context);
		ed2.setValues(context, d2);
		ed2.pack(); ed2.setSize(800,600); ed2.validate();
		var c = (javax.swing.JComponent)ed2.getControls().getComponent("CreateUserID");
		System.out.println("label " + ((ingen.oasis.swing.dc.IControl)c).getValue() + " " + c.getBounds() + " " + c.getComponent(1).getBounds()+ " pref " + c.getPreferredSize() + " min " + c.getMinimumSize());
		c = (javax.swing.JComponent)ed2.getControls().getComponent("CreateDate");
		System.out.println("label " + ((ingen.oasis.swing.dc.IControl)c).getValue() + " " + c.getBounds() + " " + c.getComponent(1).getBounds()+ " pref " + c.getPreferredSize());
	}
}
