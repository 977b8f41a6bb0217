/*
 * Builds a FindPanelComponents with a text field, a yes/no box and a workgroup list, runs the SQL
 * it produces against three manufacturers, and checks which IDs come back as the fields are
 * filled. find runs the query for table CHSC_MANUFACTURERS with alias "mfg" and returns the sorted
 * IDs joined by commas.
 */
package ingen.oasis.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import istad.chs.TestDB;
import istad.chs.UserContext;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class FindPanelComponentsTest
{
	/** the manufacturer IDs the components' query finds */
	static String find(UserContext context, FindPanelComponents c) throws Exception
	{
		// The TreeSet sorts the IDs, so the expected string does not depend on the database's row
		// order.
		TreeSet<String> set = new TreeSet<String>();
		try (Statement st = context.getAnyConnection().createStatement();
			ResultSet res = st.executeQuery(c.getQuery("CHSC_MANUFACTURERS", "mfg").getQuery()))
		{
			while (res.next())
				set.add(res.getString("ManufacturerID"));
		}
		return String.join(",", set);
	}

	@Test
	void filledFieldsMakeTheQuery() throws Exception
	{
		UserContext context = TestDB.open();
		try (Statement st = context.getAnyConnection().createStatement())
		{
			// M2's name holds a quote, doubled in the SQL literal. M1 is not resale-only, while M2
			// and M3 are. Only M1 and M3 are sold at EAST.
			st.execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, ManufacturerName, ResaleOnly) VALUES "
				+ "('M1', 'Acme Lighting', 'N'), ('M2', 'Acme O''Brien', 'Y'), ('M3', 'Bolt', 'Y')");
			st.execute("INSERT INTO CHSC_TERRITORY (TerritoryID, Description) VALUES ('EAST', 'East')");
			st.execute("INSERT INTO CHSC_MANUFACTURER_REPED_AT (ManufacturerID, TerritoryID) VALUES ('M1', 'EAST'), ('M3', 'EAST')");
		}
		FindPanelComponents c = new FindPanelComponents();
		// In each condition, $T is used as the table alias. $L takes the text field's value and $A
		// the list's selected values.
		c.addTextField("Name", "$T.ManufacturerName like $L");
		c.addYNField("Resell Only", "$T.ResaleOnly = 'Y'");
		c.addWorkgroupField("SoldAt", "(SELECT COUNT(*) FROM CHSC_MANUFACTURER_REPED_AT rb "
			+ " WHERE rb.ManufacturerID = $T.ManufacturerID AND rb.TerritoryID in $A) > 0");
		FindPanelComponents.TextField tfName = (FindPanelComponents.TextField)c.getComponent("Name");
		FindPanelComponents.YNField cbResell = (FindPanelComponents.YNField)c.getComponent("Resell Only");
		FindPanelComponents.ListField lstSoldAt = (FindPanelComponents.ListField)c.getComponent("SoldAt");

		// With no field filled, no condition applies and all three rows come back.
		assertEquals("M1,M2,M3", find(context, c));   // nothing filled: all

		// The typed text, with its quote, matches as a prefix of M2's name only.
		tfName.tf.setText("Acme O'B");   // starts with, quote doubled
		assertEquals("M2", find(context, c));

		tfName.tf.setText("Acme");
		for (int n = 0; n < lstSoldAt.list.getModel().getSize(); n++)
			if (lstSoldAt.list.getModel().getElementAt(n).strValue.equals("EAST"))
				lstSoldAt.list.setSelectedIndex(n);
		// "Acme" matches M1 and M2, but only M1 is sold at EAST.
		assertEquals("M1", find(context, c));

		tfName.tf.setText("");
		cbResell.cb.setSelected(true);
		// The EAST selection is never cleared. Of the resale-only M2 and M3, only M3 is at EAST.
		assertEquals("M3", find(context, c));
	}
}
