/*
 * A listing panel for resell (buy/sell) companies. It is laid out from
 * ResellListPanel_Configuration.xml and filled on construction by CMDRefresh. CMDRefresh loads
 * every CHSC_BUYSELL_COMPANY row and passes it to setData, which wraps the rows in a
 * ResellListPanel_TableModel for display. CMDOpen re-reads the first selected company before
 * editing it. CMDDelete asks for confirmation, deletes the company and then refreshes the list.
 */
package ingen.oasis.resell;

import ingen.oasis.core.PanelListing;

import istad.chs.DBLogin;
import istad.chs.Frame;
import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.BuySellEditor;
import istad.chs.supervisor.CHSC_BUYSELL_COMPANY;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;

import java.sql.SQLException;

public class ResellListPanel
            extends PanelListing
{
  public ResellListPanel()
  {
    super("ResellListPanel_Configuration.xml");
    CMDRefresh();
  }

  public void setData(DBObject[] dbos,String strContent)
  {
    // Every data load, whether from CMDRefresh or another caller, gets a new table model built
    // with the panel's current context.
    setData(new ResellListPanel_TableModel(getContext(),dbos),strContent);
  }

  public void CMDOpen()
  {
    Frame.setWaitCursor();
    // Only the first selected row is used. It is then reloaded by its BSID, so the editor gets the
    // database values rather than the listed copy.
    Object o=getSelected()[0];
    if(o instanceof CHSC_BUYSELL_COMPANY)
    {
      try
      {
        CHSC_BUYSELL_COMPANY company=(CHSC_BUYSELL_COMPANY)o;
        UserContext context=UserLogin.getContext(this,2,2);
        company=CHSC_BUYSELL_COMPANY.getACompany(context,company.getBSID());
        if(company==null)
          Message.msg(this,"Resell company not found","Was the resell company just deleted?");
        BuySellEditor.edit(this,company);
      }
      catch(Exception ex)
      {
        Message.msg(this,"Error opening resell company",ex);
      }
    }
    Frame.setDefaultCursor();
  }

  public void CMDDelete()
  {
    try
    {
      Object o=getSelected()[0];
      if(o instanceof CHSC_BUYSELL_COMPANY)
      {
        CHSC_BUYSELL_COMPANY company=(CHSC_BUYSELL_COMPANY)o;
        // Only a result of 2 from the question deletes the company. Any other result leaves the
        // row unchanged.
        int nReturn=Question.question(this,"About to delete resell company '"+company.getBSID().trim()+"'.","Deleting a resell with transactions booked against it may adversely affect reports showing historical data. Ok to delete anyway?",14);
        if(nReturn==2)
        {
          company.delete(DBLogin.getConnection(this,2,8));
          // The list is reloaded so the deleted company no longer appears.
          CMDRefresh();
        }
      }
    }
    catch(SQLException ex)
    {
      Message.msg(this,"Error deleting company.",ex);
    }
    catch(NoAccessException nae)
    {
      Message.msg(this,"Error deleting company.",nae);
    }
  }

  public void CMDRefresh()
  {
    try
    {
      UserContext context=UserLogin.getContext(this,2,2);
      DBObject dbos[]=CHSC_BUYSELL_COMPANY.getAllRows(context);
      setData(dbos,"Showing search results");
    }
    catch(Exception ex)
    {
      // A failed load leaves the previous table contents in place and shows the error.
      Message.msg(this,"Error searching users",ex);
    }
  }

  protected boolean hasReportsAccess()
  {
    return getContext().hasAccess(1048576,64);
  }

  protected boolean hasAdminAccess()
  {
    // This check uses the same first argument as hasReportsAccess and differs only in the second
    // value.
    return getContext().hasAccess(1048576,32);
  }
}
