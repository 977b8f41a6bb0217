/*
 * Holds the zip codes of one tax account as a single-column, fully editable table model. The
 * constructor loads the account's codes from TAX_ACCOUNT_ZIP in sorted order and adds one blank
 * row for new entries. When the last row is edited, setValueAt adds another blank row. save
 * replaces the account's stored codes with the list's non-blank, uppercased, distinct values.
 */
package ingen.oasis.taxes.editor;

import ingen.oasis.taxes.TAX_ACCOUNT;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.sql.SQL;
import istad.swing.jtable.TextEditor;
import istad.util.StringExtras;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class ZipCodeModel extends ModelBase
{
  
  UserContext context;
  TAX_ACCOUNT acct;
  ArrayList<String> al = new ArrayList<String>();
  
  /** Creates a new instance of ZipCodeModel */
  public ZipCodeModel(UserContext context, TAX_ACCOUNT acct)
  {
    this.context = context;
    this.acct = acct;
    
    if (!StringExtras.isBlankNULL(acct.getTaxAccountID()))
    {
      String strQuery = 
      "SELECT ZipCode "+
      " FROM TAX_ACCOUNT_ZIP "+ 
      " WHERE TaxAccountID = "+
      DBObject.quote(acct.getTaxAccountID())+
      " ORDER BY ZipCode ";
      
      String[] strs = SQL.getStringArray(context.getAnyConnection(), strQuery);
      
      al.addAll(Arrays.asList(strs));
      // This blank row is where new codes are typed. If the account ID is blank, nothing is loaded
      // and the list stays empty, so the table shows no rows.
      al.add("");
    }
  }
  
  public void save() throws java.sql.SQLException
  {
    try (Statement stmt = context.getAnyConnection().createStatement())
    {
      String strQuery = " DELETE FROM TAX_ACCOUNT_ZIP "+
          " WHERE TaxAccountID = "+
          DBObject.quote(acct.getTaxAccountID());
      
      // Deleting first makes save replace the stored set instead of adding to it.
      stmt.execute(strQuery);
      
      HashSet<String> hs = new HashSet<String>();
      
      for (String str : al)
      {
        // Values are uppercased before the duplicate check, so "ab1" and "AB1" are stored once.
        str = StringExtras.blankNULL(str).toUpperCase();
        if (StringExtras.isBlankNULL(str))
          continue;
        if (hs.contains(str))
          continue;
        
        hs.add(str);
        
        strQuery = "INSERT INTO TAX_ACCOUNT_ZIP VALUES( "+
            DBObject.quote(acct.getTaxAccountID())+","+
            DBObject.quote(str)+")";
        
        stmt.execute(strQuery);
        
      }
    }
  }
  
  public int getRowCount()
  {
    return al.size();
  }
  
  public int getColumnCount()
  {
    return 1;
  }
  
  public String getColumnName(int nCol)
  {
    return "ZipCode";
  }
  
  public Class<?> getColumnClass(int columnIndex)
  {
    return TextEditor.class;
  }
  
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return true;
  }
  
  public Object getValueAt(int nRow, int nCol)
  {
    return al.get(nRow);
  }
  
  public void setValueAt(Object value, int nRow, int nCol)
  {
    al.set(nRow, (String) value);
    
    // With three rows, editing row 2 gives 3 >= 3, so a fourth blank row is added. Listeners are
    // then notified so the table displays it.
    if (nRow+1 >= al.size())
    {
      al.add("");
      fireListeners();
    }
    
  }
  
}
