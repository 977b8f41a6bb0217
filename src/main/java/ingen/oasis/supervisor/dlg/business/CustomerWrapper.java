/*
 * Represents one distributor as a dialog entry, built from a result set in getSelectListS order or
 * from a loaded CHSC_DISTRIBUTORS record, and offers its sold-to address as the mailing address.
 * Its contacts come from ContactWrapper.getCustomerContacts inside a transaction of their own.
 * getDBO fetches the record again on each call, and customers carry no notes and no error flag.
 */
package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.sql.DBObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class CustomerWrapper extends Wrapper
{
	/**
	 *====================================================================
	 * MEMBERS
	 *====================================================================
	 */
	String strDistributorID;
	String strDisplayID;
	String strDistributorName;
	String strRole;
	String strSoldName;
	String strSoldLine1;
	String strSoldLine2;
	String strSoldCity;
	String strSoldState;
	String strSoldZip;
	String strSoldCounty;
	String strSoldCountry;
	/**
	 *====================================================================
	 * INITIALIZING FUNCTIONS
	 *====================================================================
	 */
	/**
	 * accessor
	 */
	public String getSerialized()
	{
		// The form is "D:" plus the distributor ID, so ID 100 gives "D:100"; the prefix sets it
		// apart from the "C:" form of contacts.
		return "D:" + strDistributorID;
	}
	public String getName()
	{
		return strDistributorName;
	}
	public String getRole()
	{
		return strRole;
	}
	public String getLine1()
	{
		return strSoldLine1;
	}
	public String getLine2()
	{
		return strSoldLine2;
	}
	@Override
	public String getCity(){
		return strSoldCity;
	}
	@Override
	public String getState(){
		return strSoldState;
	}
	@Override
	public String getZip(){
		return strSoldZip;
	}
	@Override
	public String getCounty(){
		return strSoldCounty;
	}
	@Override
	public String getCountry(){
		return strSoldCountry;
	}
	public String getMailName()
	{
		return strSoldName;
	}
	/**
	 * Basic constructor will take the result set and populate the UI parts on it
	 */
	public CustomerWrapper(UserContext context, ResultSet res)  throws SQLException{
		super(context);
		// Columns are read by position, so the query must list the twelve columns in
		// getSelectListS order.
		this.strDistributorID = bn(res.getString(1));
		this.strDisplayID = bn(res.getString(2));
		this.strDistributorName = bn(res.getString(3));
		this.strRole = bn(res.getString(4));
		this.strSoldName = bn(res.getString(5));
		this.strSoldLine1 = bn(res.getString(6));
		this.strSoldLine2 = bn(res.getString(7));
		this.strSoldCity = bn(res.getString(8));
		this.strSoldState = bn(res.getString(9));
		this.strSoldZip = bn(res.getString(10));
		this.strSoldCounty = bn(res.getString(11));
		this.strSoldCountry = bn(res.getString(12));
	}
	/**
	 * Constructor will take the distributor record and populate the UI parts on it
	 */
	public CustomerWrapper(UserContext context, CHSC_DISTRIBUTORS dist)  throws SQLException{
		super(context);
		this.strDistributorID = bn(dist.getDistributorID());
		this.strDisplayID = bn(dist.getDisplayID());
		this.strDistributorName = bn(dist.getDistributorName());
		this.strRole = bn(dist.getRole());
		this.strSoldName = bn(dist.getSoldName());
		this.strSoldLine1 = bn(dist.getSoldLine1());
		this.strSoldLine2 = bn(dist.getSoldLine2());
		this.strSoldCity = bn(dist.getSoldCity());
		this.strSoldState = bn(dist.getSoldState());
		this.strSoldZip = bn(dist.getSoldZip());
		this.strSoldCounty = bn(dist.getSoldCounty());
		this.strSoldCountry = bn(dist.getSoldCountry());
	}
	/**
	 * Columns selected for a customer
	 */
	public static String getSelectListS(){
		return "DistributorID," +
				" DisplayID," +
				" DistributorName," +
				" Role," +
				" SoldName," +
				"SoldLine1," +
				"SoldLine2," +
				"SoldCity," +
				"SoldState," +
				"SoldZip," +
				"SoldCounty," +
				"SoldCountry," ;
	}
	@Override
	public Vector<Wrapper> getContacts() throws Exception{
		// The transaction context is closed when the block ends, after the contact vector is built
		// or the lookup throws.
		try(UserContext context = getContext().startTransaction()){
			return ContactWrapper.getCustomerContacts(context, strDistributorID);
		}
	}
	public DBObject getDBO(UserContext context) throws SQLException{
		// Nothing is cached here, so each call looks the distributor up again through the factory.
		return CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, strDistributorID);
	}
	@Override
	public String getNotes(){
		// With null notes, ContactEntry shows an empty notes label for customers.
		return null;
	}
	@Override
	public boolean isError(){
		// This always returns false, so ContactEntry never paints a customer's notes red.
		return false;
	}
}
