/*
 * Loads representative rows for the selection dialog and keeps the results in a static cache. Each
 * search entry point builds a filter string: searchInitial, searchFor and searchAction do this.
 * getQuery then wraps that filter in a SELECT over CHSC_REPRESENTATIVES, which is always limited
 * to ACTIVE values Y and S. loadObjects runs the query and turns each row into a
 * RepresentativeWrapper. Because the cache is shared by all instances, results persist across
 * dialogs until clearCache empties it.
 */
package ingen.oasis.supervisor.dlg.business;

import ingen.oasis.main.Cache;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.util.StringExtras;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import norian.sql.Quote;

public class RepresentativeWrapperFactory extends WrapperFactory {
    UserContext context;
    String strTerritoryID;
    boolean bShowActiveOnly;

    /**
     * Shared by every factory instance; entries stay until clearCache is called.
     */
    static Cache<RepresentativeWrapper[]> cache = new Cache<RepresentativeWrapper[]>(RepresentativeWrapperFactory.class);

    public RepresentativeWrapperFactory(UserContext context, String strTerritoryID, boolean bShowActiveOnly) {
        this.context = context;
        this.strTerritoryID = strTerritoryID;
        this.bShowActiveOnly = bShowActiveOnly;
    }

    public static void clearCache() {
        cache.clear();
    }

    public static RepresentativeWrapper[] loadObjects(UserContext context, String strQuery) throws SQLException {
        // Appended before the cache lookup, so the sort clause is part of the key; a query that
        // already ends in ORDER BY would get a second one.
        strQuery += (" ORDER BY a.REPRESENTATIVENAME ");

        // results are cached by the full query text
        RepresentativeWrapper[] objects = cache.get(strQuery);
        if (objects == null) {
            Connection conn = context.getAnyConnection();
            Quote q = Quote.getInstance(conn);
            // Linguistic comparison is switched on for this connection while the query runs. It is
            // switched off in the finally block, so it is reset even when executeQuery or a
            // wrapper constructor throws.
            q.startLiguisticCompare(conn);

            List list = new ArrayList();
            try (Statement stmt = conn.createStatement(); ResultSet res = stmt.executeQuery(strQuery)) {
                while (res.next()) {
                    list.add(new RepresentativeWrapper(context, res));
                }
            } finally {
                q.endLiguisticCompare(conn);
            }

            // Reached only when reading succeeded; an exception skips both the commit and the
            // cache put, so a failed load leaves no cache entry.
            context.commit();

            objects = new RepresentativeWrapper[list.size()];
            for (int nIndex = 0; nIndex < list.size(); nIndex++) {
                objects[nIndex] = (RepresentativeWrapper)list.get(nIndex);
            }

            // An empty result is stored as a zero-length array, not null, so a search with no
            // matches is answered from the cache next time without querying.
            cache.put(strQuery, objects);

        }

        return objects;
    }

    public String getFilter() {
        return "";
    }

    /**
     * Always returns the single entry "Show All", which searchAction treats as no role filter.
     */
    public String[] getSearchCategories() throws SQLException {
        List<String> vs = new ArrayList<String>();
        vs.add("Show All");

        String[] strs = new String[vs.size()];
        for (int nIndex = 0; nIndex < strs.length; nIndex++) {
            strs[nIndex] = vs.get(nIndex);
        }

        return strs;
    }

    String getQuery(String strFilter) {
        // Example: getQuery(" AND ROLE = 'X' ") yields SELECT with aliased columns FROM
        // CHSC_REPRESENTATIVES a WHERE a.ACTIVE IN (quoted Y, quoted S), followed by the filter in
        // spaces; a null or blank filter leaves just the ACTIVE condition.
        String strQuery = "SELECT " + DBObject.aliasSelectList(RepresentativeWrapper.getSelectListS(), "a") +
                     " FROM CHSC_REPRESENTATIVES a " +
                     " WHERE a.ACTIVE IN (" + DBObject.quote("Y") + "," + DBObject.quote("S") + ")";
        if (!StringExtras.isBlankNULL(strFilter)) {
            strQuery += " " + strFilter + " ";
        }

        return strQuery;
    }

    public String getSearchInitialDisplay() {
        return "Show Active";
    }

    public Wrapper[] searchInitial() throws SQLException {
        String strFilter = "";
        // Adds an ACTIVE condition matching the one getQuery always includes; the longer text
        // gives a separate cache entry from the unfiltered query.
        if (bShowActiveOnly) {
            strFilter += " AND a.ACTIVE IN ('Y', 'S') ";
        }

        return loadObjects(context, getQuery(strFilter));
    }

    public Wrapper[] searchFor(String strSearch) throws SQLException {
        String strFilter = "";
        Quote q = Quote.getInstance(context.getAnyConnection());
        q.startLiguisticCompare(context.getAnyConnection());

        // The search text, passed through q.quote, is matched against either the name or DisplayID
        // with the connection's LIKE operator. A blank or null search adds no filter, so every row
        // with ACTIVE Y or S is returned.
        if (!StringExtras.isBlankNULL(strSearch)) {
            strFilter += " AND (REPRESENTATIVEName " + q.getLIKE() + q.quote(strSearch) + 
                         " OR DisplayID " + q.getLIKE() + q.quote(strSearch) + ")";
        }

        try {
            return loadObjects(context, getQuery(strFilter));
        } finally {
            q.endLiguisticCompare(context.getAnyConnection());
        }
    }

    public Wrapper[] searchAction(String strRole) throws SQLException {
        String strFilter = "";
        // A null, blank or "Show All" role adds no ROLE condition, which ties this method to the
        // category from getSearchCategories.
        if (!StringExtras.isBlankNULL(strRole) && !strRole.equals("Show All")) {
            strFilter += " AND ROLE = " + DBObject.quote(context.getAnyConnection(), strRole);
        }

        return loadObjects(context, getQuery(strFilter));
    }
}
