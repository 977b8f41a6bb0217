/*
 * Defines the read-only columns of the tax account list and maps each column to a field of the
 * row's database object. The constructor runs init once, and init adds the columns in display
 * order. The percent and check column helpers differ from plain text columns only in the editor
 * class they register. A computed URI column is appended last, and only when the web login mode is
 * active.
 */
package ingen.oasis.taxes;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.PercentEditor;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

public class TaxAccountsListPanel_TableModel
extends ROTableModel {
    public TaxAccountsListPanel_TableModel(UserContext context, DBObject[] data) {
        super(context, data);
        this.init();
    }


    public class DBOPercentColumn
    extends ROTableModel.DBOColumn {
        public DBOPercentColumn(String strName, String strField) {
            // When added through addPercentColumn, the column name is also the field name, so the
            // header shows the raw field name.
            super(TaxAccountsListPanel_TableModel.this, strName, PercentEditor.class, strField);
        }
    }

    public void addPercentColumn(String strField) {
        this.addColumn(new DBOPercentColumn(strField, strField));
    }

    public class DBOCheckColumn
    extends ROTableModel.DBOColumn {
        public DBOCheckColumn(String strName, String strField) {
            super(TaxAccountsListPanel_TableModel.this, strName, CheckEditor.class, strField);
        }
    }

    public void addCheckColumn(String strField) {
        this.addColumn(new DBOCheckColumn(strField, strField));
    }

    public class UriColumn
    extends ROTableModel.DBOColumn {
        public UriColumn() {
            // No field is bound; getValueAt computes the value for each row.
            super(TaxAccountsListPanel_TableModel.this, "uri", TextEditor.class, "");
        }

        public Object getValueAt(int nRow) {
            DBObject dbo = TaxAccountsListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof TAX_ACCOUNT) {
                TAX_ACCOUNT account = (TAX_ACCOUNT)dbo;
                try {
                    // A transaction context is opened around URI creation, and try-with-resources
                    // closes it whether the URI is returned or creation fails.
                    try (UserContext context = TaxAccountsListPanel_TableModel.this.getContext().startTransaction();){
                        return new URICreator(account).getURI();
                    }
                }
                catch (Exception ex) {
                    // Failures are logged and the cell falls through to null, so no exception
                    // reaches the table.
                    Debug.log(ex);
                }
            }
            // Rows that are not TAX_ACCOUNT objects also show null.
            return null;
        }
    }

    void init() {
        this.addTextField("Name", "TaxAccountID");
        this.addTextField("Currency");
        this.addTextField("EffectiveState");
        this.addTextField("Description");
        this.addTextField("Cross", "CrossoverAccount");
        this.addCheckColumn("Active");
        this.addCheckColumn("TaxFreight");
        this.addPercentColumn("PercentOfSell");
        this.addPercentColumn("MinSalesAmount");
        this.addPercentColumn("CapSalesAmount");
        this.addPercentColumn("EffectiveCountry");
        this.addPercentColumn("Priority");
        this.addPercentColumn("CalculateOnSubtotalOfTaxes");
        this.addTextField("UpdateUserID");
        this.addDateField("UpdateDate");
        if (DBLogin.isWEB()) {
            this.addColumn(new UriColumn());
        }
    }
}
