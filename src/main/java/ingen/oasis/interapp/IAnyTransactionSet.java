package ingen.oasis.interapp;

import istad.chs.UserContext;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * What a transaction editor (quote, order, invoice ...) shares with its controls: the
 * context and connection its changes are made on.
 */
public interface IAnyTransactionSet
{
	public UserContext getContext();

	public Connection getConnection() throws SQLException;
}
