/*
 * Lets the user edit the alternate-role rows of a saved customer in a modal table dialog. action
 * builds the table model with newModel from the customer's existing rows plus one blank row, then
 * loads the combo choices into a ComboListener and commits. It opens DistributorRows_dialog, and
 * only on Ok saves the model, commits and refreshes the editor's "AlternateRoleList" control.
 * ComboListener keeps one choice model per column, indexed by the COL_ constants, which therefore
 * must follow the order of the addColumn calls in newModel.
 */
package ingen.oasis.customers.editor.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.customers.editor.CustomerEditor;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.projects.CHSC_PROJECTROLE;
import istad.chs.supervisor.CHSC_CUSTOMER_RANK;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_ALTERNATEROLE;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBTableModel;
import istad.swing.JComboBoxArrayModel;
import istad.swing.Message;
import istad.swing.jtable.ComboEditor;
import istad.swing.jtable.ComboEditorListener;

import java.sql.SQLException;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;

/**
 * Edits the further roles the customer in the editor plays, each with its salesman and rank
 * (CHSC_DISTRIBUTORS_ALTERNATEROLE rows). The roles are saved when the dialog is closed with Ok.
 */
public class DistributorAlternateRole extends FeatureWrapper
{
	/**
	 * Column indices of the table. They must match the order Role, SalesUserID, CustomerRank in
	 * which newModel adds its columns, because the table shows the model's columns in that order.
	 */
	static final int COL_ROLE = 0, COL_SALESUSER = 1, COL_RANK = 2;

	CustomerEditor ed;

	public DistributorAlternateRole(CustomerEditor ed)
	{
		super("ingen.oasis.customers.editor.feature.DistributorAlternateRole", "Alternate Roles",
			"1.0", "Further roles the customer plays, with salesman and rank.", null);
		this.ed = ed;
	}

	/** Choices of the role, salesman and rank columns; a choice stores its ID. */
	static class ComboListener implements ComboEditorListener
	{
		/**
		 * One model per column, shared by every row: getModel ignores nRow and text, and an nCol
		 * above 2 would fall outside the array.
		 */
		ComboBoxModel[] models = new ComboBoxModel[3];

		ComboListener(UserContext context) throws SQLException
		{
			models[COL_ROLE] = new JComboBoxArrayModel(CHSC_PROJECTROLE.getAll(context.getAnyConnection()));
			// Unlike the role model, the salesman and rank models are built with a leading ""
			// argument.
			models[COL_SALESUSER] = new JComboBoxArrayModel("", CHSC_USERS.getActiveUsers(context));
			models[COL_RANK] = new JComboBoxArrayModel("", CHSC_CUSTOMER_RANK.getAll(context.getAnyConnection()));
		}

		public int getPopupDelay(int nCol)
		{
			return 0;
		}

		public ComboBoxModel getModel(int nCol, int nRow, String text)
		{
			return models[nCol];
		}

		public String selected(int nCol, int nRow, Object value)
		{
			// Turns the chosen object into the value stored in the cell: the role name, the user
			// ID, or the rank ID as decimal text (rank 3 gives "3"). Anything else, such as a
			// plain string entry, is stored as its toString.
			if (value instanceof CHSC_PROJECTROLE)
				return ((CHSC_PROJECTROLE)value).getRole();
			if (value instanceof CHSC_USERS)
				return ((CHSC_USERS)value).getUserID();
			if (value instanceof CHSC_CUSTOMER_RANK)
				return "" + ((CHSC_CUSTOMER_RANK)value).getRankID();
			return value.toString();
		}

		public JMenuItem createMenuItem(int nCol, int nRow, Object value, String text)
		{
			return new JMenuItem(value.toString());
		}
	}

	/** the customer's alternate roles, with a blank row at the end that makes a new role of the customer when set */
	static DBTableModel newModel(UserContext context, String strDistributorID) throws SQLException
	{
		// The row object's fields are addressed by index, so 2, 3 and 4 here must match the field
		// order of CHSC_DISTRIBUTORS_ALTERNATEROLE.
		DBTableModel model = new DBTableModel(CHSC_DISTRIBUTORS_ALTERNATEROLE.getForCustomer(context.getAnyConnection(), strDistributorID));
		// fields: 2 Role, 3 SalesUserID, 4 CustomerRank
		model.addColumn("Role", 2, true).setColumnClass(ComboEditor.class);
		model.addColumn("SalesUserID", 3, true).setColumnClass(ComboEditor.class);
		model.addColumn("CustomerRank", 4, true).setColumnClass(ComboEditor.class);
		// Supplies the row object for a newly filled row and sets its DistributorID, so that the
		// saved row belongs to this customer.
		model.setFactory(o ->
		{
			CHSC_DISTRIBUTORS_ALTERNATEROLE role = new CHSC_DISTRIBUTORS_ALTERNATEROLE();
			role.setContext(context);
			role.setByName("DistributorID", strDistributorID);
			return role;
		});
		model.setAutoAdd(true);
		// Auto-add together with this blank row gives the editable last row that
		// DistributorRows_dialog never deletes.
		model.addRow(-1);
		return model;
	}

	public void action(FeatureAction action)
	{
		CHSC_DISTRIBUTORS dist = ed.getCustomer();
		// A customer that has not been saved yet has no stored row for the role rows to refer to.
		if (dist.isNew())
		{
			Message.msg(ed, "Must save changes first", "Save the new customer before adding alternate roles.");
			return;
		}
		try
		{
			UserContext context = UserLogin.getContext(ed, 128, 4);
			DBTableModel model = newModel(context, dist.getDistributorID());
			ComboListener listener = new ComboListener(context);
			// Ends the transaction of the reads before the modal dialog waits on the user.
			context.commit();
			// Returns false on Cancel, and also when no parent window is found, so nothing is
			// saved in either case.
			if (DistributorRows_dialog.activate(ed, "Alternate roles of " + dist.getDistributorName(), model, listener))
			{
				model.save(context.getAnyConnection());
				// If save throws, this commit and the list refresh are skipped and the error
				// message below is shown.
				context.commit();
				ed.getControls().getControl("AlternateRoleList").setValues();
			}
		}
		catch (Exception ex)
		{
			Message.msg(ed, "Error saving alternate roles", ex);
		}
	}
}
