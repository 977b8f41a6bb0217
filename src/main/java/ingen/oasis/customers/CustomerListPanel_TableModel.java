/*
 * Builds the read-only table model for the customer list. It puts plain field columns, computed
 * columns and one column per customer attachment key over an array of DBObject rows, and only
 * CHSC_DISTRIBUTORS rows get computed values. Each computed column reads its row, opens a short
 * transaction from the model's context, runs lookups such as sales users, roles, territories,
 * aliases or rank, and then formats the result. On any exception it logs the error and shows null.
 * getMarker shows the cells of inactive customers with a strike-out. Most computed columns extend
 * DBOColumnThreaded; three extend DBOColumn.
 */
package ingen.oasis.customers;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_ATTACHMENT_KEYS;
import istad.chs.supervisor.CHSC_CUSTOMER_RANK;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_ALIAS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_ALTERNATEROLE;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_REPPED_BY;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;
import istad.swing.jtable.ButtonEditor;
import istad.swing.jtable.ColorableEditorStrikeout;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;
import istad.util.Internet;
import istad.util.StringExtras;

import java.util.HashSet;

import norian.util.NString;

public class CustomerListPanel_TableModel extends ROTableModel
{
    /**
     * The superclass receives the rows first, then init registers every column against them; the
     * model has no columns until init runs.
     */
    public CustomerListPanel_TableModel(UserContext context, DBObject[] data)
    {
        super(context, data);
        init();
    }
    
    /**
     * Shows the display IDs of the customer's main sales user and every alternate-role sales user,
     * each listed once, sorted and joined with commas.
     */
    public class DBOSalesUserID extends DBOColumnThreaded
    {
        public DBOSalesUserID()
        {
            super("SalesUserID", TextEditor.class, ""); //$NON-NLS-1$
        }

        @SuppressWarnings("nls")
		public Object getValueAt(int nRow)
        {
            Object o = null;
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;                
                HashSet<String> hs = new HashSet<String>();
                // Each cell opens its own short transaction from the model's context, closed once
                // the value is built. On an exception the error is logged and the cell shows null.
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    // The main sales user is added without the blank check that the alternate-role
                    // users get below.
                    hs.add(CHSC_USERS.getUserDisplayID(context, dist.getSalesUserID()));
                    CHSC_DISTRIBUTORS_ALTERNATEROLE[] roles = CHSC_DISTRIBUTORS_ALTERNATEROLE.getForCustomer(context.getAnyConnection(), dist.getDistributorID());
                    for (CHSC_DISTRIBUTORS_ALTERNATEROLE r : roles)
                    {
                        if (!StringExtras.isBlankNULL(r.getSalesUserID()))
                            hs.add(CHSC_USERS.getUserDisplayID(context, r.getSalesUserID()));
                    }
                    
                    // sort user names
                    String str = null;
                    // Join example: main user JS with roles AB and JS gives the set {AB, JS} and
                    // the text "AB, JS". Starting str at null keeps a comma off the front.
                    for (String s : norian.util.HashSet.getAndSortKeys(hs))
                    {
                        if (str == null)
                            str = "";
                        else
                            str = str + ", ";
                        str = str + s;
                    }
                    o = str;
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return o;
        }
    }
    
    /**
     * Shows the distinct territory IDs from the customer's repped-by records, sorted and joined
     * with commas.
     */
    public class DBOWorkgroups extends DBOColumnThreaded
    {
        public DBOWorkgroups()
        {
            super("Workgroups", TextEditor.class, ""); //$NON-NLS-1$
        }

        public Object getValueAt(int nRow)
        {
            Object o = null;
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;                
                HashSet<String> hs = new HashSet<String>();
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    CHSC_DISTRIBUTORS_REPPED_BY[] wgs = CHSC_DISTRIBUTORS_REPPED_BY.getForDistributor(context.getAnyConnection(), dist.getDistributorID());
                    for (CHSC_DISTRIBUTORS_REPPED_BY wg : wgs)
                    {
                        if (!StringExtras.isBlankNULL(wg.getTerritoryID()))
                            hs.add(wg.getTerritoryID());
                    }
                    // Committed once the rows are read, since the joining below needs no database
                    // access.
                    context.commit();
                    
                    // sort workgroup names
                    String str = null;
                    for (String s : norian.util.HashSet.getAndSortKeys(hs))
                    {
                        if (str == null)
                            str = "";
                        else
                            str = str + ", ";
                        str = str + s;
                    }
                    o = str;
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return o;
        }
    }

