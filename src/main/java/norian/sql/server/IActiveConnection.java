package norian.sql.server;

/**
 * A session connected to the database: who and where, the resources (locks) it holds,
 * and whether it blocks or is blocked by another session.
 */
public interface IActiveConnection
{
	public String getIdentifier();

	public String getUserID();

	public String getOSUser();

	public String getMachine();

	public boolean isBlocking();

	public boolean isBlocked();

	/** the identifier of the session this one waits for, null when not blocked */
	public String getBlockingConnection();

	public String[] getResources();
}
