package istad.sql;

/**
 * Makes a new row for a table model (a row the user adds in a table).
 */
public interface DBObjectFactory
{
	public DBObject newDBObject(Object oUser);
}
