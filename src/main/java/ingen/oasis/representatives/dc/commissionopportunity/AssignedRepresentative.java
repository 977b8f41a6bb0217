/*
 * Holds one representative's share of a commission opportunity: the opportunity ID, the sales,
 * commission and overage percentages, and whether the share stays with this agency or goes to a
 * named representative. The agency flag and the representative ID are kept consistent by their
 * setters, and cloneAR gives an editable copy.
 */
package ingen.oasis.representatives.dc.commissionopportunity;

import ingen.oasis.interapp.supervisor.IAssignedRepresentative;

import istad.util.StringExtras;

import java.math.BigDecimal;

public class AssignedRepresentative
		implements IAssignedRepresentative
{
	String	strOpportunityID;
	
	BigDecimal	bdSalesPercent;
	
	BigDecimal	bdCommissionPercent;
	
	BigDecimal	bdOveragePercent;
	
	/**
	 * Starts true, so a new instance with no representative set counts as this agency and
	 * getRepresentativeID returns null.
	 */
	boolean	bThisAgency = true;
	
	String	strRepresentativeID;
	
	public void setOpportunityID( String OpportunityID )
	{ strOpportunityID = OpportunityID; }
	
	public String getOpportunityID()
	{ return strOpportunityID; }
	
	public void setSalesPercent( BigDecimal percent )
	{ bdSalesPercent = percent; }
	
	public BigDecimal getSalesPercent()
	{ return bdSalesPercent; }
	
	public void setCommissionPercent( BigDecimal percent )
	{ bdCommissionPercent = percent; }
	
	public BigDecimal getCommissionPercent()
	{ return bdCommissionPercent; }

	public void setOveragePercent( BigDecimal percent )
	{ bdOveragePercent = percent; }
	
	public BigDecimal getOveragePercent()
	{ return bdOveragePercent; }

	public void setThisAgency( boolean ThisAgency )
	{
		// Choosing this agency drops any stored ID; passing false keeps whatever ID is stored,
		// which may still be null.
		if (ThisAgency)
			strRepresentativeID = null;
		bThisAgency = ThisAgency;
	} 
	
	public boolean isThisAgency()
	{ return bThisAgency; }
	
	public void setRepresentativeID( String RepresentativeID )
	{
		// The flag is derived from the ID: a value StringExtras.isBlankNULL accepts means this
		// agency with the ID cleared, and any other value marks another agency and is stored
		// untrimmed.
		if (StringExtras.isBlankNULL( RepresentativeID ))
		{
			bThisAgency = true;
			strRepresentativeID = null;
		}	
		else
		{
			bThisAgency = false;
			strRepresentativeID =  RepresentativeID;
		}	
	}
	
	public String getRepresentativeID()
	{ 
		// While the flag is set the stored field is hidden, so callers get null even if an ID is
		// stored.
		if (bThisAgency)
			return null;
		else
			return strRepresentativeID; 
	}
	
	public IAssignedRepresentative cloneAR()
	{
		AssignedRepresentative	ar;
		
		ar = new AssignedRepresentative();

		// Fields are copied directly rather than through the setters, so flag and ID come across
		// as they stand; the BigDecimal references are shared, which is harmless because
		// BigDecimal is immutable.
		ar.bThisAgency = bThisAgency;
		ar.bdCommissionPercent = bdCommissionPercent;
		ar.bdOveragePercent = bdOveragePercent;
		ar.bdSalesPercent = bdSalesPercent;
		ar.strOpportunityID = strOpportunityID;
		ar.strRepresentativeID = strRepresentativeID;
		
		return ar;
	}
}
