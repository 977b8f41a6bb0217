/*
 * Defines the read-only columns that the sales accounts list shows, with percent, check-box and
 * optional URI columns built on the base model's column type. init adds the columns in display
 * order, and the URI column only in web builds. getMarker swaps the cell value of an inactive
 * account for a struck-through editor carrying a "Not active" tooltip, while active rows keep
 * their plain value.
 */
package ingen.oasis.accounting;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.sql.DBObject;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.ColorableEditorStrikeout;
import istad.swing.jtable.PercentEditor;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

public class SalesAccountsListPanel_TableModel extends ROTableModel {

    public SalesAccountsListPanel_TableModel(UserContext context, DBObject[] data) { 
        super(context, data);
        // Columns are added right after the base model takes the data, so they exist before the
        // model is used.
        init(); 
    }

    public class DBOPercentColumn extends ROTableModel.DBOColumn {

        public DBOPercentColumn(String strName, String strField) {
            super(SalesAccountsListPanel_TableModel.this, strName, PercentEditor.class, strField);
        }
    }

    public void addPercentColumn(String strField) {
        addColumn(new DBOPercentColumn(strField, strField));
    }

    public class DBOCheckColumn extends ROTableModel.DBOColumn {

        public DBOCheckColumn(String strName, String strField) {
            super(SalesAccountsListPanel_TableModel.this, strName, CheckEditor.class, strField);
        }
    }

    public void addCheckColumn(String strField) {
        addColumn(new DBOCheckColumn(strField, strField));
    }

    public class UriColumn extends ROTableModel.DBOColumn {

        public UriColumn() {
            super(SalesAccountsListPanel_TableModel.this, "uri", TextEditor.class, "");
        }

        @Override
        public Object getValueAt(int nRow) {
            DBObject dbo = SalesAccountsListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_ACCOUNT) {
                CHSC_ACCOUNT account = (CHSC_ACCOUNT) dbo;
                try (UserContext context = SalesAccountsListPanel_TableModel.this.getContext().startTransaction()) {
                    account.setContext(context);
                    return new URICreator(account).getURI();
                } catch (Exception ex) {
                    Debug.log(ex);
                }
            }
            return null;
        }
    }

    @SuppressWarnings("deprecation")
	void init() {
        // Name and AccountID both show the AccountID field under different headings.
        addTextField("Name", "AccountID");
        addTextField("AccountID", "AccountID");
        addTextField("Description");
        addTextField("Cross", "CrossoverAccount");
        addCheckColumn("Active");
        addPercentColumn("PercentOfCommission");
        addPercentColumn("PercentOfOverage");
        addPercentColumn("PercentOfMargin");
        if (DBLogin.isWEB()) {
            addColumn(new UriColumn());
        }

    }

    @Override
    public Object getMarker(Object o, int nRow, int nCol) {
        if (getRowDBObject(nRow) instanceof CHSC_ACCOUNT) {
            CHSC_ACCOUNT acct = (CHSC_ACCOUNT) getRowDBObject(nRow);
            // Applied to each cell of the row, so the whole inactive row appears struck through.
            if (!acct.isActive()) {
                ColorableEditorStrikeout strike = new ColorableEditorStrikeout();
                strike.setValue(o);
                strike.setToolTipText("Not active");
                return strike;
            }
        }
        return o;
    }
}
