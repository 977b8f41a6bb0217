/*
 * A read-only table model for the resell list. init declares the columns in display order: one
 * text column per CHSC_BUYSELL_COMPANY property, with UpdateDate as a date column. In web sessions
 * it also adds a uri column, whose UriColumn computes each cell from that row's DBObject.
 */
package ingen.oasis.resell;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_BUYSELL_COMPANY;
import istad.sql.DBObject;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

public class ResellListPanel_TableModel
         extends ROTableModel
{
  public ResellListPanel_TableModel(UserContext context,DBObject[] data)
  {
    super(context,data);
    init();
  }

  void init()
  {
    // This method adds 25 columns, all text except UpdateDate.
    addTextField("BSID");
    addTextField("CompanyName");
    addTextField("TaxID");
    addTextField("NextPONumber");
    addTextField("NextInvoiceNumber");
    addTextField("NextCreditNumber");
    addTextField("AllowanceAmount");
    addTextField("AllowanceType");
    addTextField("AllowanceWeight");
    addTextField("CreditNumberPrefix");
    addTextField("DaysToPaid");
    addTextField("DefaultResellCompany");
    addTextField("InvoiceNumberPrefix");
    addTextField("InvoiceTermText");
    addTextField("OrderTermText");
    addTextField("OverheadFromGrossSale");
    addTextField("PONumberPrefix");
    addTextField("PayCostBeforeMargin");
    addTextField("ProjectLeadTime");
    addTextField("QuoteTermText");
    addTextField("ResellAccountID");
    addTextField("ResellOverhead");
    addTextField("StockLeadTime");
    addDateField("UpdateDate");
    addTextField("UpdateUserID");
    // The uri column is added only when DBLogin.isWEB() is true, so a web session has one more
    // column here (26 instead of 25).
    if(DBLogin.isWEB())
      addColumn(new UriColumn());
  }

  public class UriColumn
            extends ROTableModel.DBOColumn
  {
    public UriColumn()
    {
      super("uri",TextEditor.class,"");
    }

    /**
     * Returns the URI of the resell company shown in the given row.
     */
    public Object getValueAt(int nRow)
    {
      DBObject dbo=getRowDBObject(nRow);
      // Rows that are not a CHSC_BUYSELL_COMPANY show an empty (null) URI cell.
      if(dbo instanceof CHSC_BUYSELL_COMPANY)
      {
        CHSC_BUYSELL_COMPANY company=(CHSC_BUYSELL_COMPANY)dbo;
        // A transaction is opened around URI creation, and try-with-resources closes it whether
        // getURI returns or throws.
        try(UserContext context=getContext().startTransaction())
        {
      	  return new URICreator(company).getURI();
        }
        catch(Exception ex)
        {
          // A failure is logged and the cell shows null, so one bad row does not stop the table
          // from rendering.
          Debug.log(ex);
          return null;
        }
      }
      else
        return null;
    }
  }
}
