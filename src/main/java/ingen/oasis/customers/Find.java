/*
 * Supplies the customer find panel to the shared customer-find logic.
 */
package ingen.oasis.customers;

import ingen.oasis.core.FindPanel;
import ingen.oasis.interapp.supervisor.FindCustomer;

public class Find extends FindCustomer
{
  public FindPanel newFindPanel()
  {
    return new CustomerFindPanel();
  }
}
