/*
 * One shared Styles object, created when the class loads.
 */
package norian.util;

/**
 * Newer name of istad.print.Styles.
 */
public class Styles extends istad.print.Styles
{
	static final Styles instance = new Styles();

	public static Styles getInstance()
	{
		return instance;
	}
}
