package ingen.oasis.interapp.quotes;

import ingen.oasis.interapp.IAnyTransactionSet;

/**
 * A project phase's transaction set: the quote currently worked on in the phase.
 */
public interface IPhaseTransactionSet extends IAnyTransactionSet
{
	/** the current quote, null when none */
	public IQuoteTransactionSet getCurrentQuoteTransactionSet();
}
