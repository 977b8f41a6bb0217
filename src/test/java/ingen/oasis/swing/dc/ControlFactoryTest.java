/*
 * Tests ControlFactory and its labeled controls on a minimal DBObject row. Binding a row and
 * calling setValues moves row values into the controls, and getValues and commit move edits back
 * into the row. The checks cover copy-down between two address blocks, unchanged or unparsable
 * fields leaving the row clean, a check box writing to the row before action listeners run, combo
 * handling of blank and unlisted values, and per-control edit modes that override the factory's
 * setEditable.
 */
package ingen.oasis.swing.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import istad.sql.DBObject;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ControlFactoryTest
{
	/**
	 * Exposes the protected set so tests can fill fields. Calling setDirty(false) after filling
	 * means any later dirtiness can only come from the controls.
	 */
	static class Row extends DBObject
	{
		public String getTableName()
		{
			return "T";
		}

		void put(String strName, Object o)
		{
			set(strName, o);
		}
	}

	@Test
	void addressCopiesDownOnlyThePartsBothBlocksShow()
	{
		ControlFactory cf = new ControlFactory();
		// Each address block reads and writes fields named by its prefix plus a part, such as
		// SoldLine1 or ShipCity.
		Address sold = cf.addAddress("Sold To", "Sold");
		Address ship = cf.addAddress("Ship To", "Ship");
		// The source block hides its name part, so the copy must leave ShipName as it was.
		sold.setShowName(false);
		ship.addCopyDownSource(sold);
		Row row = new Row();
		row.put("SoldLine1", "1 Main St");
		row.put("SoldCity", "Springfield");
		row.put("ShipName", "Dock 4");
		row.setDirty(false);
		cf.bind(null, row);
		cf.setValues();

		ship.copyFrom(sold);
		cf.getValues();
		assertEquals("1 Main St", row.getString("ShipLine1"));
		assertEquals("Springfield", row.getString("ShipCity"));
		assertEquals("Dock 4", row.getString("ShipName"));   // the source shows no name: kept
		assertNull(row.get("ShipCO"));                       // hidden parts are not written
	}

	@Test
	void untouchedControlsLeaveTheRecordCleanAndEditsReachIt()
	{
		ControlFactory cf = new ControlFactory();
		LabeledTextField tfName = cf.addTextField("Name", "Name");
		LabeledTextField tfAmount = cf.addCurrencyField("Amount", "Amount");
		CheckBoxField cbActive = cf.addCheckBox("Resell Ok", "BuySellOk");
		cf.addLabel("Created", "CreateDate");
		Row row = new Row();
		row.put("Name", "Acme");
		row.put("Amount", new BigDecimal("1250.5"));
		row.setDirty(false);   // Name set, BuySellOk null: an unticked box is N
		cf.bind(null, row);
		cf.setValues();
		// setValues formats the BigDecimal 1250.5 as currency, with grouping and two decimals,
		// giving 1,250.50.
		assertEquals("1,250.50", tfAmount.getValue());

		// Committing unchanged controls must not dirty the row, even though the field now shows
		// 1,250.50 instead of 1250.5 and the box shows N for a null value.
		cf.commit();
		assertFalse(row.isDirty());

		tfAmount.tc.setText("abc");   // not a number: never written
		cf.getValues();
		assertFalse(row.isDirty());

		ArrayList<String> commands = new ArrayList<String>();
		cf.addActionListener(e -> commands.add(e.getActionCommand() + "=" + row.getString("BuySellOk")));
		// The box starts unticked because the value is null, and one click makes it Y. The
		// listener reads the row itself, which shows that the write happened before the listener
		// ran.
		cbActive.cb.doClick();
		assertEquals("[Resell Ok=Y]", commands.toString());   // written before the listeners hear of it

		// An emptied text field writes null, and the leading dollar sign is accepted when 99 is
		// parsed.
		tfName.tc.setText("");
		tfAmount.tc.setText("$99");
		cf.getValues();
		assertNull(row.get("Name"));
		// compareTo is used so that the scale of the stored BigDecimal does not affect the check.
		assertEquals(0, new BigDecimal("99").compareTo(row.getBigDecimal("Amount")));
	}

	@Test
	void aComboShowsNoChoiceForABlankOrUnlistedValueAndWritesNone()
	{
		LabeledComboBox cmb = new LabeledComboBox();
		cmb.setModel(new Object[] { "Net 30", "COD" });
		cmb.setup("Terms", "Terms");
		Row row = new Row();
		row.put("Terms", "COD");
		cmb.bind(row);
		cmb.setValues();
		assertEquals("COD", cmb.getValue());

		Row rowNew = new Row();   // blank: the last record's choice is neither shown nor written
		cmb.bind(rowNew);
		cmb.setValues();
		assertEquals("", cmb.getValue());
		cmb.commit();
		assertNull(rowNew.get("Terms"));
		rowNew.put("Terms", "Net 60");   // not in the list: kept
		cmb.setValues();
		cmb.commit();
		assertEquals("Net 60", rowNew.getString("Terms"));
	}

	@Test
	void editModesAlwaysAndNeverOutlastTheFactorysSetting()
	{
		ControlFactory cf = new ControlFactory();
		LabeledTextField tfAlways = cf.addTextField("A", "A");
		LabeledTextField tfNever = cf.addTextField("B", "B");
		LabeledTextField tfPlain = cf.addTextField("C", "C");
		// The assertions below treat 2 as always editable and -1 as never editable, while tfPlain
		// keeps the default mode and follows the factory's setting.
		tfAlways.setEditable(2);
		tfNever.setEditable(-1);

		cf.setEditable(false);
		assertTrue(tfAlways.tc.isEditable());
		assertFalse(tfPlain.tc.isEditable());
		cf.setEditable(true);
		assertFalse(tfNever.tc.isEditable());
		assertTrue(tfPlain.tc.isEditable());
	}
}
