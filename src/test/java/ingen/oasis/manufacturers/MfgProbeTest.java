package ingen.oasis.manufacturers;

import ingen.oasis.main.Main;
import ingen.oasis.manufacturers.editor.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.sql.IntegratedTable;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class MfgProbeTest
{
	static <T> List<T> find(Component cmp, Class<T> cls, List<T> list)
	{
		if (cls.isInstance(cmp))
			list.add(cls.cast(cmp));
		if (cmp instanceof Container)
			for (Component c : ((Container) cmp).getComponents())
				find(c, cls, list);
		return list;
	}

	static ingen.oasis.manufacturers.editor.ManufacturerEditor editor()
	{
		for (java.awt.Frame f : java.awt.Frame.getFrames())
			if (f instanceof ingen.oasis.manufacturers.editor.ManufacturerEditor && f.isDisplayable())
				return (ingen.oasis.manufacturers.editor.ManufacturerEditor) f;
		return null;
	}

	static void tabs(ingen.oasis.manufacturers.editor.ManufacturerEditor ed)
	{
		for (JTabbedPane tp : find(ed.getContentPane(), JTabbedPane.class, new ArrayList<JTabbedPane>()))
			for (int n = 0; n < tp.getTabCount(); n++)
				tp.setSelectedIndex(n);
	}

	static Map<String, Object> row(Connection conn, String strSQL) throws Exception
	{
		Map<String, Object> m = new TreeMap<String, Object>();
		ResultSet res = conn.createStatement().executeQuery(strSQL);
		ResultSetMetaData md = res.getMetaData();
		if (res.next())
			for (int n = 1; n <= md.getColumnCount(); n++)
				m.put(md.getColumnName(n), res.getObject(n));
		return m;
	}

	static void setCell(ControlFactory cf, String strName, int nRow, int nCol, Object o)
	{
		JTable t = find(cf.getComponent(strName), JTable.class, new ArrayList<JTable>()).get(0);
		try { t.getModel().setValueAt(o, nRow, nCol); } catch (Exception ex) { System.out.println("PROBE setCell " + strName + " " + ex); ex.printStackTrace(System.out); }
	}

	@Test
	void probe() throws Exception
	{
		List<String> msgs = new ArrayList<String>();
		Message.record(msgs);
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		conn.createStatement().execute("INSERT INTO CHSC_CURRENCY (Currency) VALUES ('USD')");
		conn.createStatement().execute("INSERT INTO CHSC_MANUFACTURER_PRODUCTTYPE (ProductType, Description) VALUES ('LED', 'LED')");
		conn.createStatement().execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, DisplayID, ManufacturerName, Active) VALUES ('PAR', 'PAR', 'Parent Co', 'P')");
		conn.createStatement().execute("INSERT INTO CHSC_REPRESENTATIVES (RepresentativeID, RepresentativeName) VALUES ('R1', 'Rep One')");
		conn.createStatement().execute("INSERT INTO CHSC_ATTACHMENT_KEYS (KeyType, KeyName) VALUES (4, 'Color')");
		context.commit();
		Main.boot();

		new ManufacturerEditor().newManufacturer(null);
		ingen.oasis.manufacturers.editor.ManufacturerEditor ed = editor();
		System.out.println("PROBE editor " + ed + " msgs " + msgs);
		tabs(ed);
		ControlFactory cf = ed.getControls();
		for (String strName : cf.getNames())
		{
			Component cmp = cf.getComponent(strName);
			IControl ic = cf.getControl(strName);
			if (ic == null || !(cmp instanceof Container))
				continue;
			if (cmp instanceof ingen.oasis.swing.dc.LabeledComboBox)
			{
				ingen.oasis.swing.dc.LabeledComboBox cb = (ingen.oasis.swing.dc.LabeledComboBox) cmp;
				cb.setSelectedIndex(cb.getModel().getSize() - 1);
				continue;
			}
			if (find(cmp, IntegratedTable.class, new ArrayList<IntegratedTable>()).size() > 0)
				continue;
			for (JTextComponent tc : find(cmp, JTextComponent.class, new ArrayList<JTextComponent>()))
				if (tc.isEditable())
					tc.setText(strName.equals("Manufacturer ID") ? "M1" : strName.equals("Manufacturer Name") ? "Maker One" : "7");
			for (JCheckBox ch : find(cmp, JCheckBox.class, new ArrayList<JCheckBox>()))
				ch.setSelected(true);
		}
		System.out.println("PROBE values before save");
		Map<String, String> before = new TreeMap<String, String>();
		for (String strName : cf.getNames())
			if (cf.getControl(strName) != null)
				before.put(strName, cf.getControl(strName).getValue());
		Question.answerWith(4);
		ed.save();
		System.out.println("PROBE dirty after save: mfg " + ed.getManufacturer().isDirty() + " all " + ed.isDirty() + " msgs " + msgs);
		System.out.println("PROBE row " + row(conn, "SELECT * FROM CHSC_MANUFACTURERS WHERE ManufacturerID = 'M1'"));
		ed.closeWindow();
		Question.answerWith((Object[]) null);
		new ManufacturerEditor().editManufacturer(null, "M1");
		ed = editor();
		tabs(ed);
		cf = ed.getControls();
		for (String strName : cf.getNames())
			if (cf.getControl(strName) != null && !String.valueOf(before.get(strName)).equals(cf.getControl(strName).getValue()))
				System.out.println("PROBE DIFF " + strName + ": '" + before.get(strName) + "' -> '" + cf.getControl(strName).getValue() + "'");
		System.out.println("PROBE msgs " + msgs);

		// tables
		for (String strName : cf.getNames())
		{
			Component cmp = cf.getComponent(strName);
			if (cmp == null) continue;
			for (JTable t : find(cmp, JTable.class, new ArrayList<JTable>()))
				System.out.println("PROBE table " + strName + " rows " + t.getModel().getRowCount() + " cols " + t.getModel().getColumnCount() + " " + t.getModel().getClass().getName());
		}
		System.out.println("PROBE dirty parts: att " + cf.getAttachments().isDirty() + " ph " + cf.getPhones().isDirty() + " acc " + cf.getAccounts().isDirty()
			+ " reps " + cf.getRepresentatives().isDirty() + " cnt " + cf.getContacts().isDirty() + " goals " + cf.getGoals().isDirty() + " repped " + cf.getRepped().isDirty()
			+ " pla " + cf.getPriceListAccess().isDirty() + " co " + cf.getCommissionOpportunity().isDirty() + " wh " + cf.getManufacturerWarehouses().isDirty() + " mfg " + ed.getManufacturer().isDirty());
		// fill the tables
		setCell(cf, "phones", 0, 0, "Phone"); setCell(cf, "phones", 0, 1, "5551234567");
		setCell(cf, "goals", 0, 0, "Goal 1");
		setCell(cf, "RepresentativeWorkgroup", 0, 1, Boolean.TRUE);
		setCell(cf, "CommissionOpportunities", 0, 0, "OPP"); setCell(cf, "CommissionOpportunities", 0, 1, "10");
		setCell(cf, "ManufacturerWarehouses", 0, 0, "W1"); setCell(cf, "ManufacturerWarehouses", 0, 4, "Dallas");
		setCell(cf, "StockingProgram", 0, 0, "SP1"); setCell(cf, "StockingProgram", 0, 2, "5");
		for (JTextComponent tc : find(cf.getComponent("LeadTime"), JTextComponent.class, new ArrayList<JTextComponent>()))
			tc.setText("3");
		for (javax.swing.JButton b : find(cf.getComponent("contacts"), javax.swing.JButton.class, new ArrayList<javax.swing.JButton>()))
			if ("Add new contact".equals(b.getToolTipText())) b.doClick();
		setCell(cf, "contacts", 0, 4, "Smith"); setCell(cf, "contacts", 0, 5, "Jo");
		System.out.println("PROBE tags rows " + find(cf.getComponent("tags"), JTable.class, new ArrayList<JTable>()).get(0).getRowCount());
		setCell(cf, "tags", 0, 1, "Blue");
		Question.answerWith(4);
		ed.save();
		System.out.println("PROBE msgs after table save " + msgs);
		for (String t : new String[] {"CHSC_MANUFACTURER_PHONE", "CHSC_GOALS", "CHSC_REPRESENTATIVEWORKGROUP", "CHSC_MANUFACTURER_OPPORTUNITY", "CHSC_MANUFACTURER_WAREHOUSE",
			"CHSC_MANUFACTURER_STOCKINGPROGRAM", "CHSC_MANUFACTURERS_PO_TYPE", "CHSC_CONTACTS", "CHSC_MANUFACTURER_REPED_AT", "CHSC_MANUFACTURER_ATTACHMENTS"})
			System.out.println("PROBE " + t + " " + row(conn, "SELECT * FROM " + t));
		ed.closeWindow();
		System.out.println("PROBE open after close " + editor());
		new ManufacturerEditor().editManufacturer(null, "M1");
		ed = editor();
		tabs(ed);
		cf = ed.getControls();
		for (String strName : cf.getNames())
		{
			Component cmp = cf.getComponent(strName);
			if (cmp == null) continue;
			for (JTable t : find(cmp, JTable.class, new ArrayList<JTable>()))
				for (int r = 0; r < t.getRowCount(); r++)
				{
					String str = "";
					for (int c = 0; c < t.getColumnCount(); c++) str += t.getValueAt(r, c) + "|";
					System.out.println("PROBE reopened " + strName + " " + str);
				}
		}
		for (JTextComponent tc : find(cf.getComponent("LeadTime"), JTextComponent.class, new ArrayList<JTextComponent>()))
			System.out.println("PROBE reopened lead " + tc.getText());
		ed.dispose();
		Message.record(null);
	}
}
