/*
 * Holds one customer acting in a role: the role, a distributor ID or free-form name, a contact
 * given as a database ID plus a number, a sales user and a sales influence. The copy constructor
 * copies every field, sharing the context and the string references. getKey joins all seven
 * trimmed fields with colons into one string, and getCustomerName prefers the looked-up
 * distributor name over the free-form text.
 */
package ingen.oasis.customers.dc.specifiers;

import ingen.oasis.interapp.supervisor.ICustomerWithRole;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;

import java.sql.SQLException;

import norian.util.NString;

public class CustomerWithRole implements ICustomerWithRole
{
	UserContext context;
	String strRole;
	String strFreeFormDescription;	
	String strDistributorID;
	String strContactDBID;
	int nContactID;
	String strSalesUserID;
	int nInfluence;
	public CustomerWithRole(UserContext context)
	{
		this.context=context;
	}
	public CustomerWithRole(CustomerWithRole cwr)
	{
		this.context=cwr.context;
		this.strRole=cwr.strRole;
		this.strFreeFormDescription=cwr.strFreeFormDescription;
		this.strDistributorID=cwr.strDistributorID;
		this.strContactDBID=cwr.strContactDBID;
		this.nContactID=cwr.nContactID;
		this.strSalesUserID=cwr.strSalesUserID;
		this.nInfluence=cwr.nInfluence;
	}
	public String getKey()
	{
		// The plus signs before nContactID and nInfluence are unary, so the numbers are appended
		// as decimal text. Example: role "Buyer", distributor "D1", description "North", contact
		// DB "X", contact 5, sales user "U" and influence 10 give "Buyer:D1:North:X:5:U:10".
		return(NString.trim(strRole)+":"+
					NString.trim(strDistributorID)+":"+
					NString.trim(strFreeFormDescription)+":"+
					NString.trim(strContactDBID)+":"+
					+nContactID+":"+
					NString.trim(strSalesUserID)+":"+
					+nInfluence);
		
		
	}
	public CustomerWithRole(UserContext context,String strRole,
																 String strDistributorID,
																 String strFreeFormText,
																 String strContactDBID,
																 int nContactID,
																 String strSalesUserID,
																 int nInfluence) throws SQLException
	{
		this.context=context;
		setRole(strRole);
		setDistributorID(strDistributorID);
		setFreeFormDescription(strFreeFormText);
		// This writes the same field as setFreeFormDescription on the line above, with the same
		// text.
		setCustomerName(strFreeFormText);
		setContact(strContactDBID,nContactID);
		setSalesUserID(strSalesUserID);
		setSalesInfluence(nInfluence);
	}

	public String getRole()
	{
		return(strRole);
	}
	@Override
	public void setRole(String str) throws SQLException
	{
		strRole=str;
	}
	@Override
	public String getDistributorID()
	{
		return(strDistributorID);
	}
	@Override
	public void setDistributorID(String str) throws SQLException
	{
		strDistributorID=str;
	}
	public String getFreeFormDescription()
	{
		return(strFreeFormDescription);
	}
	public void setFreeFormDescription(String str)
	{
		strFreeFormDescription=str;
	}
	@Override
	public String getCustomerName() throws SQLException
	{
		String strName=strFreeFormDescription;
		CHSC_DISTRIBUTORS dist=CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context,strDistributorID);
		// A distributor found by ID overrides the free-form description; when the lookup returns
		// null the description is returned.
		if (dist!=null)
			strName=dist.getDistributorName();
		return(strName);
	}
	@Override
	public void setCustomerName(String strName) 
	{
		strFreeFormDescription=strName;
	}
	@Override
	public String getContactDBID()
	{
		return(strContactDBID);
	}
	@Override
	public int getContactID()
	{
		return(nContactID);
	}
	@Override
	public void setContact(String strDBID, int n)
	{
		strContactDBID=strDBID;
		nContactID=n;
	}
	@Override
	public String getSalesUserID()
	{
		return(strSalesUserID);
	}
	@Override
	public void setSalesUserID(String str) throws SQLException
	{
		strSalesUserID=str;
	}
	@Override
	public int getSalesInfluence()
	{
		return(nInfluence);
	}
	@Override
	public void setSalesInfluence(int n)
	{
		// Negative values are ignored and the previous influence kept, which is 0 for an instance
		// that never had one set.
		if (n>=0)
			nInfluence=n;
	}
	
}
