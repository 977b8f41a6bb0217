package ingen.oasis.interapp.taxes;

/**
 * A tax account as other modules see it.
 */
public interface TaxAccount
{
	public String getAccountID();
}
