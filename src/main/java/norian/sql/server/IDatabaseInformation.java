package norian.sql.server;

import java.sql.SQLException;

/**
 * What the database server tells of itself and of the sessions connected to it.
 */
public interface IDatabaseInformation
{
	public String getDatabaseKind() throws SQLException;

	public String getDatabaseVersionString() throws SQLException;

	public String getServer() throws SQLException;

	public String getDatbaseFilePath() throws SQLException;

	public String getOperatingSystem() throws SQLException;

	public IActiveConnection[] getActiveConnections() throws SQLException;

	/** closes the sessions that block others; says what was done */
	public String killBlockingConnections() throws SQLException;
}