    /**
     * Combines the customer's main role with its alternate roles into one sorted list joined with
     * commas, with each role listed once.
     */
    public class DBOCustomerType extends DBOColumn
    {
        public DBOCustomerType()
        {
            super("Customer Type", TextEditor.class, ""); //$NON-NLS-1$
        }
    
        public Object getValueAt(int nRow)
        {
            Object o = null;
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                HashSet<String> hs = new HashSet<String>();
                // The main role comes from the loaded row, so it is in the set before the
                // transaction opens.
                hs.add(dist.getRole());
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    CHSC_DISTRIBUTORS_ALTERNATEROLE[] roles = CHSC_DISTRIBUTORS_ALTERNATEROLE.getForCustomer(context.getAnyConnection(), dist.getDistributorID());
                    for (CHSC_DISTRIBUTORS_ALTERNATEROLE r : roles)
                    {
                        if (!StringExtras.isBlankNULL(r.getRole()))
                            hs.add(r.getRole());
                    }
                    
                    // sort role names
                    String str = null;
                    for (String s : norian.util.HashSet.getAndSortKeys(hs))
                    {
                        if (str == null)
                            str = "";
                        else
                            str = str + ", ";
                        str = str + s;
                    }
                    o = str;
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return o;
        }
    }
    
    /**
     * Binds the customer object to a fresh transaction context before reading the phone number.
     * The value is returned inside the try block, so the context closes after the read.
     */
    public class DBOPhoneColumn extends DBOColumnThreaded
    {
        public DBOPhoneColumn()
        {
            super("Phone", TextEditor.class, ""); //$NON-NLS-1$
        }
           
        public Object getValueAt(int nRow)
        {
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    dist.setContext(context);
                    return dist.getPhoneNumber();
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return null;
        }
    }

    /**
     * Same pattern as the phone column, reading the e-mail address.
     */
    public class DBOEmailColumn extends DBOColumnThreaded
    {
        public DBOEmailColumn()
        {
            super("E-Mail", TextEditor.class, ""); //$NON-NLS-1$
        }
           
        public Object getValueAt(int nRow)
        {
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    dist.setContext(context);
                    return dist.getEMail();
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return null;
        }
    }
    
    /**
     * Same pattern as the phone column, reading the fax number.
     */
    public class DBOFAXColumn extends DBOColumnThreaded
    {
        public DBOFAXColumn()
        {
            super("FAX", TextEditor.class, ""); //$NON-NLS-1$
        }
           
        public Object getValueAt(int nRow)
        {
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    dist.setContext(context);
                    return dist.getFAX();
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return null;
        }
    }
    
    /**
     * Button column: the cell holds the customer's web address, and a click opens that address.
     */
    public class DBOWWWColumn extends DBOColumnThreaded
    {
        public DBOWWWColumn()
        {
            super("WWW", ButtonEditor.class, ""); //$NON-NLS-1$
        }
           
        /**
         * The button edit arrives here as a value. Only the exact string HIT opens the customer's
         * address through Internet.surfURL; any other value is ignored.
         */
        public void setValueAt(Object object, int nRow)
        {
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    dist.setContext(context);
                    if (object != null && object.equals("HIT"))
                    {
                        Internet.surfURL(dist.getWWW());
                        context.commit();
                    }
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
        }
       
        public boolean isCellEditable(int nRow)
        {
            // Editable so the button click reaches setValueAt
            return true;
        }
           
        public Object getValueAt(int nRow)
        {
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    dist.setContext(context);
                    // The address is read and the transaction committed before the value is
                    // returned.
                    Object o = dist.getWWW();                    
                    context.commit();
                    return o;
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return null;
        }
    }
    
    
    /**
     * Turns the customer's numeric rank code into the matching rank description.
     */
    public class CustomerRank extends DBOColumnThreaded
    {
        public CustomerRank()
        {
            super("CustomerRank", TextEditor.class, ""); //$NON-NLS-1$
        }

