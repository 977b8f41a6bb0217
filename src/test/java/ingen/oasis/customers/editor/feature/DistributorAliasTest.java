/*
 * checks the alias table model for one customer: a typed alias is saved as a
 * CHSC_DISTRIBUTORS_ALIAS row for C1 only, and removing it from a freshly loaded model and saving
 * deletes it.
 */
package ingen.oasis.customers.editor.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_ALIAS;
import istad.sql.DBTableModel;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class DistributorAliasTest
{
	@Test
	void aliasTypedIsSavedForTheCustomerAndDeletedWhenRemoved() throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();

		DBTableModel model = DistributorAlias.newModel(context, "C1");
		model.setValueAt("Acme East", 0, 0);   // typed into the blank row; a new blank row follows and is not saved
		model.save(conn);

		CHSC_DISTRIBUTORS_ALIAS[] aliases = CHSC_DISTRIBUTORS_ALIAS.getDistributorAliasList(conn, "C1");
		assertEquals(1, aliases.length);
		assertEquals("Acme East", aliases[0].getDistributorName());
		// C2 has none, so the row is tied to the customer passed to newModel.
		assertEquals(0, CHSC_DISTRIBUTORS_ALIAS.getDistributorAliasList(conn, "C2").length);

		// a new model loads the saved alias into row 0, which removeRow takes out.
		model = DistributorAlias.newModel(context, "C1");
		model.removeRow(0);
		model.save(conn);
		assertEquals(0, CHSC_DISTRIBUTORS_ALIAS.getDistributorAliasList(conn, "C1").length);
	}
}
