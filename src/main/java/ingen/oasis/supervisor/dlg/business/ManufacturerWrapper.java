/*
 * Holds one manufacturer as a Wrapper for display, filled either from a result-set row or from a
 * CHSC_MANUFACTURERS object. Both constructors pass every value through bn and store the territory
 * passed in. getContacts later uses that territory together with the manufacturer ID to scope the
 * contact lookup.
 */
package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.sql.DBObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ManufacturerWrapper extends Wrapper {

	String		strManufacturerID;
	String		strDisplayID;
	String		strManufacturerName;
	String		strMailName;
	String		strMailLine1;
	String		strMailLine2;
	String		strMailCity;
	String		strMailState;
	String		strMailZip;
	String		strMailCounty;
	String		strMailCountry;
	String		strTerritoryID;

	/**
	 * Example: manufacturer ID 42 serializes as "M:42".
	 */
	@Override
	public String getSerialized() 
		{ return "M:" + strManufacturerID; }
	
	@Override
	public boolean isError() {
		return false;
	}

	
	@Override
	public String getName() {
		return strManufacturerName;
	}
	
	@Override
	public String getRole() {
		// A constant role, whatever the row contains.
		return "Manufacturer";
	}
	
	@Override
	public String getLine1() {
		return strMailLine1 ;
	}

	@Override
	public String getLine2() {
		return strMailLine2;
	}

	@Override
	public String getCity() {
		return strMailCity;
	}

	@Override
	public String getState() {
		return strMailState;
	}

	@Override
	public String getZip() {
		return strMailZip;
	}

	@Override
	public String getCounty() {
		return strMailCounty;
	}

	@Override
	public String getCountry() {
		return strMailCountry;
	}

	@Override
	public String getMailName() {
		return strMailName;
	}

	@Override
	public String getNotes() {
		// Manufacturers carry no notes here.
		return null;
	}

	public ManufacturerWrapper( UserContext context,
								ResultSet res,
								String strTerritoryID ) 
	throws SQLException
	{
		super( context );
		this.strTerritoryID = strTerritoryID;
		
		// Columns are read by position in the order getSelectListS lists them. ManufacturerName
		// appears twice there, so column 3 fills the name and column 4 fills the mail name.
		// Reordering the select list requires changing these reads too.
		int nCol = 1;
		strManufacturerID		= bn(res.getString( nCol++ ));
		strDisplayID			= bn(res.getString( nCol++ ));
		strManufacturerName		= bn(res.getString( nCol++ ));
		strMailName				= bn(res.getString( nCol++ ));
		strMailLine1			= bn(res.getString( nCol++ ));
		strMailLine2			= bn(res.getString( nCol++ ));
		strMailCity				= bn(res.getString( nCol++ ));
		strMailState			= bn(res.getString( nCol++ ));
		strMailZip				= bn(res.getString( nCol++ ));
		strMailCounty			= bn(res.getString( nCol++ ));
		strMailCountry			= bn(res.getString( nCol++ ));
	}
	
	public ManufacturerWrapper( UserContext context,
								CHSC_MANUFACTURERS mfg,
								String strTerritoryID ) 
	throws SQLException
	{
		super( context );
		this.strTerritoryID = strTerritoryID;
		
		strManufacturerID		= bn(mfg.getManufacturerID());
		strDisplayID			= bn(mfg.getDisplayID());
		strManufacturerName		= bn(mfg.getManufacturerName());
		// The mail name takes the manufacturer name, which matches the duplicated column in the
		// result-set layout.
		strMailName				= bn(mfg.getManufacturerName());
		strMailLine1			= bn(mfg.getMailLine1());
		strMailLine2			= bn(mfg.getMailLine2());
		strMailCity				= bn(mfg.getMailCity());
		strMailState			= bn(mfg.getMailState());
		strMailZip				= bn(mfg.getMailZip());
		strMailCounty			= bn(mfg.getMailCounty());
		strMailCountry			= bn(mfg.getMailCountry());
	}
	
	/**
	 * The text is aliased by the factory with "a" before use, and its column order must match the
	 * positional reads in the ResultSet constructor.
	 */
	public static String getSelectListS()
	{
		return "ManufacturerID, DisplayID, ManufacturerName, " +
						"ManufacturerName, MailLine1,MailLine2,MailCity,MailState,MailZip,MailCounty,MailCountry,";
	}

	@Override
	public Vector<Wrapper> getContacts() throws Exception
	{
		// Contacts are loaded on a separate transaction context that closes after the lookup.
		try( UserContext context = getContext().startTransaction() )
		{
			return ContactWrapper.getManufacturerContacts( context, 
														strManufacturerID, 
														strTerritoryID );
		}
	}

	@Override
	public DBObject getDBO( UserContext context )
	throws SQLException
	{
		// Reloads by ID through the supplied context rather than the one the wrapper was built
		// with.
		return CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer( context, strManufacturerID );
	}
}
