package ingen.oasis.manufacturers.feature;

import istad.chs.DBLogin;
import istad.chs.NoAccessException;
import istad.chs.supervisor.configuration.CHSC_COMMISSION_OPPORTUNITY;
import istad.chs.supervisor.configuration.CHSC_CURRENCY;
import istad.chs.supervisor.configuration.CHSC_MANUFACTURER_PRODUCTTYPE;
import istad.chs.supervisor.configuration.CHSC_PART_QUANTITY;
import istad.chs.supervisor.configuration.CHSC_PHONE_KINDS;
import istad.chs.supervisor.configuration.CHSC_UNIT_QUANTITY;
import istad.chs.swing.ConfigurationDialog;
import istad.chs.swing.ConfigurationDialogData;
import istad.sql.DBTableModel;
import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.DuplicateModel;

import java.awt.Component;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 Displays a dialog with editing control tabs.
*/
public class Configuration_dialog implements ConfigurationDialogData
{
  /**
   * Tab indexes, which getModelName and getModel switch on. They must stay 0 to TBLS-1 with no
   * gaps, and TBLS must equal their count.
   */
  public static final int TBL_MFGProductTypes				= 0;
  public static final int TBL_Currency					= 1;
  public static final int TBL_CommOpportunity				= 2;
  public static final int TBL_PhoneKinds					= 3;
  public static final int TBL_PartQuantity				= 4;
  public static final int TBL_UnitQuantity				= 5;
  public static final int TBLS = 6;
  
  /**
      Gets the optional combo editor listener. This provides a mechanism
      to control which entries will be displayed in the combo box based on the
      current entry being edited.
  
  */
  public ComboEditorListener getComboEditorListener(int nModel)
  {
      // No tab gets a listener, so combo entries are never filtered by the row being edited.
      return null;
  }

  // Falls back to the second access level when the first one is refused
  public Connection getConnection(Component cmpLocation) throws SQLException, NoAccessException
  {
     // Any exception from the first attempt, not only a refusal, leads to the retry at 128. If the
     // retry also fails, its exception reaches the caller.
     try
     { return DBLogin.getConnection(cmpLocation, 64, 32);
     } catch (Exception ex)
     {   return DBLogin.getConnection(cmpLocation, 128, 32);
     }
  }

  
  /**
      Gets the title to use for the dialog
  
  */
  public String getTitle()
  { return "Configure business data";
  }
  
  /**
  Gets the size to use for the dialog
  
  */
  public java.awt.Dimension getSize()
  { return new Dimension(500, 400);
  }
  
  /**
      Gets the number of models to edit.
  
  */
  public int getModelCount()
  {   return TBLS;
  }
  
  /**
      Gets the name to be displayed into the tab.
  
      @param nModel index representing the model to retrieve
  
  */
  public String getModelName(int nModel)
  {
     switch (nModel)
     { case TBL_MFGProductTypes: return "MFG Prod. Types";
       case TBL_Currency: return "Currency";
       case TBL_CommOpportunity: return "Comm Opportunity";
       case TBL_PhoneKinds: return "Phone Kinds";
       case TBL_PartQuantity: return "Part Quantity";
       case TBL_UnitQuantity: return "Unit Quantity";
    }
    // An index outside 0 to 5 gets no tab name.
    return null;
  }

  /**
      Creates the model and fills it in.
  
      @param nModel is the index of the model to get.
      @return the created model
  */
  public DBTableModel getModel(Component cmpLocation, int nModel) throws SQLException, NoAccessException
  { 
	  // Each tab calls getConnection on its own, so the fallback is decided separately for every
	  // tab.
	  switch (nModel)
      { case TBL_MFGProductTypes: return CHSC_MANUFACTURER_PRODUCTTYPE.getModel(getConnection(cmpLocation));
        case TBL_Currency: return CHSC_CURRENCY.getModel(getConnection(cmpLocation));
        case TBL_CommOpportunity: return CHSC_COMMISSION_OPPORTUNITY.getModel(getConnection(cmpLocation));
        case TBL_PhoneKinds: return CHSC_PHONE_KINDS.getModel(getConnection(cmpLocation));
        case TBL_PartQuantity: return CHSC_PART_QUANTITY.getModel(getConnection(cmpLocation));
        case TBL_UnitQuantity: return CHSC_UNIT_QUANTITY.getModel(getConnection(cmpLocation));
      }
       // An index outside the TBL_ range gets no model.
       return null;
  }

 /**
     Converts the model at the nModel index.
      @param nModel is the index of the model to get.
        @param tm is the model converting from
      @return the converted model
  */
 public TableModel getFinalModel(int nModel, DBTableModel tm)
 {
 // Column 0 is hidden on every tab; nModel is not consulted.
 int[] anHide = { 0 };
     return new DuplicateModel(tm, anHide);
 }

  /**
      Checks if the provided model is valid.
  
      @param tm is the model to check
  
  */
  public boolean isValid(DBTableModel tm)
  {
    // Every model is accepted as valid.
    return true;
  }

  /**
      Edits the configuration tables. This is the function that you
      will call to display the dialog
  
  */
  static public void activate(Component cmpLocation)
  {
      // A fresh instance for each call; it holds no state between dialogs.
      ConfigurationDialog.activate(cmpLocation, new Configuration_dialog());
  }
}
