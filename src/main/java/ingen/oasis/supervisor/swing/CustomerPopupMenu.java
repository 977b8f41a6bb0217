/*
 * Supplies the customer entries for the type-ahead popup. Given the upper-cased text typed so far,
 * it finds active distributors whose name or an alias name starts with that text and whose own or
 * alternate role matches, optionally within one territory. Each row becomes a
 * CustomerPopupMenu_data. PopupMenuBase calls getList and then newMenu for each entry, so the
 * selected columns must stay in the order name, ID, display ID that the data class reads by
 * position.
 */
package ingen.oasis.supervisor.swing;

import ingen.oasis.supervisor.swing.popups.CustomerPopupMenu_data;
import ingen.oasis.supervisor.swing.popups.CustomerPopupMenu_menuitem;
import ingen.oasis.supervisor.swing.popups.PopupMenuBase;
import ingen.oasis.supervisor.swing.popups.PopupMenuBase_data;

import istad.chs.UserContext;
import istad.chs.specialization.Specialization;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JMenuItem;

import norian.sql.Quote;
import norian.util.Debug;

public class CustomerPopupMenu extends PopupMenuBase
{
	/**
	 * Role compared against both the distributor's own role and its alternate roles.
	 */
	String strRole = "Customer";
	/**
	 * When null, neither half of the query is limited to a territory.
	 */
	String strTerritoryID = null;

	public CustomerPopupMenu(final UserContext context)
	{
		super(context);
	}

	public void setRole(final String role)
	{
		strRole = role;
	}

	public String getRole()
	{
		return strRole;
	}

	public void setTerritoryID(final String territoryID)
	{
		strTerritoryID = territoryID;
	}

	public String getTerritoryID()
	{
		return strTerritoryID;
	}

	@Override
	protected ArrayList getList(final String strMatch)
	{
		final ArrayList al = new ArrayList();
		try
		{
			final Connection conn = this.getContext().getAnyConnection();
			final Quote q = Quote.getInstance(conn);
			// Puts the connection into the comparison mode used for the LIKE; the finally block
			// below ends it whether or not the query succeeds.
			q.startLiguisticCompare(conn);
			// The generic customer role is replaced by the configured direct-customer role
			if (strRole.compareToIgnoreCase("Customer") == 0)
			{
				strRole = Specialization.getApplication().getDirectCustomerConfigured();
			}
			// Matches on the primary name: Active must be Y or S, and the pattern is strMatch
			// followed by a % wildcard, so typed "ACM" matches any name beginning ACM.
			String strQuery = " SELECT DISTINCT a.DistributorName, a.DistributorID, a.DisplayID  FROM CHSC_DISTRIBUTORS a JOIN CHSC_DISTRIBUTORS_REPPED_BY b    ON a.DISTRIBUTORID = b.DISTRIBUTORID  LEFT OUTER JOIN CHSC_DISTRIBUTORS_ALTERNATEROLE ar    ON a.DistributorID = ar.DistributorID  WHERE Active IN (" + q.quote("Y") + "," + q.quote("S") + ") AND a.DistributorName " + q.getLIKE() + q.quote(strMatch + "%") + " AND (a.Role = " + q.quote(strRole) + " OR ar.Role = " + q.quote(strRole) + ") ";
			if (strTerritoryID != null)
			{
				strQuery += " AND b.TERRITORYID = " + DBObject.quote(conn, strTerritoryID);
			}
			// UNION merges in the rows found through alias names and drops rows identical in all
			// three columns, so a distributor reached both ways with the same name appears once.
			strQuery += " UNION ";
			strQuery += " SELECT DISTINCT al.DistributorName, a.DistributorID, a.DisplayID  FROM CHSC_DISTRIBUTORS a JOIN CHSC_DISTRIBUTORS_REPPED_BY b   ON a.DISTRIBUTORID = b.DISTRIBUTORID  JOIN CHSC_DISTRIBUTORS_ALIAS al    ON a.DISTRIBUTORID = al.DISTRIBUTORID  LEFT OUTER JOIN CHSC_DISTRIBUTORS_ALTERNATEROLE ar  ON a.DistributorID = ar.DistributorID  WHERE Active IN (" + q.quote("Y") + "," + q.quote("S") + ") AND al.DistributorName " + q.getLIKE() + q.quote(strMatch + "%") + " AND (a.Role = " + q.quote(strRole) + " OR ar.Role = " + q.quote(strRole) + ") ";
			if (strTerritoryID != null)
			{
				// Each half of the UNION has its own WHERE, so the territory filter must be
				// repeated here.
				strQuery += " AND b.TERRITORYID = " + q.quote(strTerritoryID);
			}
			try (final Statement stmt = conn.createStatement(); final ResultSet res = stmt.executeQuery(strQuery))
			{
				// Reads at most getMaxDrop() rows even when more match.
				for (int nCount = 0; nCount < getMaxDrop() && res.next(); nCount++)
				{
					al.add(new CustomerPopupMenu_data(res));
				}
			}
			finally
			{
				q.endLiguisticCompare(conn);
			}
		}
		catch (final SQLException ex)
		{
			// The error is only logged and the rows read so far are returned, so an empty list can
			// mean either no match or a failure.
			Debug.getInstance().log(ex);
		}
		return (al);
	}

    @Override
    protected JMenuItem newMenu(PopupMenuBase_data de)
    {
        // The cast holds because getList builds only CustomerPopupMenu_data entries.
        return (new CustomerPopupMenu_menuitem(this, (CustomerPopupMenu_data)de));
    }
}
