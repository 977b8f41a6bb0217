/*
 * Represents one contact as a selectable dialog entry, built either from a result set whose
 * columns follow getSelectListS or from a loaded CHSC_CONTACTS record. The static getters build
 * contact queries for a customer, a representative or a manufacturer and run them through
 * loadObjectsV, which wraps each row without loading addresses. The owner IDs passed in are kept
 * apart from the contact's own IDs, so getName can mark contacts that belong to another company.
 * getDBO fetches the full record lazily into cnt, where isError and getNotes read the email and
 * setContactAddress reads the address.
 */
package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_FAKE;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVEWORKGROUP;
import istad.sql.DBObject;
import istad.util.Debug;
import istad.util.StringExtras;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import norian.sql.Quote;
import norian.sql.SQL;
import norian.util.NString;

public class ContactWrapper extends Wrapper
{
	/**
	 *====================================================================
	 * MEMBERS
	 *====================================================================
	 */
	String strManufacturerID;
	String strDistributorID;
	String strRepresentativeID;
	String strDBID;
	int    nContactID;
	String strTitle;
	String strFirstName;
	String strMiddleName;
	String strLastName;
	String strDepartment;
	String strJobPosition;
	String strMailName = "";
	String strMailLine1 = "";
	String strMailLine2 = "";
	String strMailCity = "";
	String strMailState = "";
	String strMailZip = "";
	String strMailCounty = "";
	String strMailCountry = "";
	String strContactDistributorID;
	String strContactManufacturerID;
	String strContactRepresentativeID;
	/**
	 * Null until getDBO finds the record; after that it holds a CHSC_CONTACTS_FAKE carrying this
	 * wrapper's owner IDs.
	 */
	CHSC_CONTACTS cnt;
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
		// The form is "C:", the DBID, ":" and the contact number; for example, DBID X and contact
		// 42 give "C:X:42".
		return "C:" + strDBID + ":" + nContactID;
	}
	public String getName()
	{
		// The parts are always joined by two spaces, even when one of them is empty.
		String str = bn(strFirstName) + "  " + bn(strMiddleName) + "  " + bn(strLastName) + "  " + bn(strDepartment);
		// A company name in parentheses is added only when the contact's own distributor is set
		// and differs from the one this wrapper was loaded for.
		if(!StringExtras.isBlankNULL(strContactDistributorID)&& !StringExtras.isEqualNULL(strDistributorID, strContactDistributorID)){
			String strT = strContactDistributorID;
			try{
				// If the name lookup throws, the error is logged and the raw ID is shown instead.
				strT = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributorName(context, strContactDistributorID);
			}catch (Exception ex){
				Debug.log(ex);
			}
			str += "    (" + bn(strT) + ")";
		}
		if(!StringExtras.isBlankNULL(strContactManufacturerID)&& !StringExtras.isEqualNULL(strManufacturerID, strContactManufacturerID)){
			String strT = strContactManufacturerID;
			try{
				strT = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturerName(context, strContactManufacturerID);
			}catch (Exception ex){
				Debug.log(ex);
			}
			str += "    (" + bn(strT) + ")";
		}
		if(!StringExtras.isBlankNULL(strContactRepresentativeID)&& !StringExtras.isEqualNULL(strRepresentativeID, strContactRepresentativeID)){
			String strT = strContactRepresentativeID;
			try{
				strT = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentativeName(context, strContactRepresentativeID);
			}catch (Exception ex){
				Debug.log(ex);
			}
			str += "    (" + bn(strT) + ")";
		}
		return str;
	}
	public String getRole()
	{
		// The role shown is the job position followed by the department.
		return bn(strJobPosition) + "  " + bn(strDepartment);
	}
	public String getLine1()
	{
		return strMailLine1;
	}
	public String getLine2()
	{
		return strMailLine2;
	}
	@Override
	public String getCity(){
		return strMailCity;
	}
	@Override
	public String getState(){
		return strMailState;
	}
	@Override
	public String getZip(){
		return strMailZip;
	}
	@Override
	public String getCounty(){
		return strMailCounty;
	}
	@Override
	public String getCountry(){
		return strMailCountry;
	}
	public String getMailName()
	{
		return strMailName;
	}
	/**
	 * Basic constructor will take the result set and populate the UI parts on it
	 */
	public ContactWrapper(UserContext context, ResultSet res, String strManufacturerID, String strDistributorID, String strRepresentativeID, boolean bEvalAddress)  throws SQLException{
		super(context);
		// The owner IDs are the ones the caller searched by, and any may be null;
		// getRepresentativeContacts, for example, passes only the representative ID.
		this.strManufacturerID = bn(strManufacturerID);
		this.strDistributorID  = bn(strDistributorID);
		this.strRepresentativeID  = bn(strRepresentativeID);
		// Columns are read by position, so the query must select the eleven columns of
		// getSelectListS in that order.
		this.strDBID = bn(res.getString(1));
		this.nContactID = res.getInt(2);
		this.strTitle = bn(res.getString(3));
		this.strFirstName = bn(res.getString(4));
		this.strMiddleName = bn(res.getString(5));
		this.strLastName = bn(res.getString(6));
		this.strDepartment = bn(res.getString(7));
		this.strJobPosition = bn(res.getString(8));
		this.strContactDistributorID = bn(res.getString(9));
		this.strContactManufacturerID = bn(res.getString(10));
		this.strContactRepresentativeID = bn(res.getString(11));
		// Address loading needs the full record, so it is optional; with a null record,
		// setContactAddress fetches one through getDBO.
		if (bEvalAddress) setContactAddress(context, null);
	}
	/**
	 * Constructor will take the contact record and populate the UI parts on it
	 */
	public ContactWrapper(UserContext context, CHSC_CONTACTS cnt, boolean bEvalAddress)  throws SQLException{
		super(context);
		// The owner IDs and the contact's own IDs come from the same record here, so getName adds
		// no company names for wrappers built this way.
		this.strManufacturerID = bn(cnt.getManufacturerID());
		this.strDistributorID  = bn(cnt.getDistributorID());
		this.strRepresentativeID  = bn(cnt.getRepresentativeID());
		this.strDBID = bn(cnt.getDBID());
		this.nContactID = cnt.getContactID();
		this.strTitle = bn(cnt.getTitle());
		this.strFirstName = bn(cnt.getFirstName());
		this.strMiddleName = bn(cnt.getMiddleName());
		this.strLastName = bn(cnt.getLastName());
		this.strDepartment = bn(cnt.getDepartment());
		this.strJobPosition = bn(cnt.getJobPosition());
		this.strContactDistributorID = bn(cnt.getDistributorID());
		this.strContactManufacturerID = bn(cnt.getManufacturerID());
		this.strContactRepresentativeID = bn(cnt.getRepresentativeID());
		if (bEvalAddress) setContactAddress(context, cnt);
	}
	/**
	 * Sets the mailing address for this contact
	 */
	public void setContactAddress(UserContext context, CHSC_CONTACTS cnt){
		try{
			// getDBO also stores the record in cnt, so later isError and getNotes calls reuse it.
			if (cnt == null) cnt = (CHSC_CONTACTS)getDBO(context);
			if (cnt != null){
				boolean bWorkAddress = true;
				// A work address marked the same as the business address uses the distributor's
				// ship-to address; if that distributor can't be loaded, the contact's own work
				// address is used instead.
				if (cnt.isWorkSameAsBusiness()){
					//	use the ship address of the distributor
					CHSC_DISTRIBUTORS dist = null;
					try{
						dist = cnt.getDistributor(getContext());
					}catch (Exception ex){
						Debug.log(ex);
					}
					if (dist != null){
						bWorkAddress = false;
						this.strMailName = dist.getShipName();
						this.strMailLine1= dist.getShipLine1();
						this.strMailLine2= dist.getShipLine2();
						this.strMailCity = dist.getShipCity();
						this.strMailState= dist.getShipState();
						this.strMailZip = dist.getShipZip();
						this.strMailCountry = dist.getShipCountry();
						this.strMailCounty = dist.getShipCounty();
					}
				}
				if (bWorkAddress){
					String strCompanyName = cnt.getCompanyName();
					if(!StringExtras.isBlankNULL(strCompanyName)){
						if(StringExtras.isBlankNULL(cnt.getWorkLine2())){
							this.strMailName = strCompanyName;
							this.strMailLine1= "Attn: " + cnt.getFullName();
							this.strMailLine2= cnt.getWorkLine1();
						}else{
							this.strMailName = strCompanyName + "  Attn: " + cnt.getFullName();
							this.strMailLine1= cnt.getWorkLine1();
							this.strMailLine2= cnt.getWorkLine2();
						}
					}else{
						this.strMailName = cnt.getFullName();
						this.strMailLine1= cnt.getWorkLine1();
						this.strMailLine2= cnt.getWorkLine2();
					}
					this.strMailCity = cnt.getWorkCity();
					this.strMailState= cnt.getWorkState();
					this.strMailZip = cnt.getWorkZip();
					this.strMailCountry = cnt.getWorkCountry();
					this.strMailCounty = cnt.getWorkCounty();
				}
			}
		}catch (Exception ex){
			// Any failure is logged and leaves the mail fields as they were, empty strings unless
			// set before the failure.
			norian.util.Debug.getInstance().log(ex);
		}
	}
	/**
	 * Columns selected for a contact
	 */
	public static String getSelectListS(){
		// Both the result-set constructor and every query in this class depend on these eleven
		// columns staying in this order.
		return " DBID, " +
				" ContactID, " +
				" Title, " +
				" FirstName, " +
				" MiddleName, " +
				" LastName, " +
				" Department, " +
				" JobPosition, " +
				" DistributorID, " +
				" ManufacturerID, " +
				" RepresentativeID";
	}
	@Override
	public Vector<Wrapper> getContacts() throws Exception{
		return null;
	}
	/**
	 * Get the list of contacts for a customer
	 */
	public static Vector<Wrapper> getCustomerContacts(UserContext context, String strDistributorID)  throws SQLException{
		Quote q = Quote.getInstance(context.getAnyConnection());
		// The IN list holds the distributor, its child companies and its parent if one is set; a
		// distributor with two children and a parent gives four quoted IDs.
		String strIN = "(" + q.quote(strDistributorID);
		for(String str:SQL.getStringArray(context.getAnyConnection(), "SELECT DistributorID FROM CHSC_DISTRIBUTORS WHERE ParentCompany = " + DBObject.quote(strDistributorID))){
			strIN += "," + q.quote(str);
		}
		// ParentCompany > ' ' leaves out rows whose parent is blank or null.
		for(String str:SQL.getStringArray(context.getAnyConnection(), "SELECT ParentCompany FROM CHSC_DISTRIBUTORS WHERE DistributorID = " + DBObject.quote(strDistributorID) + " AND ParentCompany > ' '")){
			strIN += "," + q.quote(str);
		}
		strIN += ")";
		String strQuery = "SELECT " + getSelectListS() + " FROM CHSC_CONTACTS ";
		strQuery += " WHERE DistributorID IN " + strIN;
		strQuery += " ORDER BY FIRSTNAME, LASTNAME ";
		// Only the distributor ID is passed as owner, so getName labels contacts of child or
		// parent companies with their own company name.
		return loadObjectsV(context, strQuery, null, strDistributorID, null);
	}
	/**
	 * Get the list of contacts for a representative
	 */
	public static Vector<Wrapper> getRepresentativeContacts(UserContext context, String strRepresentativeID)  throws SQLException{
		String strQuery = "SELECT " + getSelectListS() + " FROM CHSC_CONTACTS ";
		strQuery += " WHERE REPRESENTATIVEID = " + DBObject.quote(strRepresentativeID);
		strQuery += " ORDER BY FIRSTNAME, LASTNAME ";
		return loadObjectsV(context, strQuery, null, null, strRepresentativeID);
	}
	/**
	 * Get the list of contacts for a manufacturer and its representatives in the territory
	 */
	public static Vector<Wrapper> getManufacturerContacts(UserContext context, String strManufacturerID, String strTerritoryID)  throws SQLException{
		String strQuery = "SELECT " + getSelectListS() + " FROM CHSC_CONTACTS ";
		strQuery += " WHERE (MANUFACTURERID = " + DBObject.quote(strManufacturerID);
		// Matches contacts of the manufacturer itself, its child manufacturers and its parent, in
		// the same way as the customer case.
		strQuery += " OR ManufacturerID IN (SELECT ManufacturerID FROM CHSC_ManufacturerS WHERE ParentCompany = " + DBObject.quote(strManufacturerID);
		strQuery += ") OR ManufacturerID IN (SELECT ParentCompany FROM CHSC_ManufacturerS WHERE ManufacturerID = " + DBObject.quote(strManufacturerID);
		strQuery += " AND ParentCompany > ' '))";
		strQuery += " ORDER BY FIRSTNAME, LASTNAME ";
		Vector<Wrapper> result = loadObjectsV(context, strQuery, strManufacturerID, null, null);
		// Contacts of each representative in the manufacturer's workgroup for the territory are
		// added with one query per representative. They are tagged with the manufacturer as owner,
		// so getName still shows their representative's name.
		CHSC_REPRESENTATIVEWORKGROUP[] rws = CHSC_REPRESENTATIVEWORKGROUP.getForManufacturerWorkgroup(context.getAnyConnection(), strManufacturerID, strTerritoryID);
		for(CHSC_REPRESENTATIVEWORKGROUP rw:rws){
			strQuery = "SELECT " + getSelectListS() + " FROM CHSC_CONTACTS ";
			strQuery += " WHERE REPRESENTATIVEID = " + DBObject.quote(rw.getRepresentativeID());
			strQuery += " ORDER BY FIRSTNAME, LASTNAME ";
			Vector<Wrapper> part = loadObjectsV(context, strQuery, strManufacturerID, null, null);
			if(part != null && part.size() > 0) result.addAll(part);
		}
		return result;
	}
	/**
	 * Loads all the contacts into a vector
	 */
	public static Vector<Wrapper> loadObjectsV(UserContext context, String strQuery, String strManufacturerID, String strDistributorID, String strRepresentativeID)  throws SQLException{
		// get the connection
		Connection conn = context.getAnyConnection();
		Quote q = Quote.getInstance(conn);
		// Linguistic comparison is on only for this query and is turned off in finally, even on
		// failure.
		q.startLiguisticCompare(conn);
		Vector<Wrapper> items = new Vector<Wrapper>();
		try(Statement stmt = conn.createStatement(); ResultSet res = stmt.executeQuery(strQuery)){
			while(res.next()){
				// Addresses are not loaded here, which avoids a full record lookup for each row.
				items.add(new ContactWrapper(context, res, strManufacturerID, strDistributorID, strRepresentativeID, false));
			}
		}finally{
			q.endLiguisticCompare(conn);
		}
		// The commit runs only when every row was read without error.
		context.commit();
		return items;
	}
	public DBObject getDBO(UserContext context) throws SQLException{
		// The record is loaded only while cnt is null; the found record is then wrapped in
		// CHSC_CONTACTS_FAKE with this wrapper's owner IDs set on it.
		if (cnt == null) cnt = CHSC_CONTACTS_Factory.getInstance().getContact(context, strDBID, nContactID);
		if (cnt != null) {
			cnt = new CHSC_CONTACTS_FAKE(context, cnt);
			cnt.setManufacturerID(strManufacturerID);
			cnt.setDistributorID(strDistributorID);
			cnt.setRepresentativeID(strRepresentativeID);
		}
		return cnt;
	}
	@Override
	public String getNotes(){
		String str = null;
		// The notes are "No email address" when the email is blank, otherwise the email itself,
		// and null when no record was found.
		if (isError())str = "No email address";
		else if (cnt != null) str = cnt.getEMail();
		return str;
	}
	@Override
	public boolean isError(){
		boolean bError = false;
		try{
			// Calling getDBO here loads cnt as a side effect, which getNotes then reads; a lookup
			// failure is logged and reported as no error.
			getDBO(getContext());
			if (cnt != null) bError = NString.blank(cnt.getEMail());
		}catch (Exception ex){
			norian.util.Debug.getInstance().log(ex);
		}
		return bError;
	}
}
