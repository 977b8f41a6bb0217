/*
 * Builds a table model over an array of DBObject rows, with plain fields registered by name and
 * computed columns written as nested DBOColumn subclasses. Each computed column's getValueAt
 * fetches the row object and acts only when it is a CHSC_USERS. It then opens a transaction from
 * the model's context, reads one value, commits, and returns it. Any exception is logged and the
 * cell becomes null. getMarker wraps cell values for inactive or locked users, and init, run once
 * from the constructor, fixes the column order.
 */
package ingen.oasis.users;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.CHSC_USERPREFERENCES;
import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.supervisor.CHSC_USERTERRITORYACCESS;
import istad.chs.supervisor.CHSC_USERTOKENS;
import istad.sql.DBObject;
import istad.swing.jtable.ColorableEditorStrikeout;
import istad.swing.jtable.ColorableEditorWarning;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

import java.awt.Color;

import norian.util.NString;

public class UserListPanel_TableModel extends ROTableModel
{
	/**
	 * The contact columns (email, fax, phone, extension, mobile) share one pattern: bind the user
	 * to a fresh transaction context so the getter reads through it, then commit through the
	 * user's own connection before try-with-resources closes the context.
	 */
	public class DBOEMail extends DBOColumn
  {
		public DBOEMail()
    {
      super(UserListPanel_TableModel.this,"EMail",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        try (
        UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					// The user is bound to the new context before the getter runs, so the read
					// goes through this transaction rather than whatever context the row object
					// held before.
					user.setContext(context);
					o = user.getEMail();
					user.getConnection().commit();
        }
        catch (Exception ex)
        {
          // A failure anywhere in the block leaves o null, so the cell shows empty instead of
          // passing the exception to the table.
          Debug.log(ex);
        }
			}
      return o;
    }
  }

	public class DBOFAX extends DBOColumn
  {
		public DBOFAX()
    {
      super(UserListPanel_TableModel.this,"FAX",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        try (
        UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					user.setContext(context);
					o = user.getFAX();
					user.getConnection().commit();
        }
        catch (Exception ex)
        {
          Debug.log(ex);
        }
			}
      return o;
    }
  }

	public class DBOPhone extends DBOColumn
  {
		public DBOPhone()
    {
      super(UserListPanel_TableModel.this,"Phone",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        try (
        UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					user.setContext(context);
					o = user.getPhoneNumber();
					user.getConnection().commit();
        }
        catch (Exception ex)
        {
          Debug.log(ex);
        }
			}
      return o;
    }
  }

	public class DBOExtension extends DBOColumn
  {
		public DBOExtension()
    {
      super(UserListPanel_TableModel.this,"Extension",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        try (
        UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					user.setContext(context);
					o = user.getPhoneNumberExt();
					user.getConnection().commit();
        }
        catch (Exception ex)
        {
          Debug.log(ex);
        }
			}
      return o;
    }
  }

