/*
 * Exposes the quote record carried by a quote transaction set, beyond IAnyTransactionSet.
 */
package ingen.oasis.interapp.quotes;

import ingen.oasis.interapp.IAnyTransactionSet;

import istad.chs.data._CHSC_QUOTE;

/**
 * A quote's transaction set.
 */
public interface IQuoteTransactionSet extends IAnyTransactionSet
{
	public _CHSC_QUOTE getQuote();
}
