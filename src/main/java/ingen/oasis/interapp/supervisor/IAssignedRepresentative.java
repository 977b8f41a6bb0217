package ingen.oasis.interapp.supervisor;

import java.math.BigDecimal;

/**
 * A commission opportunity of a transaction assigned to this agency or to a representative,
 * with its sales, commission and overage percentages (out of 100).
 */
public interface IAssignedRepresentative
{
	public String getOpportunityID();

	public BigDecimal getSalesPercent();

	public void setSalesPercent(BigDecimal bd);

	public BigDecimal getCommissionPercent();

	public void setCommissionPercent(BigDecimal bd);

	public BigDecimal getOveragePercent();

	public void setOveragePercent(BigDecimal bd);

	/** true: the opportunity stays with this agency (no representative) */
	public boolean isThisAgency();

	public void setThisAgency(boolean b);

	/** null for this agency */
	public String getRepresentativeID();

	/** blank assigns the opportunity to this agency */
	public void setRepresentativeID(String str);
}
