/*
 * Holds the cities attached to one tax account as a one-column editable table. The constructor
 * reads the stored cities, the table edits that list in memory, and save replaces the stored rows
 * with the edited list. An empty row is kept at the end so a new city can always be typed in.
 */
package ingen.oasis.taxes.editor;

import ingen.oasis.taxes.TAX_ACCOUNT;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.SQL;
import istad.swing.jtable.TextEditor;
import istad.util.StringExtras;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class CityNameModel
extends ModelBase {
    UserContext context;
    TAX_ACCOUNT acct;
    ArrayList<String> al = new ArrayList();

    public CityNameModel(UserContext context, TAX_ACCOUNT acct) {
        this.context = context;
        this.acct = acct;
        // With a blank account ID nothing is read and no empty row is added, so the table has zero
        // rows.
        if (!StringExtras.isBlankNULL(acct.getTaxAccountID())) {
            String strQuery = "SELECT City  FROM " + "TAX_ACCOUNT_CITY" + "  WHERE " + "TaxAccountID" + " = " + DBObject.quote(acct.getTaxAccountID()) + " ORDER BY " + "City" + " ";
            String[] strs = SQL.getStringArray(context.getAnyConnection(), strQuery);
            if (strs != null) {
                this.al.addAll(Arrays.asList(strs));
            }
            // Appended after the loaded cities, so three stored cities give four rows.
            this.al.add("");
        }
    }

    public void save() throws SQLException {
        try (Statement stmt = this.context.getAnyConnection().createStatement()) {
            // Every stored city for the account is removed first, so cities cleared in the table
            // are gone after save.
            String strQuery = " DELETE FROM TAX_ACCOUNT_CITY  WHERE TaxAccountID = " + DBObject.quote(this.acct.getTaxAccountID());
            stmt.execute(strQuery);
            HashSet<String> hs = new HashSet<String>();
            for (String str : this.al) {
                // Values are uppercased before the blank and duplicate checks, so "Austin" and
                // "austin" both become AUSTIN and are inserted once. Blank rows, including the
                // trailing one, are skipped.
                if (StringExtras.isBlankNULL(str = StringExtras.blankNULL(str).toUpperCase())) continue;
                if (hs.contains(str)) continue;
                hs.add(str);
                strQuery = "INSERT INTO " + "TAX_ACCOUNT_CITY" + " VALUES( " + DBObject.quote(this.acct.getTaxAccountID()) + "," + DBObject.quote(str) + ")";
                stmt.execute(strQuery);
            }
        }
    }

    @Override
    public int getRowCount() {
        return this.al.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(int nCol) {
        return "City";
    }

    @Override
    public Class<?> getColumnClass(int nCol) {
        return TextEditor.class;
    }

    @Override
    public boolean isCellEditable(int nRow, int nCol) {
        return true;
    }

    @Override
    public Object getValueAt(int nRow, int nCol) {
        return this.al.get(nRow);
    }

    @Override
    public void setValueAt(Object o, int nRow, int nCol) {
        this.al.set(nRow, (String)o);
        // Editing the last row adds a fresh empty row and notifies listeners; edits to earlier
        // rows fire no event.
        if (nRow + 1 >= this.al.size()) {
            this.al.add("");
            this.fireListeners();
        }
    }
}