	public class DBOMobile extends DBOColumn
  {
		public DBOMobile()
    {
      super(UserListPanel_TableModel.this,"Mobile",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        try (
        UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					user.setContext(context);
					o = user.getMobile();
					user.getConnection().commit();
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
	 * One instance exists per token name; that name serves as both the column header and the key
	 * looked up in CHSC_USERTOKENS for the row's user ID.
	 */
	public class DBOSecurity extends DBOColumn
  {
		String strToken;
		public DBOSecurity(String strToken)
    {
      super(UserListPanel_TableModel.this,strToken,TextEditor.class,"");
			this.strToken = strToken;
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        // Unlike the contact columns, the user is not bound to the context; the token lookup uses
        // any connection from the context directly and commits through the context.
        try (UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					CHSC_USERTOKENS tok =
            CHSC_USERTOKENS.getToken(context.getAnyConnection(),
							user.getUserID(),strToken);
					// If the user has no row for this token, the cell is null rather than a
					// default value.
					if(tok != null)
						o = tok.getValue();
					context.commit();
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
	 * Shows the user's territory access entries as one comma-separated string of territory IDs.
	 */
	public class DBOWorkgroupAccess extends DBOColumn
  {
		public DBOWorkgroupAccess()
    {
      super(UserListPanel_TableModel.this,"Workgroups",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        try (
        UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					CHSC_USERTERRITORYACCESS[] wkgps =
            CHSC_USERTERRITORYACCESS.getUserAccess(context.getAnyConnection(),
							user.getUserID());
					if(wkgps != null)
          {
						// str stays null until the first entry whose getSimilar lookup returns at
						// least one territory. For example, access rows A, B and C, where only A
						// and C return territories, give "A, C". Rows that all return none give
						// null, not an empty string.
						String str = null;
						for(CHSC_USERTERRITORYACCESS wk : wkgps)
            {
							CHSC_TERRITORY[] trty =
                CHSC_TERRITORY.getSimilar(context,
									wk.getTerritoryID());
							if(trty.length > 0)
              {
								if(str == null)
									str = "";
								else
									str += ", ";
								str += wk.getTerritoryID();
							}
						}
						o = str;
					}
					context.commit();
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
	 * Joins first and last name with a single space.
	 */
	public class DBOFullName extends DBOColumn
  {
		public DBOFullName()
    {
      super(UserListPanel_TableModel.this,"FullName",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        try (
        UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					user.setContext(context);
					String str = user.getFirstName() + " " +
						user.getLastName();
					// The commit comes before o is assigned, so a commit failure leaves the cell
					// null even though both names were already read.
					context.commit();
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

	public class DBOUpdateUserID extends DBOColumn
  {
		public DBOUpdateUserID()
    {
      super(UserListPanel_TableModel.this,"UpdateUserID",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        try (
        UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					user.setContext(context);
					// A blank update-user ID leaves the cell null; otherwise the stored ID is
					// translated into a display ID through a lookup in the same transaction.
					if(!NString.blank(user.getUpdateUserID()))
						o = CHSC_USERS.getUserDisplayID(context,
							user.getUpdateUserID());
					context.commit();
        }
        catch (Exception ex)
        {
          Debug.log(ex);
        }
			}
      return o;
    }
  }

	public class DBORoles extends DBOColumn
  {
		public DBORoles()
    {
      super(UserListPanel_TableModel.this,"Roles",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        try (
        UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					user.setContext(context);
					// Roles are appended in a fixed order: CSR, Quoter, Outside Sales. For
					// example, a CSR who is also outside sales gives "CSR, Outside Sales", and a
					// user with none of the three gives null.
					String str = null;
					if(user.isCSR())
						str = "CSR";
					if(user.isQuoter())
					{
						if(str != null)
							str += ", Quoter";
						else
							str = "Quoter";
					}
					if(user.isOutsideSales())
					{
						if(str != null)
							str += ", Outside Sales";
						else
							str = "Outside Sales";
					}
					context.commit();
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

	public class DBOTwoFactor extends DBOColumn
  {
		public DBOTwoFactor()
    {
      super(UserListPanel_TableModel.this,"Two Factor Authentication",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
      if(dbo instanceof CHSC_USERS)
      {
        try (UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
          user.setContext(context);
          CHSC_USERPREFERENCES pref =
            CHSC_USERPREFERENCES.getPreference(context.getAnyConnection(),
              user.getUserID(),"TWO_FACTOR");
          // A user with no TWO_FACTOR preference row is shown as "N" rather than null.
          if(pref != null)
            o = pref.getVarValue();
          else
            o = "N";
					context.commit();
        }
        catch (Exception ex)
        {
          Debug.log(ex);
        }
			}
      return o;
    }
  }

	public class DBOLocked extends DBOColumn
  {
		public DBOLocked()
    {
      super(UserListPanel_TableModel.this,"Locked",TextEditor.class,"");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			Object o = null;
			if(dbo instanceof CHSC_USERS)
      {
        try (
        UserContext context = getContext().startTransaction()) {
					CHSC_USERS user = (CHSC_USERS)dbo;
					user.setContext(context);
					// The lock state is queried through the context's connection on every read and
					// converted to text by NString.
					o = NString.convertBooleanToString(user.isLocked(context.getAnyConnection()));
					context.commit();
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
	 * Builds a URI for the user. It commits nothing, and returns from inside the try, so the
	 * context closes after the URI is built. An exception yields null.
	 */
	public class UriColumn extends DBOColumn
  {
		public UriColumn()
    {
      super(UserListPanel_TableModel.this, "uri", TextEditor.class, "");
    }
    @Override
    public Object getValueAt(int nRow)
    {
			DBObject dbo = getRowDBObject(nRow);
			if(dbo instanceof CHSC_USERS)
      {
				CHSC_USERS user = (CHSC_USERS) dbo;
        try (
        UserContext context = getContext().startTransaction()) {
					user.setContext(context);
          URICreator uri = new URICreator(user);
          return uri.getURI();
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
	 * Columns are registered once, immediately after the base model is built from the context and
	 * the row array.
	 */
	public UserListPanel_TableModel(UserContext context,DBObject[] obs)
  {
    super(context,obs);
		init();
  }

	/**
	 * Rows that are not CHSC_USERS return o unchanged. Inactive status takes precedence, so an
	 * inactive user who is also locked gets only the strikeout. The lock check runs only in web
	 * mode and queries the database on each call.
	 */
	public Object getMarker(Object o,int nRow,int nCol)
  {
		if(getRowDBObject(nRow) instanceof CHSC_USERS)
    {
			CHSC_USERS user = (CHSC_USERS)getRowDBObject(nRow);
			if(!user.isActive())
      {
				ColorableEditorStrikeout strike =
          new ColorableEditorStrikeout();
			  strike.setValue(o);
				strike.setToolTipText("Not active");
				o = strike;
      }
      else if(DBLogin.isWEB() && user.isLocked(getContext().getAnyConnection()))
			{
				ColorableEditorWarning warning = new ColorableEditorWarning();
				warning.setValue(o);
				warning.setToolTipText("User is locked");
				warning.setRendererFG(Color.red);
				o = warning;
      }
		}
    return o;
	}

	/**
	 * The order of calls here is the column order: plain fields first, then computed columns, then
	 * one security column per token, then workgroups and two-factor.
	 */
	void init()
  {
		addTextField("TRTY","TerritoryID");
    // Two-argument calls pair a name with a different second name, so "InternalID" goes with
    // UserID while "UserID" goes with DisplayID.
    addTextField("InternalID","UserID");
		addTextField("UserID","DisplayID");
    addTextField("First","FirstName");
    addTextField("Last","LastName");
    addTextField("AccountID");
    addTextField("Active");
    addTextField("CSR");
    addTextField("OutsideSales");
    addDateField("HireDate");
    addTextField("HomeCity");
    addTextField("HomeLine1");
    addTextField("HomeLine2");
    addTextField("HomeState");
    addTextField("HomeZip");
    addTextField("Initials");
    addTextField("Middle","MiddleName");
    addTextField("NoPassword");
    addTextField("Quoter");
    addDateField("TerminationDate");
    addTextField("CreateUserID");
    addDateField("UpdateDate");
    addDateField("CreateDate");
    addColumn(new DBOUpdateUserID());
    addColumn(new DBOEMail());
    addColumn(new DBOFullName());
		addColumn(new DBORoles());
    addColumn(new DBOFAX());
    addColumn(new DBOPhone());
    addColumn(new DBOMobile());
    addColumn(new DBOExtension());
		// Each string is both the column name and the CHSC_USERTOKENS key read for every row.
		addColumn(new DBOSecurity("USER TYPE"));
		addColumn(new DBOSecurity("PLU"));
		addColumn(new DBOSecurity("Calendar"));
		addColumn(new DBOSecurity("CommAccounts"));
		addColumn(new DBOSecurity("Contacts"));
		addColumn(new DBOSecurity("Customers"));
		addColumn(new DBOSecurity("InBox"));
		addColumn(new DBOSecurity("Inventory"));
		addColumn(new DBOSecurity("Invoices"));
		addColumn(new DBOSecurity("LDT"));
		addColumn(new DBOSecurity("Manufacturers"));
		addColumn(new DBOSecurity("OASIS"));
		addColumn(new DBOSecurity("Order Entry"));
		addColumn(new DBOSecurity("Payments"));
		addColumn(new DBOSecurity("Projects"));
		addColumn(new DBOSecurity("Quotes"));
		addColumn(new DBOSecurity("Reminders"));
		addColumn(new DBOSecurity("Reports"));
		addColumn(new DBOSecurity("Samples"));
		addColumn(new DBOSecurity("Shipments"));
		addColumn(new DBOSecurity("Software"));
		addColumn(new DBOSecurity("Submittals"));
		addColumn(new DBOSecurity("Users"));
		addColumn(new DBOSecurity("WWW"));
		addColumn(new DBOWorkgroupAccess());
    addColumn(new DBOTwoFactor());	
    // The lock and URI columns exist only when DBLogin.isWEB() is true at init, so the column
    // count differs between modes.
    if(DBLogin.isWEB())
    {
      addColumn(new DBOLocked());
      addColumn(new UriColumn());
    }
  }
}
