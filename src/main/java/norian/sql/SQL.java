package norian.sql;

/**
 * Newer name of istad.sql.SQL.
 */
public class SQL extends istad.sql.SQL
{
}