        public Object getValueAt(int nRow)
        {
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    CHSC_CUSTOMER_RANK rank = CHSC_CUSTOMER_RANK.getByCode(context.getAnyConnection(), dist.getCustomerRank());
                    // An unknown code falls back to the number as text, so code 7 with no rank row
                    // shows "7", while code 0 shows an empty cell.
                    if (rank == null)
                    {
                        // not found
                        if (dist.getCustomerRank() == 0)
                            return ""; //$NON-NLS-1$
                        else
                            return ""+dist.getCustomerRank(); //$NON-NLS-1$
                    }
                    else
                        return rank.getDescription();
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return null;
        }
    }
    
    /**
     * Runs for each cell. For an inactive customer, every cell value is wrapped in a strike-out
     * editor with a "Not active" tooltip; active rows and non-customer rows return the value
     * unchanged.
     */
    public Object getMarker(Object o, int nRow, int nCol)
    {
        if (getRowDBObject(nRow) instanceof CHSC_DISTRIBUTORS)
        {
            CHSC_DISTRIBUTORS d = (CHSC_DISTRIBUTORS)getRowDBObject(nRow);
            if (!d.isActive())
            {
                ColorableEditorStrikeout strike = new ColorableEditorStrikeout();
                strike.setValue(o);
                strike.setToolTipText("Not active"); //$NON-NLS-1$
                o = strike;
            }
        }
        return o;
    }
    
    /**
     * One column per customer attachment key. The column name and the property each cell reads are
     * the same KEY_-prefixed string.
     */
    public class TagColumn extends DBOColumnThreaded
    {
        String strKey;
        public TagColumn(CHSC_ATTACHMENT_KEYS key)
        {
            super("KEY_" + key.getKeyName(), TextEditor.class, ""); //$NON-NLS-1$
            // For example, a key named Region gives the column KEY_Region, and each cell reads
            // dist.get("KEY_Region").
            strKey = "KEY_" + key.getKeyName();
        }

        public Object getValueAt(int nRow)
        {
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                    dist.setContext(context);
                    String strValue = dist.get(strKey);
                    // In GUI mode a commit is also issued on the shared DBLogin connection after
                    // the read.
                    if (DBLogin.isGUI())
                        DBLogin.getAnyConnection().commit();
                    return strValue;
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return null;
        }
    }
    
    /**
     * Lists the customer's non-blank alias names in the order the alias lookup returns them,
     * joined with commas. Duplicates are not removed, and a customer with no aliases gives null.
     */
    public class DBOAliasColumn extends DBOColumnThreaded
    {
        public DBOAliasColumn()
        {
            super("Customer Alias", TextEditor.class, ""); //$NON-NLS-1$
        }
           
        public Object getValueAt(int nRow)
        {
            String aliasName = null;
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    CHSC_DISTRIBUTORS_ALIAS[] alias = CHSC_DISTRIBUTORS_ALIAS.getDistributorAliasList(context.getAnyConnection(), dist.getDistributorID());
                    for (CHSC_DISTRIBUTORS_ALIAS al : alias)
                    {
                        if (!StringExtras.isBlankNULL(al.getDistributorName()))
                        {
                            if (aliasName == null)
                                aliasName = al.getDistributorName();
                            else
                                aliasName = aliasName + ", " + al.getDistributorName(); //$NON-NLS-1$
                            
                        }
                    }
                    return aliasName;
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return null;
        }
    }
    
    /**
     * Builds "City, State" from the sold-to address. Dayton and OH give "Dayton, OH"; a city alone
     * gives Dayton; a state alone gives OH; neither gives null.
     */
    public class DBOSoldCityState extends DBOColumn
    {
        public DBOSoldCityState()
        {
            super("SoldCityState", TextEditor.class, ""); //$NON-NLS-1$
        }
    
