/*
 * Checks that the customer and manufacturer popups, once bound to a text field, list only the
 * active matches for typed text and fill the field when an entry is clicked. Both tests seed the
 * same data through SelectTest.seed. The names helper turns each popup's result list into sorted
 * display names, so the comparisons do not depend on query order.
 */
package ingen.oasis.supervisor.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ingen.oasis.supervisor.dlg.business.SelectTest;
import ingen.oasis.supervisor.swing.popups.CustomerPopupMenu_data;
import ingen.oasis.supervisor.swing.popups.ManufacturerPopupMenu_data;
import ingen.oasis.supervisor.swing.popups.PopupMenuBase_data;

import istad.chs.UserContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class PopupMenuTest
{
	/**
	 * Each entry is cast to either the customer or the manufacturer data type, so a list holding
	 * any other PopupMenuBase_data subtype throws ClassCastException. Sorting with a null
	 * comparator uses natural String order.
	 */
	static List<String> names(List<PopupMenuBase_data> list)
	{
		List<String> names = new ArrayList<String>();
		for (PopupMenuBase_data de : list)
			names.add(de instanceof CustomerPopupMenu_data ? ((CustomerPopupMenu_data)de).getName() : ((ManufacturerPopupMenu_data)de).getName());
		names.sort(null);
		return names;
	}

	@Test
	void customerPopupListsTheActiveCustomersOfTheRoleAndChoosingOneFillsTheField() throws Exception
	{
		UserContext context = SelectTest.seed();
		CustomerPopupMenu popup = new CustomerPopupMenu(context);
		JTextField tf = new JTextField();
		popup.bind(tf);

		// "Customer" stands for the direct-customer role (Contractor): Acorn has it as alternate role
		List<PopupMenuBase_data> list = popup.getList("AC");
		assertEquals(List.of("Acme Builders", "Acorn Design"), names(list));   // not the inactive Acme Old Co

		popup.setRole("Engineer");
		list = popup.getList("APEX");   // an alias
		assertEquals(List.of("Apex Engineers"), names(list));
		// Clicking the menu made for the Apex entry writes its ID, BETA, into the bound field
		// rather than its display name.
		popup.newMenu(list.get(0)).doClick();
		assertEquals("BETA", tf.getText());

		// Once the territory is set to OTHER, the text BETA that identified Apex above finds
		// nothing, so the territory narrows the search.
		popup.setTerritoryID("OTHER");
		assertEquals(List.of(), names(popup.getList("BETA")));
	}

	@Test
	void manufacturerPopupListsTheActiveManufacturersAndChoosingOneFillsTheField() throws Exception
	{
		UserContext context = SelectTest.seed();
		ManufacturerPopupMenu popup = new ManufacturerPopupMenu(context);
		JTextField tf = new JTextField();
		popup.bind(tf);

		List<PopupMenuBase_data> list = popup.getList("LU");
		assertEquals(List.of("Luxor Lighting"), names(list));   // not the inactive Lumen Gone
		popup.newMenu(list.get(0)).doClick();
		// The field receives the manufacturer ID, LUX, rather than the display name Luxor
		// Lighting.
		assertEquals("LUX", tf.getText());
	}
}
