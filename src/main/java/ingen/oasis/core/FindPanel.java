package ingen.oasis.core;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.LayoutFocusTraversalPolicy;

/**
 * The panel of a find dialog: the fields of its FindPanelComponents, laid out as its
 * configuration file (next to the subclass, the content part of a WindowConfiguration file)
 * says. The subclass names what is selected and runs the find.
 */
public abstract class FindPanel extends JPanel
{
	FindPanelComponents components;

	public FindPanel(String strConfigurationFile, FindPanelComponents components)
	{
		super(new BorderLayout());
		this.components = components;
		setFocusTraversalPolicyProvider(true);
		setFocusTraversalPolicy(new LayoutFocusTraversalPolicy());
		try
		{
			WindowConfiguration wc = new WindowConfiguration(getContext(), getClass(), strConfigurationFile);
			wc.setLocalRegistry(components);
			add(wc.newContent(this, this), BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error reading " + strConfigurationFile, ex);
		}
	}

	/** the logged-in user's context */
	public UserContext getContext()
	{
		return UserLogin.getContext();
	}

	/** the rows matching the fields */
	public abstract DBObject[] doFind(UserContext context) throws SQLException;

	/** what the query selects (the keys of the rows found) */
	public abstract String getSelectList(UserContext context, String strAlias);

	public abstract String getQuery(UserContext context) throws SQLException;

	/** more to the query to leave out rows the user may not see (starting with strConjunction), null for none */
	public abstract String getSecurityFilter(UserContext context, String strCorrelation, String strConjunction, String strQuery)
		throws SQLException;

	/** the query of the fields filled on the table, selecting the subclass's select list */
	public FindPanelComponents.Query getQuery(UserContext context, String strTable, String strAlias) throws SQLException
	{
		FindPanelComponents.Query q = components.getQuery(strTable, strAlias);
		q.strSelect = getSelectList(context, strAlias);
		String strFilter = getSecurityFilter(context, strAlias, q.strWhere.isEmpty() ? " WHERE " : " AND ", q.getQuery());
		if (strFilter != null)
			q.strWhere += strFilter;
		return q;
	}

	/** puts the focus in the first field */
	public void requestFocus()
	{
		Component cmp = getFocusTraversalPolicy().getFirstComponent(this);
		if (cmp != null)
			cmp.requestFocus();
	}
}