        public Object getValueAt(int nRow)
        {
            String cityState = null;
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    dist.setContext(context);
                    if (!NString.blank(dist.getSoldCity()))
                        cityState = dist.getSoldCity();
                    if (!NString.blank(dist.getSoldState()))
                    {
                        if (cityState != null)
                            cityState += ", " + dist.getSoldState(); //$NON-NLS-1$
                        else
                            cityState = dist.getSoldState();
                    }
                    return cityState;
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return null;
        }
    }
    
    
    /**
     * The cell value is the URI that URICreator builds for the customer.
     */
    @SuppressWarnings("nls")
	public class UriColumn extends DBOColumn
    {
        public UriColumn()
        {
            super("uri", TextEditor.class, ""); //$NON-NLS-1$
        }
            
        public Object getValueAt(int nRow)
        {
            DBObject dbo = CustomerListPanel_TableModel.this.getRowDBObject(nRow);
            if (dbo instanceof CHSC_DISTRIBUTORS)
            {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
                try (UserContext context = CustomerListPanel_TableModel.this.getContext().startTransaction())
                {
                    dist.setContext(context);
                    return new URICreator(dist).getURI();
                }
                catch (Exception ex)
                {
                    Debug.log(ex);
                }
            }
            return null;
        }
    }
    
    /**
     * Registers columns in call order: field columns for the stored properties, then the computed
     * columns, then the URI column in web mode, and last one column per attachment key.
     */
    void init()
    {
        addTextField("Customer ID", "DisplayID"); //$NON-NLS-1$
        addTextField("InternalID", "DistributorID"); //$NON-NLS-1$
        addTextField("Customer Name", "DistributorName"); //$NON-NLS-1$
        addTextField("SoldName");
        addTextField("SoldLine1");
        addTextField("SoldLine2");
        addTextField("SoldCity");
        addTextField("SoldState");
        addTextField("SoldZip");
        addTextField("SoldCountry");
        addTextField("SoldCounty");

        addTextField("ShipName");
        addTextField("ShipLine1");
        addTextField("ShipLine2");
        addTextField("ShipCity");
        addTextField("ShipState");
        addTextField("ShipZip");
        addTextField("ShipCountry");
        addTextField("ShipCounty");

        addTextField("BillName");
        addTextField("BillLine1");
        addTextField("BillLine2");
        addTextField("BillCity");
        addTextField("BillState");
        addTextField("BillZip");
        addTextField("BillCountry");
        addTextField("BillCounty");

        addTextField("Active");
        addTextField("ParentCompany");        
        addDateField("Create Date", "CreateDate"); //$NON-NLS-1$
        addUserField("Create User ID", "CreateUserID"); //$NON-NLS-1$
        addDateField("Update Date", "UpdateDate"); //$NON-NLS-1$
        addUserField("Update User ID", "UpdateUserID"); //$NON-NLS-1$

        addTextField("E-Mail O2O", "SendRawData"); //$NON-NLS-1$
        addTextField("TermText");
        addTextField("InvoiceTermText");
        addTextField("BuySellOk");
        addTextField("CreditHold");
        addTextField("TaxStatus");
        addTextField("TaxID");
        addTextField("InternalNotes");
        addTextField("RepresentativeID");
        addTextField("OutOfTerritory");
        
        addColumn(new DBOSalesUserID());
        addColumn(new DBOAliasColumn());
        addColumn(new DBOCustomerType());
        addColumn(new DBOPhoneColumn());
        addColumn(new DBOEmailColumn());
        addColumn(new DBOFAXColumn());
        addColumn(new DBOWWWColumn());
        addColumn(new CustomerRank());
        addColumn(new DBOWorkgroups());
        addColumn(new DBOSoldCityState());
        
        // The URI column is present only when DBLogin reports web mode, so the column count
        // depends on the mode.
        if (DBLogin.isWEB())
            addColumn(new UriColumn());

        // tack on an extra column for each customer attachment key
        try (UserContext context = getContext().startTransaction())
        {
            // Keys are read only here, and init runs only from the constructor, so keys added
            // later appear only in a new model. If the lookup fails, the error is logged and the
            // model keeps every column added above but has no tag columns.
            CHSC_ATTACHMENT_KEYS[] keys = CHSC_ATTACHMENT_KEYS.getCustomerKeys(context.getAnyConnection());
            for (CHSC_ATTACHMENT_KEYS key : keys)
            {
                addColumn(new TagColumn(key));
            }
            context.commit();
        }
        catch (Exception ex)
        {
            Debug.log(ex);
        }
    }
}
