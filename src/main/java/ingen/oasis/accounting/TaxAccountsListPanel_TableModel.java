/*
 * Presents tax accounts as read-only rows with six columns: name, description, crossover account,
 * two check columns for active and freight tax, and a standard percentage. The two inner column
 * classes bind a field to PercentEditor or CheckEditor. getMarker wraps every cell of an inactive
 * account so that the row is shown struck out.
 */
package ingen.oasis.accounting;

import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_ACCOUNT;
import istad.sql.DBObject;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.ColorableEditorStrikeout;
import istad.swing.jtable.PercentEditor;

public class TaxAccountsListPanel_TableModel extends ROTableModel
{
    public TaxAccountsListPanel_TableModel(UserContext context, DBObject[] data)
    {
        super(context, data);
        // The constructor adds the same fixed set of columns to every new model instance.
        init();
    }
    
    //----------------------------------------------------------------------

    public class DBOPercentColumn extends ROTableModel.DBOColumn
    {
        public DBOPercentColumn(String strName, String strField)
        {
            super(TaxAccountsListPanel_TableModel.this, strName, PercentEditor.class, strField);
        }
    }

    public void addPercentColumn(String strField)
    {
        // The field name also serves as the column name, so addPercentColumn("StandardPercentage")
        // gives a column named StandardPercentage.
        addColumn(new DBOPercentColumn(strField, strField));
    }

    //----------------------------------------------------------------------

    public class DBOCheckColumn extends ROTableModel.DBOColumn
    {
        public DBOCheckColumn(String strName, String strField)
        {
            super(TaxAccountsListPanel_TableModel.this, strName, CheckEditor.class,strField);
        }
    }

    public void addCheckColumn(String strField)
    {
        addColumn(new DBOCheckColumn(strField, strField));
    }
    
    //----------------------------------------------------------------------

    void init()
    {
        // Columns are added in this order.
        addTextField("Name", "AccountID"); //$NON-NLS-1$
        addTextField("Description"); //$NON-NLS-1$
        addTextField("Cross", "CrossoverAccount"); //$NON-NLS-1$
        addCheckColumn("Active"); //$NON-NLS-1$
        addCheckColumn("TaxFreight"); //$NON-NLS-1$
        addPercentColumn("StandardPercentage"); //$NON-NLS-1$
        
    }
    public Object getMarker(Object o, int nRow, int nCol)
    {
        // A row that is not a CHSC_ACCOUNT, or is an active account, returns the cell value
        // unchanged.
        if (getRowDBObject(nRow) instanceof CHSC_ACCOUNT)
        {
            CHSC_ACCOUNT acct = (CHSC_ACCOUNT)getRowDBObject(nRow);
            if (!acct.isActive())
            {
                // For an inactive account the value is wrapped in a new strikeout editor that
                // carries a "Not active" tooltip, and this editor is created again on every call
                // for every cell of that row.
                ColorableEditorStrikeout strike = new ColorableEditorStrikeout();
                strike.setValue(o);
                strike.setToolTipText("Not active"); //$NON-NLS-1$
                o = strike;
            }
        }
        return o;
    }

}
