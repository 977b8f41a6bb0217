/*
 * Supplies the content of a shared configuration dialog: four editable tables for phone kinds,
 * roles, influence and customer ranks. getModelCount, getModelName and getModel all use the TBL_
 * indices 0 to 3, so one index names and loads the same table in every method. Each table model is
 * built on a connection from getConnection and then wrapped by getFinalModel. activate hands a new
 * instance to ConfigurationDialog.
 */
package ingen.oasis.customers.feature;

import istad.chs.DBLogin;
import istad.chs.NoAccessException;
import istad.chs.projects.CHSC_PROJECTROLERANK_TABLE;
import istad.chs.supervisor.configuration.CHSC_CUSTOMER_RANK;
import istad.chs.supervisor.configuration.CHSC_PHONE_KINDS;
import istad.chs.supervisor.configuration.CHSC_PROJECTROLE;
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

public class Configuration_dialog implements ConfigurationDialogData
    {
    /**
     * Table indices shared by getModelName and getModel; they must stay contiguous from 0 so that
     * getModelCount covers them all.
     */
    public static final int TBL_PhoneKinds  = 0;
    public static final int TBL_Roles       = 1;
    public static final int TBL_Influence   = 2;
    public static final int TBL_CustRanks   = 3;
    
    /**
     * Number of tables, one more than the highest TBL_ index.
     */
    public static final int TBLS            = 4;
    
    /**
     * No table gets a combo editor listener.
     */
    public ComboEditorListener getComboEditorListener(int nModel)
        {
        return null;
        }
    


    /**
     * Tries a login with the arguments 64 and 32 first. If that throws anything, it retries with
     * 128 and 32, and any exception from the second attempt reaches the caller.
     */
    @Override
    public Connection getConnection(Component cmp) throws SQLException, NoAccessException
        {
        try
            {
            return DBLogin.getConnection(cmp, 64, 32);

            }
        catch (Exception ex)
            {
            return DBLogin.getConnection(cmp, 128, 32);
            }
        }
    
    @Override
    public String getTitle()
        {
        return "Configure business data";
        }
    
    @Override
    public Dimension getSize()
        {
        return new Dimension(500, 400);
        }
    
    @Override
    public int getModelCount()
        {
        return TBLS;
        }

    @Override
    public String getModelName(int n)
        {
        // Indices outside 0 to 3 give null, as they do in getModel.
        switch (n)
            {
            case TBL_PhoneKinds: return "Phone Kinds";
            case TBL_Roles:      return "Roles";
            case TBL_Influence:  return "Influence";
            case TBL_CustRanks:  return "Cust. Ranks";
            default: return null;
            }
        }

    @Override
    public DBTableModel getModel(Component cmp, int n) throws SQLException, NoAccessException
        {
        // Each case obtains its own connection through getConnection, so the fallback login
        // applies to every table.
        switch (n)
            {
            case TBL_PhoneKinds: return CHSC_PHONE_KINDS.getModel(getConnection(cmp));
            case TBL_Roles: return CHSC_PROJECTROLE.getModel(getConnection(cmp));
            case TBL_Influence: return new CHSC_PROJECTROLERANK_TABLE(getConnection(cmp));
            case TBL_CustRanks: return CHSC_CUSTOMER_RANK.getModel(getConnection(cmp));
            default: return null;
            }
        }

    @Override
    public TableModel getFinalModel(int n, DBTableModel model)
        {
        // Every table, whatever n is, is wrapped in a DuplicateModel given column index 0 as its
        // only column.
        int[] columns = {0};
        return new DuplicateModel(model, columns);
        }

    @Override
    public boolean isValid(DBTableModel model)
        {
        // No model is rejected.
        return true;
        }
        
    /**
     * Entry point used by the Configuration feature.
     */
    public static void activate(Component cmp)
        {
        ConfigurationDialog.activate(cmp, new Configuration_dialog());
        }
    
    }
