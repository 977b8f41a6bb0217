package ingen.oasis.customers.editor.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.customers.editor.CustomerEditor;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_ALIAS;
import istad.sql.DBTableModel;
import istad.swing.Message;
import istad.swing.jtable.TextEditor;

import java.sql.SQLException;

/**
 * Edits the other names the customer in the editor is known by (CHSC_DISTRIBUTORS_ALIAS rows).
 * The aliases are saved when the dialog is closed with Ok.
 */
public class DistributorAlias extends FeatureWrapper
{
	CustomerEditor ed;

	public DistributorAlias(CustomerEditor ed)
	{
		super("ingen.oasis.customers.editor.feature.DistributorAlias", "Aliases",
			"1.0", "Other names the customer is known by.", null);
		this.ed = ed;
	}

	/** the customer's aliases, with a blank row at the end that makes a new alias of the customer when typed in */
	static DBTableModel newModel(UserContext context, String strDistributorID) throws SQLException
	{
		DBTableModel model = new DBTableModel(CHSC_DISTRIBUTORS_ALIAS.getDistributorAliasList(context.getAnyConnection(), strDistributorID));
		model.addColumn("Alias", 2, true).setColumnClass(TextEditor.class);   // DistributorName
		model.setFactory(o ->
		{
			CHSC_DISTRIBUTORS_ALIAS alias = new CHSC_DISTRIBUTORS_ALIAS();
			alias.setContext(context);
			alias.setByName("DistributorID", strDistributorID);
			return alias;
		});
		model.setAutoAdd(true);
		model.addRow(-1);
		return model;
	}

	public void action(FeatureAction action)
	{
		CHSC_DISTRIBUTORS dist = ed.getCustomer();
		if (dist.isNew())
		{
			Message.msg(ed, "Must save changes first", "Save the new customer before adding aliases.");
			return;
		}
		try
		{
			UserContext context = UserLogin.getContext(ed, 128, 4);
			DBTableModel model = newModel(context, dist.getDistributorID());
			context.commit();
			if (DistributorRows_dialog.activate(ed, "Aliases of " + dist.getDistributorName(), model, null))
			{
				model.save(context.getAnyConnection());
				context.commit();
				ed.getControls().getControl("AliasList").setValues();
			}
		}
		catch (Exception ex)
		{
			Message.msg(ed, "Error saving aliases", ex);
		}
	}
}
