package ingen.oasis.manufacturers.dc;

/**
 * Active flag of a manufacturer or representative: the customers' Active control
 * with only Active (Y) and Inactive (N).
 */
public class Active extends ingen.oasis.customers.dc.Active
{
	public Active()
	{
		setModel(new String[] {"Active", "Inactive"});
	}
}
